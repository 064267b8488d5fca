/*
 * Replies with every account in AccountManager.accs that is an owner or an agent. Each line gives
 * the @id mention, the name from Manager.nicks and the account's status. A separate message goes
 * out when no account qualifies.
 */
package ru.zalnovik.bot.commands;

import ru.zalnovik.bot.Account;
import ru.zalnovik.bot.AccountManager;
import ru.zalnovik.bot.Manager;
import ru.zalnovik.bot.MessageHandler;
import ru.zalnovik.bot.bCommand;

public class AdminsCommand implements bCommand {

	@Override
	public void execute(Account acc, String[] args, MessageHandler handler) {
		StringBuffer sb = new StringBuffer();
		// Owners and agents, each with the status they hold.
		for (Account ac : AccountManager.accs.values()) {
			if (ac.isOwner() || ac.isAgent()) {
				String nick = null;
				// Ids without a stored nick are shown as "Пользователь".
				if (Manager.nicks.get(Integer.toString(ac.getID())) == null) {
					nick = "Пользователь";
				} else nick = Manager.nicks.get(Integer.toString(ac.getID()));
				sb.append("\ud83d\udd38 @id" + ac.getID() + " (" + nick + ") | " + ac.getStatus() + "\n");
			}
		}
		// sb stays empty only when no account passed the owner/agent test, so this check means the
		// list is empty rather than that a lookup failed.
		if (sb.toString().isEmpty()) {
			handler.sendMSG(acc.getNick() + ",\n\n❌ » Список администраторов пуст!");
			return;
		}
		handler.sendMSG(acc.getNick() + ",\n\n\ud83d\udc51 » Список администраторов бота:\n\n" + sb.toString());
	}
}
