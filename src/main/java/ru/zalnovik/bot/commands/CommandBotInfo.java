/*
 * Builds and sends a project summary by counting registered accounts by the status stored in
 * Manager.data. It walks every key under the "data" section once to tally two statuses, then reads
 * the size of that key set again for the total.
 */
package ru.zalnovik.bot.commands;

import ru.zalnovik.bot.Account;
import ru.zalnovik.bot.Manager;
import ru.zalnovik.bot.MessageHandler;
import ru.zalnovik.bot.bCommand;

public class CommandBotInfo implements bCommand {

	@Override
	public void execute(Account acc, String[] args, MessageHandler sender) {
		int pr = 0;
		int ad = 0;

		for (String s : Manager.data.getConfigurationSection("data").getKeys(false)) {
			// Each account counts at most once: a case-insensitive "Премиум" adds to pr, otherwise
			// "Разработчик" adds to ad, and any other status shows up only in the total. For
			// example, statuses Премиум, разработчик and Игрок give pr=1, ad=1 and a total of 3.
			if (Manager.data.getString("data." + s + ".status").equalsIgnoreCase("Премиум"))
				pr++;
			else
			if (Manager.data.getString("data." + s + ".status").equalsIgnoreCase("Разработчик"))
				ad++;
		}

		// The administrators line prints ad, which is the count of "Разработчик" statuses, while
		// the coders figure is fixed text.
		sender.sendMSG(acc.getNick() + ", "
				+ " \uD83C\uDF1F" + " » Информация о проекте" + " '" + "Бомж Василий"+ "'" + " " + "\r "+"\r\n"
				+ "\u1160\u1160\u1160\u1160\u1160\u1160\u1160\u1160\u1160\u1160\u1160\u1160\u1160\u1160\u1160\u1160\u1160\u1160\u1160\u1160\u1160\u1160\u1160\u1160\u1160\u1160\u1160\u1160\u1160"
				+ "\r\n"
				+ "\u1160\u1160\u1160\u1160\u1160\u1160\u1160" + "\uD83D\uDC8E" + " » Разработчик: @id100000001 (Иван Петров)" + " "+"\r "+"\r\n" +  "\u1160\u1160" + "⚡" + " » По поводу покупки валюты или статуса писать РАЗРАБОТЧИКУ" + " "+"\r "
				+ "\u1160\u1160\u1160\u1160\u1160\u1160\u1160\u1160\u1160\u1160\u1160\u1160\u1160\u1160\u1160\u1160\u1160\u1160\u1160\u1160\u1160\u1160\u1160\u1160\u1160\u1160\u1160\u1160\u1160\u1160\u1160\u1160\u1160\u1160\u1160\u1160\u1160\u1160\u1160\u1160"
				+ "\uD83D\uDCD1" + " » Всего зарегистрированных пользователей: " + Manager.data.getConfigurationSection("data").getKeys(false).size() + "\n"
				+ "\uD83E\uDD8A" + " » Администраторов: " + ad + "\n"
				+ "\uD83D\uDC3C" + " » Кодеров: 1\n"
				+ "\uD83D\uDC2C" + " » Премиумов: " + pr);
	}

}
