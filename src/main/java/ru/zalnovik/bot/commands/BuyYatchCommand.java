/*
 * Replies with the yacht catalogue from the "shop.type-yatch" config section, one line per key
 * with its configured number and price. args is never read, so any input yields the same list.
 */
package ru.zalnovik.bot.commands;

import ru.zalnovik.bot.Account;
import ru.zalnovik.bot.Manager;
import ru.zalnovik.bot.MessageHandler;
import ru.zalnovik.bot.PropertyManager;
import ru.zalnovik.bot.bCommand;

public class BuyYatchCommand implements bCommand {

	@Override
	public void execute(Account acc, String[] args, MessageHandler msg) {
		StringBuilder sb = new StringBuilder();
		
		for (String key : Manager.config.getConfigurationSection("shop.type-yatch").getKeys(false)) {
			// Ownership is compared to each key case-insensitively; a user with no yacht gets the
			// plain marker on every line.
			if (PropertyManager.getProperty(acc.getID()).getYatch() != null) {
				// the yacht the user already owns gets a different marker
				if (PropertyManager.getProperty(acc.getID()).getYatch().toLowerCase().equalsIgnoreCase(key.toLowerCase())) {
					sb.append("\uD83D\uDD39 " + Manager.config.getString("shop.type-yatch." + key + ".number") + ". " + key + " (" +  
							msg.replacer(Manager.config.getInt("shop.type-yatch." + key + ".price")) + "₽)\n");
					continue;
				}
				
				sb.append("\uD83D\uDD38 " + Manager.config.getString("shop.type-yatch." + key + ".number") + ". " + key + "(" + 
						msg.replacer(Manager.config.getInt("shop.type-yatch." + key + ".price")) + "₽)\n");
				continue;
			}
			
			sb.append("\uD83D\uDD38 " + Manager.config.getString("shop.type-yatch." + key + ".number") + ". " + key + " (" +
					msg.replacer(Manager.config.getInt("shop.type-yatch." + key + ".price")) + "₽)\n");
		}
		
		// The reply names the purchase command format, though this command itself buys nothing.
		msg.sendMSG(acc.getNick() + ",\n\n" + "\uD83D\uDD25" + "Яхты:\n" + sb.toString() + "\n\nДля покупки введите 'Яхты [номер]'");
	}

}
