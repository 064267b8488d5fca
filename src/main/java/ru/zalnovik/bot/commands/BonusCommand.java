/*
 * Grants a one-off bonus to the calling account, sized by its role, then blocks repeat use under
 * the cooldown key "бонус". A pending cooldown or a balance at the cap ends the command with a
 * message and no grant.
 */
package ru.zalnovik.bot.commands;

import ru.zalnovik.bot.Account;
import ru.zalnovik.bot.MessageHandler;
import ru.zalnovik.bot.TimeUtils;
import ru.zalnovik.bot.bCommand;
import ru.zalnovik.bot.cooldown.CooldownManager;

public class BonusCommand implements bCommand{

	@Override
	public void execute(Account acc, String[] args, MessageHandler msg) {
		// While the cooldown is pending, the reply shows its remaining time formatted by
		// TimeUtils.getTime.
		if (CooldownManager.hasCdw(acc.getID(), "бонус")) {
			msg.sendMSG( acc.getNick() + ",\n\n" + "❌ » " +"Вы уже использовали бонус!\n" + "⏰ Ждите " + 
					TimeUtils.getTime(CooldownManager.accs.get(acc.getID(), "бонус").getLeftTime()) + " для следущего использования!");
			return;
		}
		
		// The cap is 10^16 and is checked before the grant, so a balance just below it still
		// receives the full bonus.
		if (acc.getBalance() >= 10_000_000_000_000_000L) {
			msg.sendMSG(acc.getNick() + ",\n\n" + "❌ » " + "Вы достингли лимита баланса! Ваш баланс: " + msg.replacer(acc.getBalance()) + "₽");
			return;
		} else if (acc.isOwner()) {
			acc.addBalance(100_000_000L);
			acc.setAccConfig();
			
			msg.sendMSG(acc.getNick() + ", " + " \uD83D\uDD6F Вы использовали бонус! Вам было зачислено: 100.000.000₽");
		} else if (acc.isPremium()) {
			acc.addBalance(3_000_000L);
			acc.setAccConfig();
			
			msg.sendMSG(acc.getNick() + ", " + " \uD83D\uDD6F Вы использовали бонус! Вам было зачислено: 3.000.000₽");
		} else if (acc.isAgent()) {
			acc.addBalance(20_000_000L);
			acc.setAccConfig();
			
			msg.sendMSG(acc.getNick() + ", " + " \uD83D\uDD6F Вы использовали бонус! Вам было зачислено: 20.000.000₽");
		} else {
			acc.addBalance(50_000L);
			acc.setAccConfig();
			
			msg.sendMSG(acc.getNick() + ", " + " \uD83D\uDD6F Вы использовали бонус! Вам было зачислено: 50.000₽");
		}
		
		// Reached only after a grant; the early returns above set no cooldown.
		CooldownManager.createCooldown(acc.getID(), "бонус", 84000L);
	}

}
