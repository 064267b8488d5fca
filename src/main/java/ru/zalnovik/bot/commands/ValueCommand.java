/*
 * Downloads a JSON document of exchange rates from the URL under config key "rates_url" and
 * replies with the euro and US dollar rates. Decimal points are shown as commas, and a fixed third
 * rate is appended. A download or JSON parse failure prints the stack trace and sends an error
 * reply instead.
 */
package ru.zalnovik.bot.commands;

import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

import ru.zalnovik.bot.Account;
import ru.zalnovik.bot.Manager;
import ru.zalnovik.bot.MessageHandler;
import ru.zalnovik.bot.bCommand;

public class ValueCommand implements bCommand {
	@Override
	public void execute(Account acc, String[] args, MessageHandler handler) {

		JsonElement e = null;

		try {
			e = new JsonParser().parse(new InputStreamReader(new URL(Manager.config.getString("rates_url")).openStream()));
		} catch (JsonIOException | JsonSyntaxException | IOException e1) {
			e1.printStackTrace();
			handler.sendMSG(acc.getNick() + ",\n\n❌ » Не удалось получить курс валют!");
			return;
		}

		// Walks Valute, then USD, then Value, reads the value as a string and drops its last two
		// characters, so "92.1234" becomes "92.12"; the EUR line below does the same.
		String USD = e.getAsJsonObject().get("Valute").getAsJsonObject().get("USD").getAsJsonObject().get("Value").getAsString().substring(0, e.getAsJsonObject().get("Valute").getAsJsonObject().get("USD").getAsJsonObject().get("Value").getAsString().length()-2);
		String EUR = e.getAsJsonObject().get("Valute").getAsJsonObject().get("EUR").getAsJsonObject().get("Value").getAsString().substring(0, e.getAsJsonObject().get("Valute").getAsJsonObject().get("EUR").getAsJsonObject().get("Value").getAsString().length()-2);
		// replace swaps the decimal point for a comma, so "92.12" is shown as "92,12".
		handler.sendMSG(acc.getNick() + ",\n\n\uD83D\uDCCA  »Курс валют за сегодняшний день\n\n" +
				"\uD83D\uDCB6 Евро: " + EUR.replace(".", ",") + "₽\n" +
				"\uD83D\uDCB5 Доллар США: " + USD.replace(".", ",") +"₽" +
				" \uD83D\uDC8E Аликоин: 10.434₽");
	}

}
