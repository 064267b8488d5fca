/*
 * Answers a "when" question by repeating the event text and appending one date phrase, picked at
 * random from a fixed list of six.
 */
package ru.zalnovik.bot.commands;

import java.util.Random;

import ru.zalnovik.bot.Account;
import ru.zalnovik.bot.MessageHandler;
import ru.zalnovik.bot.bCommand;

public class WhereCommand implements bCommand {
    @Override
    public void execute(Account acc, String[] args, MessageHandler handler) {
        if (args.length < 2) {
            handler.sendMSG(acc.getNick() + ",\n\n\uD83D\uDCAC » Используйте: когда [событие]");
            return;
        }
        StringBuilder sb = new StringBuilder();
        // Words after the command are joined with trailing spaces; the substring in the reply
        // removes the last one.
        for (int i = 1; i < args.length; i++) sb.append(args[i] + " ");
        String[] data = new String[]{"завтра", "сегодня", "в 2027 году", "1 сентября", "в 2019 году", "14 августа"};
        // nextInt(data.length) yields 0 to 5, so every entry can be chosen.
        String date = data[new Random().nextInt(data.length)];

        handler.sendMSG(acc.getNick() + ",\n\n\uD83D\uDD2E Событие: '" + sb.toString().substring(0, sb.toString().length()-1) + "' случится " + date);
    }
}
