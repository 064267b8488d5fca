/*
 * Replies with one random line of facts.txt, read through handler.readLines on every call.
 */
package ru.zalnovik.bot.commands;

import java.util.ArrayList;
import java.util.Random;

import ru.zalnovik.bot.Account;
import ru.zalnovik.bot.MessageHandler;
import ru.zalnovik.bot.bCommand;

public class FactCommand implements bCommand {
	@Override
	public void execute(Account acc, String[] args, MessageHandler handler) {
		// One line of facts.txt, picked at random.
		ArrayList<String> facts = handler.readLines("facts.txt");
		// nextInt(size) gives an index from 0 to size-1, so each line is equally likely.
		handler.sendMSG(acc.getNick() + ",\n\n\uD83D\uDCDA » Интересный факт: " + facts.get(new Random().nextInt(facts.size())));
	}
}
