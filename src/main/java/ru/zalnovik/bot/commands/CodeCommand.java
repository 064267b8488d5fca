/*
 * The three refusals are checked in order: no argument, code already used, wrong word. Only after
 * all three pass is the amount credited, the account marked and saved.
 */
package ru.zalnovik.bot.commands;

import ru.zalnovik.bot.Account;
import ru.zalnovik.bot.Manager;
import ru.zalnovik.bot.MessageHandler;
import ru.zalnovik.bot.bCommand;

/**
 * Redeems the promo code "code.word" of config.yml for "code.money", once per account while the
 * bot runs.
 */
public class CodeCommand implements bCommand {

	@Override
	public void execute(Account acc, String[] args, MessageHandler handler) {
		if (args.length < 2) {
			handler.sendMSG(acc.getNick() + ",\n\n" + "💬 » Используйте: код [код]");
			return;
		} else if (acc.getCode()) {
			handler.sendMSG(acc.getNick() + ",\n\n" + "❌ » Вы уже активировали промокод!");
			return;
		} else if (!args[1].equalsIgnoreCase(Manager.config.getString("code.word"))) {
			handler.sendMSG(acc.getNick() + ",\n\n" + "❌ » Неверный промокод!");
			return;
		}
		// code.money is read as text and parsed, so it must be a whole number in long range or
		// parseLong throws.
		long money = Long.parseLong(Manager.config.getString("code.money"));
		acc.addBalance(money);
		// The flag is saved in the same setAccConfig as the new balance, so a second attempt stops
		// at the getCode check.
		acc.setCode(true);
		acc.setAccConfig();
		handler.sendMSG(acc.getNick() + ",\n\n" + "🎁 » Вы активировали промокод и получили " + handler.replacer(money) + "₽");
	}
}
