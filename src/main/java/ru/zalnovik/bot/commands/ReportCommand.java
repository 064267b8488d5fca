/*
 * Handles a support report by joining every word after the command into one text. It refuses when
 * no text is given or a "report" cooldown is still active. Otherwise it stores the report in
 * Manager.reports under the current counter value, replies with that number, advances the counter
 * and starts a new cooldown of 900.
 */
package ru.zalnovik.bot.commands;

import ru.zalnovik.bot.Account;
import ru.zalnovik.bot.Manager;
import ru.zalnovik.bot.MessageHandler;
import ru.zalnovik.bot.Report;
import ru.zalnovik.bot.TimeUtils;
import ru.zalnovik.bot.bCommand;
import ru.zalnovik.bot.cooldown.CooldownManager;

public class ReportCommand implements bCommand {
	/**
	 * Static, so one sequence of report numbers is shared by every instance and starts again from
	 * 0 when the class is loaded.
	 */
	private static int count = 0;
	
	@Override
	public void execute(Account acc, String[] args, MessageHandler handler) {
		if (args.length < 2){
			handler.sendMSG(acc.getNick() + ",\n\n" + "💬 » Используйте: репорт [вопрос]");
			return;
		}
		else if (CooldownManager.hasCdw(acc.getID(), "report")){
			handler.sendMSG(acc.getNick() + ",\n\n" + "❌ » Вы уже делали репорт! Ждите " + TimeUtils.getTime(CooldownManager.accs.get(acc.getID(), "report").getLeftTime()) + " для следующего использования");
			return;
		}
		StringBuilder message = new StringBuilder();
		for (int x = 1; x < args.length; x++){
			// Each word gets a trailing space, so the stored text ends with one.
			message.append(args[x] + " ");
		}
		Report report = new Report(acc.getID(), ReportCommand.count, message.toString());
		Manager.reports.put(Integer.toString(ReportCommand.count), report);
		handler.sendMSG(acc.getNick() + ",\n\n" + "✉ » Ваш репорт под номером '" + ReportCommand.count + "' отправлен.\n" + "⏳ » Техническая поддержка ответит в течение некоторого времени.");
		// The counter is only raised after the report is stored and announced, so the number in
		// the reply matches its key.
		++ReportCommand.count;
		CooldownManager.createCooldown(acc.getID(), "report", 900L);
	}
	
}
