package ru.zalnovik.bot.commands;

import java.util.Random;

import ru.zalnovik.bot.Account;
import ru.zalnovik.bot.MessageHandler;
import ru.zalnovik.bot.bCommand;

public class KostiCommand implements bCommand {

	@Override
	public void execute(Account acc, String[] args, MessageHandler messageHandler) {
		if (args.length < 2) {
			messageHandler.sendMSG(acc.getNick() + ",\n\n" + "\uD83D\uDCAC" + " " + "\u00BB"
					+ " Используйте: кости [сумма]");
			return;
		}
		// Suffixes are tested longest first because "ккк" also contains "кк" and "к". Each match
		// becomes zeros, e.g. "5к" becomes "5000".
		if (args[1].toLowerCase().contains("ккк")) {
			try {
				args[1] = args[1].toLowerCase().replace("ккк", "000000000");
				// This early comparison parses the signed value, before Math.abs is applied below.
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
			// A leading minus is dropped, so "-500" bets 500.
			money = Math.abs(Long.parseLong(args[1]));
		} catch (Exception e) {
			messageHandler.sendMSG(acc.getNick() + ",\n\n" + "❌" + " " + "\u00BB" + " Неверно указана сумма!");
			return;
		}
		// Accepted stakes start at 50, and each must also fit the current balance.
		if (money == 0) {
			messageHandler.sendMSG(acc.getNick() + ",\n\n" + "❌" + " " + "\u00BB" + " Неверно указана сумма!");
			return;
		} else if (money < 50) {
			messageHandler
					.sendMSG(acc.getNick() + ",\n\n" + "❌" + " " + "\u00BB" + " Минимальная сумма ставки - 50₽!");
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

		// The player and the bot each roll one die; the higher roll wins, a tie changes nothing.
		Random r = new Random();
		int player = 1 + r.nextInt(6);
		int bot = 1 + r.nextInt(6);
		String dice = acc.getNick() + ",\n\n" + "\uD83C\uDFB2" + " " + "\u00BB" + " Ваш бросок: " + player + "\n"
				+ "\uD83C\uDFB2" + " " + "\u00BB" + " Бросок бота: " + bot + "\n";
		if (player > bot) {
			// The win is the stake less 5%, and the stake itself is kept.
			long w = ((money / 100) * 5);
			long winner = money - w;
			acc.addBalance(winner);
			acc.setAccConfig();
			messageHandler.sendMSG(dice + "\uD83C\uDF89" + " " + "Вы выиграли " + messageHandler.replacer(winner) + "₽" + " " + "(-5%)");
		} else if (player < bot) {
			acc.revBalance(money);
			acc.setAccConfig();
			messageHandler.sendMSG(dice + "⚠" + " " + "Вы проиграли " + messageHandler.replacer(money) + "₽!");
		} else {
			messageHandler.sendMSG(dice + "\uD83E\uDD1D" + " " + "Ничья! Ваша ставка возвращена.");
		}
	}

}
