/*
 * Sends the richest-user list: copies every account into a temporary Account holding only id and
 * balance, sorts the copies by balance descending and prints up to ten ranked lines with nicks
 * from Manager.nicks.
 */
package ru.zalnovik.bot.commands;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import ru.zalnovik.bot.Account;
import ru.zalnovik.bot.AccountManager;
import ru.zalnovik.bot.Manager;
import ru.zalnovik.bot.MessageHandler;
import ru.zalnovik.bot.bCommand;

public class BalTopCommand implements bCommand {
	
	@Override
	public void execute(Account acc, String[] args, MessageHandler handler) {
		StringBuffer sb = new StringBuffer(acc.getNick() + ",\n\n\ud83c\udfc6 Держи список самых богатых\n");
		List<Account> list = new ArrayList<Account>();
		for(Account ac : AccountManager.accs.values()) {
			if(ac.isOwner()) {
				// Owners and agents are copied with balance 0 so they sort below users with money;
				// they still appear when there are fewer than ten other entries.
				list.add(new Account(ac.getID(), 0L));
			}else if(ac.isAgent()) {
				list.add(new Account(ac.getID(), 0L));
			}else list.add(new Account(ac.getID(), ac.getBalance()));
		 }
		// Orders by getBal descending; List.sort is stable, so equal balances keep the iteration
		// order of AccountManager.accs.
		list.sort(new Comparator<Account>() {
			@Override
			public int compare(Account o1, Account o2) {
				if(o1.getBal() > o2.getBal()) {
					return -1;
				}else if(o1.getBal() < o2.getBal()) {
					return 1;
				}
				return 0;
			}
		});
		int x = 1;
		// Prints at most ten lines, fewer when the list is shorter; x numbers the printed lines
		// from 1.
		for(int i = 0; i < 10; i++) {
			if(list.size() > i) {
				Account ac = list.get(i);
				String nick1 = null;
				// Users missing from Manager.nicks are shown as "Пользователь".
				if(Manager.nicks.get(Integer.toString(ac.getID1())) == null) {
					nick1 = "Пользователь";
				}else nick1 = Manager.nicks.get(Integer.toString(ac.getID1()));
				sb.append("\ud83d\udd38" + x++ + ". @id" + ac.getID1() + " (" + nick1 + ") | Баланс: " + handler.replacer(ac.getBal()) + "\u20bd\n");
			}
		}
		handler.sendMSG(sb.toString());
	}
}
