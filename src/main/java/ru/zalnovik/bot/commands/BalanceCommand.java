package ru.zalnovik.bot.commands;

import ru.zalnovik.bot.Account;
import ru.zalnovik.bot.MessageHandler;
import ru.zalnovik.bot.bCommand;

public class BalanceCommand implements bCommand {
	@Override
	public void execute(Account acc, String[] args, MessageHandler handler) {
		// Shows the sender's own balance, formatted by replacer with the ₽ sign.
		handler.sendMSG(acc.getNick() + ",\n\n\ud83d\udcb0 » Ваш баланс: " + handler.replacer(acc.getBalance()) + "\u20bd");
	}
}
