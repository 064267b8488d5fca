/*
 * Runs a slot-machine bet command in private messages. It expands the "к" suffixes in the stake
 * into zeros, parses and validates the amount, then posts a message through the configured HTTP
 * API. It keeps the returned id and edits that message repeatedly to animate three spinning reels.
 * The final frame decides whether the account gains twice the stake or loses half of it.
 */
package ru.zalnovik.bot.commands;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import ru.zalnovik.bot.Account;
import ru.zalnovik.bot.Manager;
import ru.zalnovik.bot.MessageHandler;
import ru.zalnovik.bot.bCommand;
import ru.zalnovik.bot.http.Requests;

public class RuletkaCommand implements bCommand {

	/**
	 * Shared by every invocation; each reel symbol is an independent uniform pick from it.
	 */
	private static final SecureRandom RANDOM = new SecureRandom();

	@Override
	public void execute(Account acc, String[] args, MessageHandler handler) {
		// Checks run in order and each failure replies and returns, so no balance change happens
		// before validation passes.
		if (handler.isFromChat()) {
			handler.sendMSG(acc.getNick() + ",\n\n❌ » Данная команда доступна только в личных сообщениях!");
			return;
		} else if (args.length < 2) {
			handler.sendMSG(acc.getNick() + ",\n\n💬 » Используйте: рулетка [сумма]");
			return;
		} else if (args[1].toLowerCase().contains("ккк")) {
			try {
				args[1] = args[1].toLowerCase().replace("ккк", "000000000");
				// A negative stake such as "-2к" passes this signed comparison; Math.abs below
				// turns it positive before the balance is checked again.
				if (Long.valueOf(args[1]) > acc.getBalance()) {
					handler.sendMSG(acc.getNick() + ",\n\n❌ » На вашем счету недостаточно средств!");
					return;
				}
			} catch (Exception e) {
				handler.sendMSG(acc.getNick() + ",\n\n❌ » Неверно указана сумма!");
				return;
			}
		} else if (args[1].toLowerCase().contains("кк")) {
			try {
				args[1] = args[1].toLowerCase().replace("кк", "000000");
				if (Long.valueOf(args[1]) > acc.getBalance()) {
					handler.sendMSG(acc.getNick() + ",\n\n❌ » На вашем счету недостаточно средств!");
					return;
				}
			} catch (Exception e) {
				handler.sendMSG(acc.getNick() + ",\n\n❌ » Неверно указана сумма!");
				return;
			}
		} else if (args[1].toLowerCase().contains("к")) {
			try {
				args[1] = args[1].toLowerCase().replace("к", "000");
				if (Long.valueOf(args[1]) > acc.getBalance()) {
					handler.sendMSG(acc.getNick() + ",\n\n❌ » На вашем счету недостаточно средств!");
					return;
				}
			} catch (Exception e) {
				handler.sendMSG(acc.getNick() + ",\n\n❌ » Неверно указана сумма!");
				return;
			}
		}
		long money = 0;
		try {
			// Math.abs lets "-100" be treated as a stake of 100; any non-numeric leftover such as
			// "1.5" is rejected here.
			money = Math.abs(Long.parseLong(args[1]));
		} catch (Exception e) {
			handler.sendMSG(acc.getNick() + ",\n\n❌ » Неверно указана сумма!");
			return;
		}
		if (money == 0) {
			handler.sendMSG(acc.getNick() + ",\n\n❌ » Неверно указана сумма!");
			return;
		} else if (money < 50) {
			handler.sendMSG(acc.getNick() + ",\n\n❌ » Минимальная сумма ставки - 50₽!");
			return;
		} else if (acc.getBalance() < money) {
			handler.sendMSG(acc.getNick() + ",\n\n❌ » На вашем счету недостаточно средств!");
			return;
		} else if (acc.getBalance() >= 10000000000000000L) {
			handler.sendMSG(acc.getNick() + ",\n\n❌ » Вы достингли лимита баланса! Ваш баланс: " + handler.replacer(acc.getBalance()) + "₽");
			return;
		}
		String text = "";
		String elements[] = { "🍐", "🍇", "🍋", "🍊" };

		// Three independent picks from four symbols give 64 equally likely combinations.
		text = "|" + elements[RANDOM.nextInt(elements.length)] + "|"
				+ elements[RANDOM.nextInt(elements.length)] + "|"
				+ elements[RANDOM.nextInt(elements.length)] + "|";

		text = acc.getNick() + ",\n\n💻 » Игровой автомат:\n🎰  » Рулетка крутится..\n\n\u1160\u1160\u1160\u1160" + text;
		// The JSON reply's "response" field is used as the message id for every later edit.
		JsonElement e = new JsonParser().parse(Requests.post(Manager.config.getString("api_url") + "messages.send", 
				"user_id=" + acc.getID()
				+ "&access_token=" + Manager.config.getString("access_token")
				+ "&message=" + URLEncoder.encode(text, StandardCharsets.UTF_8)
				+ "&v=5.80"));
		handler.editMessage(e.getAsJsonObject().get("response").getAsString(), text);
		handler.editMessage(e.getAsJsonObject().get("response").getAsString(), text);
		StringBuffer sb = new StringBuffer();
		// Ten frames 400 ms apart block the calling thread for about four seconds; only the last
		// frame's text decides the result.
		for (int i = 0; i < 10; i++) {
			text = "|" + elements[RANDOM.nextInt(elements.length)] + "|"
					+ elements[RANDOM.nextInt(elements.length)] + "|"
					+ elements[RANDOM.nextInt(elements.length)] + "|";
			handler.editMessage(e.getAsJsonObject().get("response").getAsString(), acc.getNick() + ",\n\n💻 » Игровой автомат:\n🎰  » Рулетка крутится..\n\n\u1160\u1160\u1160\u1160" + text + "\n\n☁ » Ожидание..");
			try {
				Thread.sleep(400);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			if (i > 6) sb.append(text);
		}
		// All four matching branches pay the same amount, so a win comes from any three identical
		// symbols, with probability 4 in 64 (1 in 16). The stake was never deducted, so the
		// balance grows by twice the stake; for example, a bet of 100 adds 200.
		if (text.equalsIgnoreCase("|🍐|🍐|🍐|")) {
			handler.editMessage(e.getAsJsonObject().get("response").getAsString(), acc.getNick() + ",\n\n💻 » Игровой автомат:\n🎰  » Вам выпало:\n\n\u1160\u1160\u1160\u1160" + text + "\n\n💥 » Вы выиграли + " + handler.replacer(money*2) + "₽ ");
			acc.addBalance(money*2);
			acc.setAccConfig();
		} else if (text.equalsIgnoreCase("|🍇|🍇|🍇|")) {
			handler.editMessage(e.getAsJsonObject().get("response").getAsString(), acc.getNick() + ",\n\n💻 » Игровой автомат:\n🎰  » Вам выпало:\n\n\u1160\u1160\u1160\u1160" + text + "\n\n💥 » Вы выиграли + " + handler.replacer(money*2) + "₽ ");
			acc.addBalance(money*2);
			acc.setAccConfig();
		} else if (text.equalsIgnoreCase("|🍋|🍋|🍋|")) {
			handler.editMessage(e.getAsJsonObject().get("response").getAsString(), acc.getNick() + ",\n\n💻 » Игровой автомат:\n🎰  » Вам выпало:\n\n\u1160\u1160\u1160\u1160" + text + "\n\n💥 » Вы выиграли + " + handler.replacer(money*2) + "₽ ");
			acc.addBalance(money*2);
			acc.setAccConfig();
		} else if (text.equalsIgnoreCase("|🍊|🍊|🍊|")) {
			handler.editMessage(e.getAsJsonObject().get("response").getAsString(), acc.getNick() + ",\n\n💻 » Игровой автомат:\n🎰  » Вам выпало:\n\n\u1160\u1160\u1160\u1160" + text + "\n\n💥 » Вы выиграли + " + handler.replacer(money*2) + "₽ ");
			acc.addBalance(money*2);
			acc.setAccConfig();
		} else {
			// A loss removes the stake minus half of it, rounded down, which is the upper half of
			// the stake; for example, 51 gives 51 - 25 = 26.
			handler.editMessage(e.getAsJsonObject().get("response").getAsString(), acc.getNick() + ",\n\n💻 » Игровой автомат:\n🎰  » Вам выпало:\n\n\u1160\u1160\u1160\u1160" + text + "\n\n💥 » Вы проиграли + " + handler.replacer(money-money/2) + "₽ ");
			acc.revBalance(money - (money/2));
			acc.setAccConfig();
		}
	}

}
