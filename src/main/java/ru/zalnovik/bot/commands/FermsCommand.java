/*
 * Lists the farms set up under the "ferms" config section or, given a number, buys the matching
 * one. Without a second argument it marks the owned farm with its own icon and shows each farm's
 * hourly income and price. With a number it refuses if a farm is already owned, finds the farm
 * whose configured number matches, checks the balance, charges the price, starts an hourly
 * cooldown and seeds the farm with its first income.
 */
package ru.zalnovik.bot.commands;

import ru.zalnovik.bot.Account;
import ru.zalnovik.bot.FermManager;
import ru.zalnovik.bot.Manager;
import ru.zalnovik.bot.MessageHandler;
import ru.zalnovik.bot.bCommand;
import ru.zalnovik.bot.cooldown.CooldownManager;

public class FermsCommand implements bCommand {

	@Override
	public void execute(Account acc, String[] args, MessageHandler sender) {
		if (args.length < 2) {
			StringBuffer sb = new StringBuffer();
			
			for (String s : Manager.config.getConfigurationSection("ferms").getKeys(false)) {
				// A null name means no farm is owned, so every entry gets the unowned icon, and
				// this check keeps equalsIgnoreCase off a null.
				if (FermManager.getFerm(acc.getID()).getName() != null) {
				if (FermManager.getFerm(acc.getID()).getName().equalsIgnoreCase(s))
					sb.append("🔹" + " "+ Manager.config.getInt("ferms." + s + ".number") + ". " + s + " " + Manager.config.getInt("ferms." + s + ".zp") + "₳/час" + " (" +sender.replacer(Long.parseLong(Manager.config.getString("ferms." + s + ".price"))) + "₽)\n");
				else
					sb.append("🔸" + " "+ Manager.config.getInt("ferms." + s + ".number") + ". " + s + " " + Manager.config.getInt("ferms." + s + ".zp") + "₳/час" + " (" +sender.replacer(Long.parseLong(Manager.config.getString("ferms." + s + ".price"))) + "₽)\n");
				} else
					sb.append("🔸" + " "+ Manager.config.getInt("ferms." + s + ".number") + ". " + s + " " + Manager.config.getInt("ferms." + s + ".zp") + "₳/час" + " (" +sender.replacer(Long.parseLong(Manager.config.getString("ferms." + s + ".price"))) + "₽)\n");
			}
			
			sender.sendMSG(acc.getNick()+","+"\n\n" + "⚡ » Майнинг фермы: \n\n" + sb.toString() + "\n\n" + "Для покупки введите 'Фермы [номер]'");
			return;
		} else {
		int n = 0;
		
		try {
			// Math.abs makes "-3" pick farm 3, and text that is not an integer goes to the catch.
			n = Math.abs(Integer.parseInt(args[1]));
		} catch (Exception e) {
			sender.sendMSG(acc.getNick()+","+"\n\n" + "❌ » Неверно указан номер!");
			return;
		}
		
		if (FermManager.getFerm(acc.getID()).getName() != null) {
			sender.sendMSG(acc.getNick()+","+"\n\n" + "❌ » У вас уже есть ферма ("+FermManager.getFerm(acc.getID()).getName()+"), введите 'Продать ферму'");
			return;
		}
		
		StringBuffer sb = new StringBuffer();
		
		// sb collects the name of the farm whose configured number equals n, and it stays empty
		// when nothing matches.
		for (String s : Manager.config.getConfigurationSection("ferms").getKeys(false)) {
			if (Manager.config.getInt("ferms." + s + ".number") == n)
				sb.append(s);
		}
		
		if (sb.toString().isEmpty()) {
			sender.sendMSG(acc.getNick()+","+"\n\n" + "❌ » Неверно указан номер!");
			return;
		}
		
		
		// The price is stored as a string and parsed to long each time it is used, so a balance
		// equal to the price is enough.
		if (acc.getBalance() < Long.parseLong(Manager.config.getString("ferms." + sb.toString()+".price"))) {
			sender.sendMSG(acc.getNick()+","+"\n\n" + "❌ » Недостаточно средств на счету!");
			return;
		}
		
		sender.sendMSG(acc.getNick()+","+"\n\n" + "💵 Вы купили ферму '"+sb.toString() + "' за "+sender.replacer(Long.parseLong(Manager.config.getString("ferms." + sb.toString()+".price"))) + "₽!");
		
		acc.revBalance(Long.parseLong(Manager.config.getString("ferms." + sb.toString()+".price")));
		acc.setAccConfig();
		
		Manager.accs.remove(acc.getID());
		
		// The 60*60 cooldown uses the same ID-and-string key that FermCommand reads to report when
		// the next coins appear.
		CooldownManager.createCooldown(acc.getID(), Long.toString(acc.getID()), 60L*60L);
		FermManager.getFerm(acc.getID()).addCoin(Long.parseLong(Manager.config.getString("ferms." + sb.toString()+".zp")));
		FermManager.getFerm(acc.getID()).setFerm(sb.toString());
		FermManager.getFerm(acc.getID()).update();
		
		Manager.accs.put(acc.getID(), FermManager.getFerm(acc.getID()));
		}
	}

}
