/*
 * Handles car purchases against the "shop.type-car" config section. Without a number it lists
 * every car with its number and price; otherwise it resolves the number to a car key and buys it.
 * A purchase stores the car on the user's property record and takes the price from the account
 * balance, saving both.
 */
package ru.zalnovik.bot.commands;

import ru.zalnovik.bot.Account;
import ru.zalnovik.bot.Manager;
import ru.zalnovik.bot.MessageHandler;
import ru.zalnovik.bot.PropertyManager;
import ru.zalnovik.bot.bCommand;

public class BuyCarCommand implements bCommand {

	@Override
	public void execute(Account acc, String[] args, MessageHandler msg) {
		// No number given: reply with the catalogue instead of buying.
		if (args.length < 2) {
			StringBuilder sb = new StringBuilder();
			
			for (String key : Manager.config.getConfigurationSection("shop.type-car").getKeys(false)) {
				if (PropertyManager.getProperty(acc.getID()).getCar() !=  null) {
					// the car the user already owns gets a different marker
					if (PropertyManager.getProperty(acc.getID()).getCar().toLowerCase().equalsIgnoreCase(key.toLowerCase())) {
						sb.append("\uD83D\uDD39 " + Manager.config.getString("shop.type-car." + key + ".number") + ". " + key + " (" + 
								msg.replacer(Manager.config.getInt("shop.type-car." + key + ".price")) + "₽)\n");
						continue;
					}
					
					sb.append("\uD83D\uDD38 " + Manager.config.getString("shop.type-car." + key + ".number") + ". " + key + "(" + 
							msg.replacer(Manager.config.getInt("shop.type-car." + key + ".price")) + "₽)\n");
					continue;
				}
				
				sb.append("\uD83D\uDD38 " + Manager.config.getString("shop.type-car." + key + ".number") + ". " + key + " (" +
						msg.replacer(Manager.config.getInt("shop.type-car." + key + ".price")) + "₽)\n");
			}
			
			msg.sendMSG(acc.getNick() + ",\n\n" + "\uD83D\uDD25" + "Машины:\n" + sb.toString() + "\n\nДля покупки введите 'Машина [номер]'");
			return;
		}
		
		int number = 0;
		
		try {
			// Non-numeric or out-of-int-range input fails here; a sign is dropped, so "-3" selects
			// car 3.
			number = Math.abs(Integer.parseInt(args[1]));
		} catch (Exception e) {
			msg.sendMSG(acc.getNick() + ",\n\n" + "❌ » " + "Неверно указан номер!");
			return;
		}
		
		// Zero matches no car; Integer.MIN_VALUE stays negative after Math.abs and falls through
		// to the no-match reply below.
		if (number == 0) {
			msg.sendMSG(acc.getNick() + ",\n\n" + "❌ » " + "Неверно указан номер!");
			return;
		}
		
		// Only one car may be owned at a time; the user must sell the current one first.
		if (PropertyManager.getProperty(acc.getID()).getCar() != null) {
			msg.sendMSG(acc.getNick() + ",\n\n" + "❌ » " + "У вас уже есть авто (" + PropertyManager.getProperty(acc.getID()).getCar() + "), введите 'Продать машину'");
			return;
		}
		
		StringBuilder sb = new StringBuilder();
		// Every key with a matching number is appended, so numbers must be unique in the config
		// for the name to resolve to one key.
		for (String key : Manager.config.getConfigurationSection("shop.type-car").getKeys(false)) {
			if ((Manager.config.getInt("shop.type-car." + key + ".number")) == number) {
				sb.append(key);
			}
		}
		
		if (sb.toString().isEmpty()) {
			msg.sendMSG(acc.getNick() + ",\n\n" + "❌ » " + "Неверно указан номер!");
			return;
		}
		
		// The price may equal the balance: with 500 held and a price of 500 the purchase goes
		// through, leaving 0.
		if (Manager.config.getInt("shop.type-car." + sb.toString() + ".price") > acc.getBalance()) {
			msg.sendMSG(acc.getNick() + ",\n\n" + "❌ » " + "Недостаточно средств на счету!");
			return;
		}
		
		// The property record is changed and saved before the account balance is reduced and
		// saved.
		PropertyManager.getProperty(acc.getID()).setCar(sb.toString());
		PropertyManager.getProperty(acc.getID()).update();
		acc.revBalance(Manager.config.getInt("shop.type-car." + sb.toString() + ".price"));
		acc.setAccConfig();
		
		msg.sendMSG(acc.getNick() + ",\n\n" + "\uD83D\uDCB5 Вы купили автомобиль '" + sb.toString() + "' за " + msg.replacer(Manager.config.getInt("shop.type-car." + sb.toString() + ".price")) + "₽");
	}

}
