/*
 * Lists the cars from "shop.type-car" with each key's configured number and price, marking the one
 * the user owns, and sends them as a single reply; it buys nothing and ignores args.
 */
package ru.zalnovik.bot.commands;

import ru.zalnovik.bot.Account;
import ru.zalnovik.bot.Manager;
import ru.zalnovik.bot.MessageHandler;
import ru.zalnovik.bot.PropertyManager;
import ru.zalnovik.bot.bCommand;

public class CarsCommand implements bCommand {

	@Override
	public void execute(Account acc, String[] args, MessageHandler msg) {
		StringBuilder sb = new StringBuilder();
		
		for (String key : Manager.config.getConfigurationSection("shop.type-car").getKeys(false)) {
			// The owned car is matched to keys case-insensitively; with no car owned, every line
			// gets the plain marker.
			if (PropertyManager.getProperty(acc.getID()).getCar() !=  null) {
				// the car the user already owns gets a different marker
				if (PropertyManager.getProperty(acc.getID()).getCar().toLowerCase().equalsIgnoreCase(key.toLowerCase())) {
					// The number is read as a string for display, while purchase matching reads it
					// as an int.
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
	}

}
