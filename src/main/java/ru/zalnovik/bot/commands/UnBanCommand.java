/*
 * Lets the owner lift a ban from another user by ID; non-owners return silently with no reply. The
 * argument is resolved to a numeric ID through the handler. An ID with no account gets a new one
 * created with fixed starting values. The ban flag is then cleared and setAccConfig called only if
 * the flag was set.
 */
package ru.zalnovik.bot.commands;

import java.util.ArrayList;

import ru.zalnovik.bot.Account;
import ru.zalnovik.bot.AccountManager;
import ru.zalnovik.bot.MessageHandler;
import ru.zalnovik.bot.bCommand;

public class UnBanCommand implements bCommand{
	@Override
	public void execute(Account acc, String[] args, MessageHandler handler) {
		if(!acc.isOwner()) return;

		if(args.length < 2) {
			handler.sendMSG(acc.getNick() + ",\n\n\uD83D\uDCAC » Используйте: unban [ид]");
			return;
		}

		// The initial 0 is never used: getIDInt either replaces it or throws, and the catch
		// returns.
		Integer id = 0;
		try {
			id = handler.getIDInt(args[1]);
		}
		catch(Exception e) {
			handler.sendMSG(acc.getNick() + ",\n\n❌ » Пользователя с таким ИД не существует!");
			return;
		}

		// Passing one's own ID is refused before any account lookup or creation.
		if(acc.getID() == id) {
			handler.sendMSG(acc.getNick() + ",\n\n❌ » Самого себя банить нельзя!");
			return;
		}

		Account acc1 = AccountManager.getAccount(id);
		// A newly created account goes through the same ban check below as an existing one.
		if(acc1 == null) {
			ArrayList<String> list = new ArrayList<String>();
			acc1 = AccountManager.createAcc(id, 1500, "Пользователь", false, list, 0, 0);
        	acc1.setAccConfig();
		}

		if(!acc1.getBan()) {
			handler.sendMSG(acc.getNick() + ",\n\n❌ » Данный пользователь не в бане!");
			return;
		}

		acc1.setBan(false);
		acc1.setAccConfig();

		handler.sendMSG(acc.getNick() + ",\n\n\uD83D\uDCE4  Пользователь '@id" + id + " (" + handler.getFullName(id.toString()) + ")' был разбанен!");
	}
}
