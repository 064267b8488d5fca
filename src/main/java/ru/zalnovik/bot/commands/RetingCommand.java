/*
 * Sells rating for 10,000,000 balance units per point. The amount is the absolute value of the
 * first argument. It must be non-zero, affordable and at most 250. A valid purchase raises the
 * rating, deducts the cost and saves the account.
 */
package ru.zalnovik.bot.commands;

import ru.zalnovik.bot.Account;
import ru.zalnovik.bot.MessageHandler;
import ru.zalnovik.bot.bCommand;

public class RetingCommand implements bCommand {
	@Override
	public void execute(Account acc, String[] args, MessageHandler handler) {
		if (args.length < 2){
			handler.sendMSG(acc.getNick() + ",\n\n" + "💬 » Используйте: рейтинг [кол-во]");
			return;
		}
	    long amount = 0L;
	    try {
			// absExact turns "-5" into 5. A non-number or Long.MIN_VALUE throws, and both end in
			// the same error reply.
			amount = Math.absExact(Long.parseLong(args[1]));
		} catch (Exception e) {
			handler.sendMSG(acc.getNick() + ",\n\n" + "❌ » Неверно указано количество!");
			return;
		}
		if (amount == 0){
			handler.sendMSG(acc.getNick() + ",\n\n" + "❌ » "+" Неверно указано количество!");
			return;
		}
		else if (acc.getBalance() < 10000000L * amount){
			handler.sendMSG(acc.getNick() + ",\n\n" + "❌ » На вашем счету недостаточно средств! Стоимость одного рейтинга: 10.000.000₽");
			return;
		}
		else if (amount > 250L){
			handler.sendMSG(acc.getNick() + ",\n\n" + "❌ » Сразу можно купать рейтинг, только 250 штук!");
			return;
		}
		long newReting = acc.getReting() + amount;
				acc.setReting(newReting);
				acc.revBalance(10000000L * amount);
				// Saved only after both the rating and the balance have changed.
				acc.setAccConfig();
		handler.sendMSG(acc.getNick() + ",\n\n" + "⚡ Вы купили " + amount +" рейтинг(а) за " + handler.replacer(10000000L * amount) + "₽");
	}
	
}
