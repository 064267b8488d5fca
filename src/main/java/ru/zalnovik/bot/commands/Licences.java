/*
 * Sends the sender's nick followed by the whole text of licence.txt, read through Manager.readText
 * on every call.
 */
package ru.zalnovik.bot.commands;

import ru.zalnovik.bot.Account;
import ru.zalnovik.bot.Manager;
import ru.zalnovik.bot.MessageHandler;
import ru.zalnovik.bot.bCommand;

public class Licences implements bCommand {
	@Override
	public void execute(Account acc, String[] args, MessageHandler handler) {
		// The user agreement is kept in licence.txt.
		handler.sendMSG(acc.getNick() + ",\n\n" + Manager.readText("licence.txt").toString());
	}
}
