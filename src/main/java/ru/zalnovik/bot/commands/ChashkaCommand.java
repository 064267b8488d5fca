/*
 * Runs a three-cup guessing game: the player names a cup from 1 to 3 and a stake. The stake goes
 * through the same shorthand expansion and limit checks as the casino bet. A cup is then drawn at
 * random; a match credits the stake minus a 5% cut, and any other cup deducts the stake. Both
 * outcomes call setAccConfig after changing the balance and report which cup held the feather.
 */
package ru.zalnovik.bot.commands;

import ru.zalnovik.bot.Account;
import ru.zalnovik.bot.MessageHandler;
import ru.zalnovik.bot.bCommand;

public class ChashkaCommand implements bCommand {

	@Override
	public void execute(Account acc, String[] args, MessageHandler messageHandler) {
		if (args.length < 3) {
			messageHandler.sendMSG(acc.getNick() + ",\n\n" + "\uD83D\uDCAC" + " " + "\u00BB"
					+ " Используйте: чашка [номер_чашки] [сумма]");
			return;
		}
		int number = 0;
		try {
			// Math.abs turns "-2" into cup 2; anything non-numeric is rejected, and the checks
			// below leave only 1, 2 or 3.
			number = Math.abs(Integer.parseInt(args[1]));
		} catch (Exception e) {
			messageHandler.sendMSG(acc.getNick() + ",\n\n" + "❌" + " " + "\u00BB"
					+ " Неверно указан номер чашки! (Доступные номера: 1, 2, 3)");
			return;
		}
		if (number == 0) {
			messageHandler.sendMSG(acc.getNick() + ",\n\n" + "❌" + " " + "\u00BB"
					+ " Неверно указан номер чашки! (Доступные номера: 1, 2, 3)");
			return;
		} else if (number > 3) {
			messageHandler.sendMSG(acc.getNick() + ",\n\n" + "❌" + " " + "\u00BB"
					+ " Неверно указан номер чашки! (Доступные номера: 1, 2, 3)");
			return;
		}
		// The longest suffix is checked first, since "кк" and "к" also match inside "ккк". args[2]
		// is overwritten with the expanded digits, e.g. "3к" becomes "3000", so the later parse
		// sees a plain number. An expansion that is still not an integer throws and ends with the
		// invalid-amount message.
		if (args[2].toLowerCase().contains("ккк")) {
			try {
				args[2] = args[2].toLowerCase().replace("ккк", "000000000");
				if (Long.valueOf(args[2]) > acc.getBalance()) {
					messageHandler
							.sendMSG(acc.getNick() + ",\n\n" + "❌" + " " + "\u00BB" + " На вашем счету недостаточно средств!");
					return;
				}
			} catch (Exception e) {
				messageHandler.sendMSG(acc.getNick() + ",\n\n" + "❌" + " " + "\u00BB" + " Неверно указана сумма!");
				return;
			}
		} else if (args[2].toLowerCase().contains("кк")) {
			try {
				args[2] = args[2].toLowerCase().replace("кк", "000000");
				if (Long.valueOf(args[2]) > acc.getBalance()) {
					messageHandler
							.sendMSG(acc.getNick() + ",\n\n" + "❌" + " " + "\u00BB" + " На вашем счету недостаточно средств!");
					return;
				}
			} catch (Exception e) {
				messageHandler.sendMSG(acc.getNick() + ",\n\n" + "❌" + " " + "\u00BB" + " Неверно указана сумма!");
				return;
			}
		} else if (args[2].toLowerCase().contains("к")) {
			try {
				args[2] = args[2].toLowerCase().replace("к", "000");
				if (Long.valueOf(args[2]) > acc.getBalance()) {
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
			money = Math.abs(Long.parseLong(args[2]));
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
		} else if (money > 10000000000L) {
			messageHandler
					.sendMSG(acc.getNick() + ",\n\n" + "❌" + " " + "\u00BB" + " Максимальная сумма ставки - 1000000₽!");
			return;
		} else if (acc.getBalance() < money) {
			messageHandler
					.sendMSG(acc.getNick() + ",\n\n" + "❌" + " " + "\u00BB" + " На вашем счету недостаточно средств!");
			return;
		} else if (acc.getBalance() >= 10000000000000000L) {
			// Balances at or above 10^16 are refused any further bets, even when the stake itself
			// passes every other check.
			messageHandler.sendMSG(acc.getNick() + ",\n\n" + "❌" + " " + "\u00BB"
					+ " Вы достигли лимита баланса! Ваш баланс: " + messageHandler.replacer(acc.getBalance()) + "₽");
			return;
		}
		// Math.random() lies in [0, 1), so 1 + it * 3 truncates to 1, 2 or 3, each equally likely,
		// giving a one-in-three win.
		int random = (int) (1 + Math.random() * 3);
		if (random == number) {
			// Integer division is applied before the 5%: a 2000 stake loses (2000 / 100) * 5 = 100
			// and pays 1900, while a 150 stake loses only 5.
			long w = (money / 100) * 5;
			long winner = money - w;
			acc.addBalance(winner);
			acc.setAccConfig();
			messageHandler.sendMSG(acc.getNick() + ",\n\n" + "\uD83D\uDC4D"
					+ " " + "\u00BB" + " " + "Ваша ставка принята!" + "\n\n" + "\u267B" + " "
					+ "\u00BB" + " " + "Меняем чашки местами.." + "\n" + "\uD83D\uDC14" + " "
					+ "\u00BB" + " " + "И.. Перо оказалось в " + number + " чашке." + "\n" + "\uD83C\uDF89"
					+ " " + "\u00BB" + " " + "Вы победили и выиграли " + messageHandler.replacer(winner)
					+ "₽" + " " + "(-5%)" + "!");
		} else {
			// The loss message names the drawn cup rather than the player's guess.
			acc.revBalance(money);
			acc.setAccConfig();
			messageHandler.sendMSG(acc.getNick() + ",\n\n" + "\uD83D\uDC4D"
					+ " " + "\u00BB" + " " + "Ваша ставка принята!" + "\n\n" + "\u267B" + " "
					+ "\u00BB" + " " + "Меняем чашки местами.." + "\n" + "\uD83D\uDC14" + " "
					+ "\u00BB" + " " + "И.. Перо оказалось в " + random + " чашке." + "\n" + "\uD83C\uDF8C"
					+ " " + "\u00BB" + " " + "Вы проиграли " + messageHandler.replacer(money)
					+ "₽" + "!");
		}
	}

}
