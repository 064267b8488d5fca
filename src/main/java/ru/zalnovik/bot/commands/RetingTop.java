/*
 * Builds a top-ten board. Each account is copied into a new Account holding its id and its rating,
 * with owners and agents given 0 so they sink to the bottom. The copies are sorted by getBal() in
 * descending order. Each line shows the position, the id link, the nick from Manager.nicks (or a
 * generic fallback) and the value.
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

public class RetingTop implements bCommand {
	@Override
	public void execute(Account acc, String[] args, MessageHandler handler) {
		StringBuffer sb = new StringBuffer(acc.getNick() + ",\n\n" + "🏆 Держи список самых авторитетных" + "\n");
		List<Account> list = new ArrayList<>();
		// owners and agents are ranked with zero rating
		for (Account ac : AccountManager.accs.values()){
			if (ac.isOwner()){
				list.add(new Account(ac.getID(), 0L));
				continue;
			}
			else if (ac.isAgent()){
				list.add(new Account(ac.getID(), 0L));
				continue;
			}
			list.add(new Account(ac.getID(), ac.getReting()));
		}
		// Returning -1 when o1 is larger puts the bigger value first. For example, values 5 and 9
		// sort as 9, 5. Ties keep map iteration order because List.sort is stable.
		list.sort(new Comparator<Account>(){
			@Override
			public int compare(Account o1, Account o2) {
		if (o1.getBal() > o2.getBal()){
					return -1;
				}
		else if (o1.getBal() < o2.getBal()){
					return 1;
				}
				return 0;
			}
			});
		int x = 1;
		// At most ten lines are written, or fewer when the list is shorter.
		for (int i = 0; i < 10; i++){
			if (list.size() > i){
			Account ac = list.get(i);
			String nick = null;
			// Accounts with no stored nick are shown as a generic user label.
			if (Manager.nicks.get(Integer.toString(ac.getID1())) == null){
				nick = "Пользователь";
			}
			else {
				nick = Manager.nicks.get(Integer.toString(ac.getID1()));
			}
			sb.append("🔸" + x++ + ". @id" + ac.getID1() + " (" + nick + ") | Рейтинг: " + handler.replacer(ac.getBal()) + " штук(а)" + "\n");
			}
		}
		handler.sendMSG(sb.toString());
	}
	
}
