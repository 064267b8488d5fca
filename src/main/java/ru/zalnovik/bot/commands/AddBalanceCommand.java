/*
 * Owner-only command that credits money to a user: it expands к suffixes in the amount, resolves
 * the target id through the handler, creates the target account if unknown, then adds the amount,
 * saves and confirms.
 */
package ru.zalnovik.bot.commands;

import java.util.ArrayList;

import ru.zalnovik.bot.Account;
import ru.zalnovik.bot.AccountManager;
import ru.zalnovik.bot.MessageHandler;
import ru.zalnovik.bot.bCommand;

public class AddBalanceCommand implements bCommand {
	
	@Override
	public void execute(Account acc, String[] args, MessageHandler handler) {
		if(!acc.isOwner()) return;
		if(args.length < 3) {
			handler.sendMSG(acc.getNick() + ",\n\n\ud83d\udcac » Используйте: addbalance [ид] [сумма]");
			return;
		}
		// Suffixes are checked longest first so 'ккк' is not taken as 'к'; every occurrence is
		// replaced, e.g. '5кк' becomes '5000000'.
		if(args[2].toLowerCase().contains("ккк")) {
			try {
				args[2] = args[2].toLowerCase().replace("ккк", "000000000");
			}catch(Exception e) {
				handler.sendMSG(acc.getNick() + ",\n\n\u274c » Неверно указана сумма!");
				return;
			}
		}else if(args[2].toLowerCase().contains("кк")) {
			try {
				args[2] = args[2].toLowerCase().replace("кк", "000000");
			}catch(Exception e) {
				handler.sendMSG(acc.getNick() + ",\n\n\u274c » Неверно указана сумма!");
				return;
			}
		}else if(args[2].toLowerCase().contains("к")) {
			try {
				args[2] = args[2].toLowerCase().replace("к", "000");
			}catch(Exception e) {
				handler.sendMSG(acc.getNick() + ",\n\n\u274c » Неверно указана сумма!");
				return;
			}
		}
		long money = 0;
		try {
			// absExact turns negative amounts positive; unparsable text, a value beyond long range
			// and Long.MIN_VALUE all end in the same invalid-amount reply.
			money = Math.absExact(Long.parseLong(args[2]));
		}catch(Exception e) {
			handler.sendMSG(acc.getNick() + ",\n\n\u274c » Неверно указана сумма!");
			return;
		}
		if(money == 0) {
			handler.sendMSG(acc.getNick() + ",\n\n\u274c » Неверно указана сумма!");
			return;
		}
		Integer id = 0;
		try {
			id = handler.getIDInt(args[1]);
		}catch(Exception e) {
			handler.sendMSG(acc.getNick() + ",\n\n\u274c » Пользователя с таким ИД не существует!");
			return;
		}
		Account acc1 = AccountManager.getAccount(id);
		if(acc1 == null) {
			ArrayList<String> list = new ArrayList<String>();
			// An unknown target gets a new account with the defaults shown and is saved before the
			// credit is applied.
			acc1 = AccountManager.createAcc(id, 1500L, "Пользователь", false, list, 0L, 0L);
			acc1.setAccConfig();
		}
		// Credit is refused once the balance has reached 10^16; the check uses the balance before
		// this amount is added.
		if(acc1.getBalance() >= 10000000000000000L) {
			handler.sendMSG(acc.getNick() + ",\n\n\u274c » У данного пользователя достиг лимит баланса!");
			return;
		}
		acc1.addBalance(money);
		acc1.setAccConfig();
		handler.sendMSG(acc.getNick() + ",\n\n\ud83d\udce4 Вы выдали " + handler.replacer(money) + "\u20bd на счет пользователя '@id" + id + " (" + handler.getFullName(id.toString()) + ")'");
	}
}
