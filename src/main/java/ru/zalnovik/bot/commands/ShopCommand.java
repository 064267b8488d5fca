/*
 * Sends the sender a fixed menu of shop categories with an example of the purchase syntax; it
 * reads no arguments and changes no state.
 */
package ru.zalnovik.bot.commands;

import ru.zalnovik.bot.Account;
import ru.zalnovik.bot.MessageHandler;
import ru.zalnovik.bot.bCommand;

public class ShopCommand implements bCommand {
	@Override
	public void execute(Account acc, String[] args, MessageHandler handler) {
		// The whole menu is one concatenated string, sent as a single message after the sender's
		// nick.
		handler.sendMSG(acc.getNick() + ",\n\n" +
				"\uD83C\uDF42Разделы магазина:\n" +
				"\uD83D\uDE99 Транспорт:\n" +
				"ᅠ\uD83D\uDE97 Машины\n" +
				"ᅠ\uD83D\uDEE5 Яхты\n" +
				"\n" +
				"\uD83D\uDCCC Остальное:\n" +
				"ᅠ\uD83D\uDCF1 Телефоны\n" +
				"\n" +
				"⚡ Майнинг:\n" +
				"ᅠ\uD83D\uDD0B Фермы\n" +
				"\n" +
				"\uD83D\uDD0E Для покупки используйте '[категория] [номер]'. ⠀ Например: 'Машина 3'");
	}
}
