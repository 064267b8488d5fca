/*
 * Replies with a fixed list of support contacts and tells the user to send 'репорт [вопрос]' to
 * reach support; only the caller's nick is used.
 */
package ru.zalnovik.bot.commands;

import ru.zalnovik.bot.Account;
import ru.zalnovik.bot.MessageHandler;
import ru.zalnovik.bot.bCommand;

public class AgentsCommand implements bCommand {
	
	@Override
	public void execute(Account acc, String[] args, MessageHandler handler) {
		handler.sendMSG(acc.getNick() + ",\n\n\ud83d\udca1 » Список агентов технической поддержки бота:\n\n" + 
				"ᅠᅠᅠᅠᅠᅠ\ud83d\udc51 » Разработчик: @id100000001 (Иван Петров)    ᅠᅠᅠᅠᅠᅠ  " +
				"ᅠᅠᅠᅠᅠᅠᅠᅠᅠᅠᅠᅠᅠᅠᅠᅠᅠᅠᅠᅠᅠᅠᅠᅠᅠᅠᅠᅠᅠᅠᅠᅠᅠᅠᅠᅠᅠᅠᅠᅠᅠᅠᅠᅠᅠᅠᅠ  " +
				"\ud83d\udca1 » Чтобы написать технической поддержке, то пропишите 'репорт [вопрос]'.");
	}
}
