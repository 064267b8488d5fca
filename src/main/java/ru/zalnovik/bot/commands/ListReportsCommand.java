/*
 * Shows agents and owners every open report in Manager.reports, one line each with number, author
 * mention, nick and question; others get no reply. The lines are sorted by report number, and the
 * header tells how to answer with ans.
 */
package ru.zalnovik.bot.commands;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import ru.zalnovik.bot.Account;
import ru.zalnovik.bot.Manager;
import ru.zalnovik.bot.MessageHandler;
import ru.zalnovik.bot.Report;
import ru.zalnovik.bot.bCommand;

public class ListReportsCommand implements bCommand {

	@Override
	public void execute(Account acc, String[] args, MessageHandler handler) {
		if(!acc.isAgent() && !acc.isOwner()) return;
		if(Manager.reports.isEmpty()) {
			handler.sendMSG(acc.getNick() + ",\n\n\u274c » Список репортов пуст!");
			return;
		}
		// The values are copied into a new list before sorting, so the sort leaves Manager.reports
		// itself untouched.
		List<Report> list = new ArrayList<Report>(Manager.reports.values());
		list.sort(Comparator.comparingInt(Report::getNumber));
		StringBuffer sb = new StringBuffer(acc.getNick() + ",\n\n\ud83d\udccb » Открытые репорты (ответ: ans [номер] [текст]):\n\n");
		for(Report report : list) {
			String nick = null;
			// Nicks are keyed by the author id as a string. A missing entry shows as
			// "Пользователь".
			if(Manager.nicks.get(Integer.toString(report.getID())) == null) {
				nick = "Пользователь";
			}else nick = Manager.nicks.get(Integer.toString(report.getID()));
			sb.append("\ud83d\udd38 " + report.getNumber() + ". @id" + report.getID() + " (" + nick + "): " + report.getAsk() + "\n");
		}
		handler.sendMSG(sb.toString());
	}
}
