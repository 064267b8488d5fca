/*
 * Picks a random key of the "skins" section of Manager.config, adds it to the account's skins and
 * saves the account. It then starts a "case" cooldown of 3600 seconds in CooldownManager. While
 * that cooldown runs, the reply gives the remaining wait, formatted by TimeUtils.getTime.
 */
package ru.zalnovik.bot.commands;

import java.util.ArrayList;
import java.util.Random;

import ru.zalnovik.bot.Account;
import ru.zalnovik.bot.Manager;
import ru.zalnovik.bot.MessageHandler;
import ru.zalnovik.bot.TimeUtils;
import ru.zalnovik.bot.bCommand;
import ru.zalnovik.bot.cooldown.CooldownManager;

/**
 * A free case once an hour: one skin from config "skins", sold later by sskins for its price.
 */
public class CaseCommand implements bCommand {

	@Override
	public void execute(Account acc, String[] args, MessageHandler msg) {
		if (CooldownManager.hasCdw(acc.getID(), "case")) {
			msg.sendMSG(acc.getNick() + ",\n\n" + "❌ » " + "Вы уже открывали кейс!\n" + "⏰ Ждите " +
					TimeUtils.getTime(CooldownManager.accs.get(acc.getID(), "case").getLeftTime()) + " для следущего использования!");
			return;
		}

		// getKeys(false) lists only the direct children of "skins", so each key is one skin name
		// and its price sits at "skins.<name>.price".
		ArrayList<String> skins = new ArrayList<String>(Manager.config.getConfigurationSection("skins").getKeys(false));
		String skin = skins.get(new Random().nextInt(skins.size()));
		acc.getSkins().add(skin);
		acc.setAccConfig();

		msg.sendMSG(acc.getNick() + ",\n\n" + "\uD83D\uDCE6 » Вы открыли кейс и получили скин: " + skin + " (" +
				msg.replacer(Manager.config.getInt("skins." + skin + ".price")) + "₽)");
		// The cooldown is set only after the reply has gone out, so anything that throws earlier
		// in this method leaves the user free to try again.
		CooldownManager.createCooldown(acc.getID(), "case", 3600L);
	}

}
