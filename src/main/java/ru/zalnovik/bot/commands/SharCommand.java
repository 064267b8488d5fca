/*
 * Answers a yes-or-no question with a random prediction that repeats the sender's question text.
 * Two independent draws choose the sentence: one decides between an affirmative and a negative
 * answer, and the other picks the wording.
 */
package ru.zalnovik.bot.commands;

import ru.zalnovik.bot.Account;
import ru.zalnovik.bot.MessageHandler;
import ru.zalnovik.bot.bCommand;

public class SharCommand implements bCommand {
	@Override
	public void execute(Account acc, String[] args, MessageHandler handler) {
        if (args.length < 2) {
            handler.sendMSG(acc.getNick() + ",\n\n\uD83D\uDCAC » Используйте: шар [вопрос]");
            return;
        }
        // Both values fall in 0..99. An r above 50 (49 of 100 values) gives an affirmative answer,
        // and a random of 50 or more picks the softer "it seems" phrasing.
        int random = (int) (0.0 + (Math.random() * 100.0));
        int r = (int) (0.0 + (Math.random() * 100.0));
        StringBuffer sb = new StringBuffer();
        // Every word after the command is appended with a trailing space, and the substring calls
        // below drop the last space, so "a b " becomes "a b".
        for (int i = 1; i < args.length; i++) sb.append(args[i] + " ");
        if(r > 50) {
            if(random >= 50) handler.sendMSG(acc.getNick() + ",\n\n\uD83D\uDD2E Мне кажется, что " + sb.toString().substring(0, sb.toString().length()-1));
            else handler.sendMSG(acc.getNick() + ",\n\n\uD83D\uDD2E Я думаю, что точно " + sb.toString().substring(0, sb.toString().length()-1));
        }
        else {
            if(random >= 50) handler.sendMSG(acc.getNick() + ",\n\n\uD83D\uDD2E Мне кажется не " + sb.toString().substring(0, sb.toString().length()-1));
            else handler.sendMSG(acc.getNick() + ",\n\n\uD83D\uDD2E Я точно уверена, что не " + sb.toString().substring(0, sb.toString().length()-1));
        }
    }
}
