/*
 * Handles phone purchases against the "shop.type-mobile" config section. With no argument it
 * replies with the phone catalogue; with one it parses a number, finds the key configured with
 * that number and, if the user owns no phone and can pay, records the phone and charges its price.
 * Every rejected input ends with a reply and changes nothing.
 */
package ru.zalnovik.bot.commands;

import ru.zalnovik.bot.Account;
import ru.zalnovik.bot.Manager;
import ru.zalnovik.bot.MessageHandler;
import ru.zalnovik.bot.PropertyManager;
import ru.zalnovik.bot.bCommand;

public class BuyMobileCommand implements bCommand {

	@Override
	public void execute(Account acc, String[] args, MessageHandler msg) {
		// args[1] holds the number, so a bare command shows the list.
		if (args.length < 2) {
			StringBuilder sb = new StringBuilder();
			
			for (String key : Manager.config.getConfigurationSection("shop.type-mobile").getKeys(false)) {
				if (PropertyManager.getProperty(acc.getID()).getMobile() != null) {
					// the phone the user already owns gets a different marker
					if (PropertyManager.getProperty(acc.getID()).getMobile().toLowerCase().equalsIgnoreCase(key.toLowerCase())) {
						sb.append("\uD83D\uDD39 " + Manager.config.getString("shop.type-mobile." + key + ".number") + ". " + key + " (" +
								msg.replacer(Manager.config.getInt("shop.type-mobile." + key + ".price")) + "₽)\n");
						continue;
					}
					
					sb.append("\uD83D\uDD38 " + Manager.config.getString("shop.type-mobile." + key + ".number") + ". " + key + "(" + 
							msg.replacer(Manager.config.getInt("shop.type-mobile." + key + ".price")) + "₽)\n");
					continue;
				}
				
				sb.append("\uD83D\uDD38 " + Manager.config.getString("shop.type-mobile." + key + ".number") + ". " + key + " (" + 
						msg.replacer(Manager.config.getInt("shop.type-mobile." + key + ".price")) + "₽)\n");
			}
			
			msg.sendMSG(acc.getNick() + ",\n\n" + "\uD83D\uDD25" + "Телефоны:\n" + sb.toString() + "\n\nДля покупки введите 'Телефон [номер]'");
			return;
		}

		int number = 0;
		
		try {
			// Parse errors, including values beyond int range, give the invalid-number reply;
			// negatives lose their sign, so "-2" means phone 2.
			number = Math.abs(Integer.parseInt(args[1]));
		} catch (Exception e) {
			msg.sendMSG(acc.getNick() + ",\n\n" + "❌ » " + "Неверно указан номер!");
			return;
		}
		
		// Zero is refused here; an owned phone is refused next, so a user who has one cannot buy a
		// second.
		if (number == 0) {
			msg.sendMSG(acc.getNick() + ",\n\n" + "❌ » " + "Неверно указан номер!");
			return;
		} else if (PropertyManager.getProperty(acc.getID()).getMobile() != null) {
			msg.sendMSG(acc.getNick() + ",\n\n" + "❌ » " + "У вас уже есть телефон (" + PropertyManager.getProperty(acc.getID()).getMobile() + "), введите 'Продать телефон'");
			return;
		}
		
		StringBuilder sb = new StringBuilder();
		// Matching compares the config number as an int; two keys sharing a number would be joined
		// into one name that matches no key.
		for (String key : Manager.config.getConfigurationSection("shop.type-mobile").getKeys(false)) {
			if ((Manager.config.getInt("shop.type-mobile." + key + ".number")) == number) {
				sb.append(key);
			}
		}
				
		// An empty result means no key carries this number.
		if (sb.toString().isEmpty()) {
			msg.sendMSG(acc.getNick() + ",\n\n" + "❌ » " + "Неверно указан номер!");
			return;
		}
				
		// The check is strict, so a balance exactly equal to the price is enough.
		if (Manager.config.getInt("shop.type-mobile." + sb.toString() +".price") > acc.getBalance()) {
			msg.sendMSG(acc.getNick() + ",\n\n" + "❌ » " + "Недостаточно средств на счету!");
			return;
		}
				
		// The phone is stored and saved on the property record first, then the price is removed
		// from the balance and the account saved.
		PropertyManager.getProperty(acc.getID()).setMobile(sb.toString());
		PropertyManager.getProperty(acc.getID()).update();
		acc.revBalance(Manager.config.getInt("shop.type-mobile." + sb.toString() + ".price"));
		acc.setAccConfig();
				
		
		msg.sendMSG(acc.getNick() + ",\n\n" + "\uD83D\uDCB5 Вы купили телефон '" + sb.toString() + "' за " + msg.replacer(Manager.config.getInt("shop.type-mobile." + sb.toString() + ".price")) + "₽");
	}

}
