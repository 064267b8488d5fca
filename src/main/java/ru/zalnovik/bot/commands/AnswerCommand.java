/*
 * Agent or owner command that answers a pending report: finds it by number in Manager.reports,
 * sends the answer to the report's author, confirms to the agent and then removes the report so it
 * cannot be answered again.
 */
package ru.zalnovik.bot.commands;

import ru.zalnovik.bot.Account;
import ru.zalnovik.bot.Manager;
import ru.zalnovik.bot.MessageHandler;
import ru.zalnovik.bot.bCommand;

public class AnswerCommand implements bCommand {
	
	@Override
	public void execute(Account acc, String[] args, MessageHandler handler) {
		if(!acc.isAgent() && !acc.isOwner()) return;
		if(args.length < 3) {
			handler.sendMSG(acc.getNick() + ",\n\n\ud83d\udcac » Используйте: ans [номер_репорта] [текст]");
			return;
		}
		int number = 0;
		try {
			// Reports are keyed by the number's decimal string, so Math.abs makes '-5' address the
			// key '5'.
			number = Math.abs(Integer.parseInt(args[1]));
		}catch(Exception e) {
			handler.sendMSG(acc.getNick() + ",\n\n\u274c » Неверный номер репорта!");
			return;
		}
		if(!Manager.reports.containsKey(Integer.toString(number))) {
			handler.sendMSG(acc.getNick() + ",\n\n\u274c » Неверный номер репорта!");
			return;
		}
		StringBuilder sb1 = new StringBuilder();
		// Joins every word after the report number, each followed by a space, into the answer
		// text.
		for(int i = 2; i < args.length; i++) {
			sb1.append(args[i] + " ");
		}
		// The reporter's nick is taken from Manager.nicks, keyed by the report owner's id as a
		// string.
		String nic = Manager.nicks.get(Integer.toString(Manager.reports.get(Integer.toString(number)).getID()));
		handler.sendMSG(Manager.reports.get(Integer.toString(number)).getID(), nic + ",\n\n\ud83c\udf1f » На ваш репорт ответили!\n\n" +
				"\ud83d\udcdd » Ответил: @id" + acc.getID() + "(Агент Технической Поддержки)\n" +
				"\ud83d\udccb » Ваш репорт: " + Manager.reports.get(Integer.toString(number)).getAsk() + "\n" +
				"\ud83c\udf47 » Ответ агента: " + sb1.toString());
		handler.sendMSG(acc.getNick() + ",\n\n\ud83d\udcd2 » Вы ответили @id" + Manager.reports.get(Integer.toString(number)).getID() + " (пользователю)\n" +
				"\ud83d\udcdd » Ответ: " + sb1.toString());
		// Removal comes after both messages because each of them reads the report from the map.
		Manager.reports.remove(Integer.toString(number));
	}
}
