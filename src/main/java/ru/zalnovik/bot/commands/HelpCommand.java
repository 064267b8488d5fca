package ru.zalnovik.bot.commands;

import ru.zalnovik.bot.Account;
import ru.zalnovik.bot.Manager;
import ru.zalnovik.bot.MessageHandler;
import ru.zalnovik.bot.bCommand;

public class HelpCommand implements bCommand {
	@Override
	public void execute(Account acc, String[] args, MessageHandler handler) {
		// The list of user commands is kept in help.txt.
		handler.sendMSG(acc.getNick() + ",\n\n" + Manager.readText("help.txt").toString());
	}
}
