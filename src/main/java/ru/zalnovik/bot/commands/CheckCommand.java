/*
 * Lets an agent or owner inspect another user's account by id; other senders get no reply. The id
 * is resolved with handler.getIDInt and looked up in AccountManager. One reply lists status,
 * balance, coins, rating and ban flag, with each number formatted through handler.replacer.
 */
package ru.zalnovik.bot.commands;

import ru.zalnovik.bot.Account;
import ru.zalnovik.bot.AccountManager;
import ru.zalnovik.bot.Manager;
import ru.zalnovik.bot.MessageHandler;
import ru.zalnovik.bot.bCommand;

public class CheckCommand implements bCommand {

	@Override
	public void execute(Account acc, String[] args, MessageHandler handler) {
		if(!acc.isAgent() && !acc.isOwner()) return;
		if(args.length < 2) {
			handler.sendMSG(acc.getNick() + ",\n\n\ud83d\udcac » Используйте: чек [ид]");
			return;
		}
		Integer id = 0;
		try {
			// Any exception here counts as an unknown id, the same as in BanCommand.
			id = handler.getIDInt(args[1]);
		}catch(Exception e) {
			handler.sendMSG(acc.getNick() + ",\n\n\u274c » Пользователя с таким ИД не существует!");
			return;
		}
		// Only looks: an id without an account gets none created.
		Account acc1 = AccountManager.getAccount(id);
		if(acc1 == null) {
			handler.sendMSG(acc.getNick() + ",\n\n\u274c » У данного пользователя нет аккаунта в боте!");
			return;
		}
		String nick = null;
		// Nicks are keyed by the id as a string. A missing entry falls back to "Пользователь", as
		// in AdminsCommand and ListReportsCommand.
		if(Manager.nicks.get(Integer.toString(id)) == null) {
			nick = "Пользователь";
		}else nick = Manager.nicks.get(Integer.toString(id));
		handler.sendMSG(acc.getNick() + ",\n\n\ud83d\udd0e » Аккаунт @id" + id + " (" + nick + "):\n\n" +
				"\ud83c\udf80 » Статус: " + acc1.getStatus() + "\n" +
				"\ud83d\udcb0 » Баланс: " + handler.replacer(acc1.getBalance()) + "\u20bd\n" +
				"\ud83d\udc8e » АлиКоины: " + handler.replacer(acc1.getCoins()) + "\u20b3\n" +
				"\ud83d\udc51 » Рейтинг: " + handler.replacer(acc1.getReting()) + " штук(а)\n" +
				"\u26d4 » Бан: " + (acc1.getBan() ? "Да" : "Нет"));
	}
}
