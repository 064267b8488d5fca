/*
 * Checks the "работа" cooldown first, then the balance limit. If both pass, it credits a random
 * sum, saves the account, replies, and starts a cooldown of 3600 seconds.
 */
package ru.zalnovik.bot.commands;

import java.util.Random;

import ru.zalnovik.bot.Account;
import ru.zalnovik.bot.MessageHandler;
import ru.zalnovik.bot.TimeUtils;
import ru.zalnovik.bot.bCommand;
import ru.zalnovik.bot.cooldown.CooldownManager;

/**
 * Pays 1.000 to 10.000₽ once an hour, four times as much for a premium account.
 */
public class JobCommand implements bCommand{

	@Override
	public void execute(Account acc, String[] args, MessageHandler msg) {
		if (CooldownManager.hasCdw(acc.getID(), "работа")) {
			msg.sendMSG( acc.getNick() + ",\n\n" + "❌ » " +"Вы уже работали!\n" + "⏰ Ждите " + 
					TimeUtils.getTime(CooldownManager.accs.get(acc.getID(), "работа").getLeftTime()) + " для следущего использования!");
			return;
		}
		
		// No pay is given at a balance of 10^16 or more. KostiCommand checks the same limit before
		// a bet.
		if (acc.getBalance() >= 10_000_000_000_000_000L) {
			msg.sendMSG(acc.getNick() + ",\n\n" + "❌ » " + "Вы достингли лимита баланса! Ваш баланс: " + msg.replacer(acc.getBalance()) + "₽");
			return;
		}
		
		// nextInt(9001) returns 0 to 9000, so the pay is 1000 to 10000. A premium account gets
		// 4000 to 40000.
		long money = 1000L + new Random().nextInt(9001);
		if (acc.isPremium()) money *= 4;
		acc.addBalance(money);
		acc.setAccConfig();
		
		msg.sendMSG(acc.getNick() + ",\n\n" + "\uD83D\uDC77 » Вы поработали и заработали: " + msg.replacer(money) + "₽");
		// The cooldown starts only after the pay has been saved and announced, the same order as
		// in CaseCommand.
		CooldownManager.createCooldown(acc.getID(), "работа", 3600L);
	}

}
