/*
 * Handles a roulette-style bet. The amount argument is expanded from shorthand, parsed, and
 * checked against the minimum, maximum, balance and balance-cap limits, then settled by a random
 * draw. A win credits a payout minus a 5% cut, and owner or premium accounts have the stake
 * doubled first; a loss deducts the stake. After either outcome setAccConfig is called and a
 * result message goes out through the MessageHandler. Every rejection sends a message and returns
 * without touching the balance.
 */
package ru.zalnovik.bot.commands;

import java.util.Random;

import ru.zalnovik.bot.Account;
import ru.zalnovik.bot.MessageHandler;
import ru.zalnovik.bot.bCommand;

public class CasinoCommand implements bCommand {

	@Override
	public void execute(Account acc, String[] args, MessageHandler messageHandler) {
		if (args.length < 2) {
			messageHandler.sendMSG(acc.getNick() + ",\n\n" + "\uD83D\uDCAC" + " " + "\u00BB"
					+ " Используйте: казино [сумма]");
			return;
		}
		// Suffixes are tested longest first because "кк" and "к" are substrings of "ккк". Each
		// replacement rewrites args[1] in place, so "5кк" becomes "5000000" for the parse below. A
		// result that is not a plain integer, such as "1.5к", makes Long.valueOf throw and ends
		// with the invalid-amount message.
		if (args[1].toLowerCase().contains("ккк")) {
			try {
				args[1] = args[1].toLowerCase().replace("ккк", "000000000");
				if (Long.valueOf(args[1]) > acc.getBalance()) {
					messageHandler
							.sendMSG(acc.getNick() + ",\n\n" + "❌" + " " + "\u00BB" + " На вашем счету недостаточно средств!");
					return;
				}
			} catch (Exception e) {
				messageHandler.sendMSG(acc.getNick() + ",\n\n" + "❌" + " " + "\u00BB" + " Неверно указана сумма!");
				return;
			}
		} else if (args[1].toLowerCase().contains("кк")) {
			try {
				args[1] = args[1].toLowerCase().replace("кк", "000000");
				if (Long.valueOf(args[1]) > acc.getBalance()) {
					messageHandler
							.sendMSG(acc.getNick() + ",\n\n" + "❌" + " " + "\u00BB" + " На вашем счету недостаточно средств!");
					return;
				}
			} catch (Exception e) {
				messageHandler.sendMSG(acc.getNick() + ",\n\n" + "❌" + " " + "\u00BB" + " Неверно указана сумма!");
				return;
			}
		} else if (args[1].toLowerCase().contains("к")) {
			try {
				args[1] = args[1].toLowerCase().replace("к", "000");
				if (Long.valueOf(args[1]) > acc.getBalance()) {
					messageHandler
							.sendMSG(acc.getNick() + ",\n\n" + "❌" + " " + "\u00BB" + " На вашем счету недостаточно средств!");
					return;
				}
			} catch (Exception e) {
				messageHandler.sendMSG(acc.getNick() + ",\n\n" + "❌" + " " + "\u00BB" + " Неверно указана сумма!");
				return;
			}
		}
		long money = 0;
		try {
			// Math.abs accepts negative input, so "-100" is treated as a bet of 100.
			money = Math.abs(Long.parseLong(args[1]));
		} catch (Exception e) {
			messageHandler.sendMSG(acc.getNick() + ",\n\n" + "❌" + " " + "\u00BB" + " Неверно указана сумма!");
			return;
		}
		if (money == 0) {
			messageHandler.sendMSG(acc.getNick() + ",\n\n" + "❌" + " " + "\u00BB" + " Неверно указана сумма!");
			return;
		} else if (money < 50) {
			messageHandler
					.sendMSG(acc.getNick() + ",\n\n" + "❌" + " " + "\u00BB" + " Минимальная сумма ставки - 50₽!");
			return;
		} else if (money > 1000000000) {
			messageHandler
					.sendMSG(acc.getNick() + ",\n\n" + "❌" + " " + "\u00BB" + " Максимальная сумма ставки - 1.000.000₽");
			return;
		} else if (acc.getBalance() < money) {
			messageHandler
					.sendMSG(acc.getNick() + ",\n\n" + "❌" + " " + "\u00BB" + " На вашем счету недостаточно средств!");
			return;
		} else if (acc.getBalance() >= 10000000000000000L) {
			messageHandler.sendMSG(acc.getNick() + ",\n\n" + "❌" + " " + "\u00BB"
					+ " Вы достигли лимита баланса! Ваш баланс: " + messageHandler.replacer(acc.getBalance()) + "₽");
			return;
		}

		// Two of the five entries are true, so a uniformly drawn index wins with probability 2/5.
		boolean[] casino = { false, true, true, false, false };
		Random r = new Random();
		boolean win = casino[r.nextInt(casino.length)];
		if (win) {
			if (acc.isOwner()) {
				// The 5% cut uses integer division before multiplying: a 1000 bet gives w = (2000
				// / 100) * 5 = 100 and a payout of 1900.
				long w = (((money * 2) / 100) * 5);
				long winner = (money * 2) - w;
				acc.addBalance(winner);
				acc.setAccConfig();
				messageHandler.sendMSG(acc.getNick() + ",\n\n" + "\uD83C\uDFB0" + " "
						+ "Лавеха мутится, рулетка крутится..." + "\n" + "\uD83C\uDF89" + " " + "Ураа! Вы выиграли "
						+ messageHandler.replacer(winner) + "₽ " + "(x2)" + " " + "(-5%)" + "");
			} else if (acc.isPremium()) {
				long w = (((money * 2) / 100) * 5);
				long winner = (money * 2) - w;
				acc.addBalance(winner);
				acc.setAccConfig();
				messageHandler.sendMSG(acc.getNick() + ",\n\n" + "\uD83C\uDFB0" + " "
						+ "Лавеха мутится, рулетка крутится..." + "\n" + "\uD83C\uDF89" + " " + "Ураа! Вы выиграли "
						+ messageHandler.replacer(winner) + "₽ " + "(x2)" + " " + "(-5%)" + "");
			} else {
				// Without the doubling, a 1000 bet pays 1000 - 50 = 950; for a bet of 199, 199 /
				// 100 is 1, so the cut is only 5.
				long w = ((money / 100) * 5);
				long winner = money - w;
				acc.addBalance(winner);
				acc.setAccConfig();
				messageHandler.sendMSG(acc.getNick() + ",\n\n" + "\uD83C\uDFB0" + " "
						+ "Лавеха мутится, рулетка крутится..." + "\n" + "\uD83C\uDF89" + " " + "Ураа! Вы выиграли "
						+ messageHandler.replacer(winner) + "₽" + " " + "(-5%)" + "");
			}
			return;
		} else {
			// Only a loss removes the stake; a win adds the payout without first subtracting the
			// bet.
			acc.revBalance(money);
			acc.setAccConfig();
			messageHandler
					.sendMSG(acc.getNick() + ",\n\n" + "\uD83C\uDFB0" + " " + "Лавеха мутится, рулетка крутится..."
							+ "\n" + "⚠" + " " + "К сожалению, вы проиграли " + messageHandler.replacer(money) + "₽!");
			return;
		}
	}

}
