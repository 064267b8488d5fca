/*
 * Replies to any account with a fixed text that lists the perks of the "Премиум" status and where
 * to ask about buying it. It reads no arguments and changes no state.
 */
package ru.zalnovik.bot.commands;

import ru.zalnovik.bot.Account;
import ru.zalnovik.bot.MessageHandler;
import ru.zalnovik.bot.bCommand;

public class DonateCommand implements bCommand {

	@Override
	public void execute(Account acc, String[] args, MessageHandler sender) {
		// Only the nick comes from the account; the rest of the message is constant.
		sender.sendMSG(acc.getNick() + "," + "\n\n" + "💎" + " » Особенности статуса" + " '"+"Премиум"+"': \n\n" + 
		"📗" + " » Бонус в сумме: 3.000.000₽\u1160\u1160\u1160\u1160\u1160\u1160\u1160\u1160\u1160\u1160\u1160\u1160\u1160\u1160" + 
		"📗" +" » Увеличен шанс в игре 'казино' на 15%\n" +
		"📗" + " » В игре 'казино' -- доступен X2\n" + 
		"📗" + " » При покупки статуса вам дается 10.000.000₽\n" + 
		"📗" + " » В функции 'работа' -- доступен X4\n\n" + 
		"♻" + " » Покупая статус, вы помогаете боту.\n\n" + 
		"💰" + " » По поводу покупки писать @id100000001 (сюда)" );
	}

}
