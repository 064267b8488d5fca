/*
 * Shows the caller's coin balance, formatted by handler.replacer, after the caller's nick.
 */
package ru.zalnovik.bot.commands;

import ru.zalnovik.bot.Account;
import ru.zalnovik.bot.MessageHandler;
import ru.zalnovik.bot.bCommand;

public class AliCoinCommand implements bCommand {
	@Override
	public void execute(Account acc, String[] args, MessageHandler handler) {
		handler.sendMSG(acc.getNick() + ",\n\n\ud83d\udc8e  Ваши АлиКоины: " + handler.replacer(acc.getCoins()) + "\u20b3");
	}
}
