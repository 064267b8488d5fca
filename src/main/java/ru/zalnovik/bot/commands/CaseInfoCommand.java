/*
 * Lists the account's skins one per line under a nickname header, or sends a no-skins notice
 * instead.
 */
package ru.zalnovik.bot.commands;

import ru.zalnovik.bot.Account;
import ru.zalnovik.bot.MessageHandler;
import ru.zalnovik.bot.bCommand;

public class CaseInfoCommand implements bCommand {

	@Override
	public void execute(Account acc, String[] args, MessageHandler messageHandler) {
		StringBuffer buf = new StringBuffer(acc.getNick() + ",\n\n" + "\uD83D\uDCC2 " + "Все ваши скины:" + "\n");
		for (String str : acc.getSkins()) {
			buf.append(str + "\n");
		}
		// An empty skin list leaves the buffer equal to the bare header, so this comparison
		// detects it.
		if (buf.toString().equalsIgnoreCase(acc.getNick() + ",\n\n" + "\uD83D\uDCC2 " + "Все ваши скины:" + "\n")) {
			messageHandler.sendMSG(acc.getNick() + ",\n\n" + "❌ " + "\u00BB" + " " + "У вас нету скинов!");
			return;
		}
		messageHandler.sendMSG(buf.toString());
	}

}
