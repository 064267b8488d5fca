/*
 * Lets only an owner empty the shared Manager.reports collection and get a confirmation; any other
 * account gets no reply.
 */
package ru.zalnovik.bot.commands;

import ru.zalnovik.bot.Account;
import ru.zalnovik.bot.Manager;
import ru.zalnovik.bot.MessageHandler;
import ru.zalnovik.bot.bCommand;

public class ClearListReportsCommand implements bCommand {

	@Override
	public void execute(Account acc, String[] args, MessageHandler sender) {
		if (!acc.isOwner())
			return;

		Manager.reports.clear();

		sender.sendMSG(acc.getNick() + "," + "\n\n" + "♻ Вы очистили хэш репортов!");
	}

}
