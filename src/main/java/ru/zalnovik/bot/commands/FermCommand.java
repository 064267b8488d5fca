/*
 * Moves the coins collected on the caller's farm into the account. A null farm name means no farm
 * is owned. A zero coin count instead reports the time left on the cooldown keyed by the account
 * ID and its string form. Otherwise the coins are credited and saved, and then the farm is
 * emptied.
 */
package ru.zalnovik.bot.commands;

import ru.zalnovik.bot.Account;
import ru.zalnovik.bot.FermManager;
import ru.zalnovik.bot.MessageHandler;
import ru.zalnovik.bot.TimeUtils;
import ru.zalnovik.bot.bCommand;
import ru.zalnovik.bot.cooldown.CooldownManager;

public class FermCommand implements bCommand {

	@Override
	public void execute(Account acc, String[] args, MessageHandler sender) {
		if (FermManager.getFerm(acc.getID()).getName() == null) {
			sender.sendMSG(acc.getNick()+","+"\n\n" + "❌ » У вас нету фермы!");
			return;
		}
		
		if (FermManager.getFerm(acc.getID()).getCoin() == 0) {
			sender.sendMSG(acc.getNick()+","+"\n\n" + "❌ » У вас нету на ферме аликоинов! Следующие аликоины появятся через "+ TimeUtils.getTime(CooldownManager.accs.get(acc.getID(),Long.toString(acc.getID())).getLeftTime()));
			return;
		}
		
		// The account is saved before the farm's coins are zeroed, so the same coins can only be
		// collected once.
		sender.sendMSG(acc.getNick()+","+"\n\n" + "👨‍⚖️ Вы собрали с фермы " + sender.replacer(FermManager.getFerm(acc.getID()).getCoin()) + "₳, следующие АлиКоины появятся через час");
		acc.addCoin(FermManager.getFerm(acc.getID()).getCoin());
		acc.setAccConfig();
		
		// The farm's total was already read for the message and the credit, so it is reset only
		// now and then saved by update.
		FermManager.getFerm(acc.getID()).setCoin(0);
		FermManager.getFerm(acc.getID()).update();
	}

}
