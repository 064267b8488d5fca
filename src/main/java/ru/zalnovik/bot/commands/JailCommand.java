/*
 * Answers "арестуй [кого]" by repeating the target text with a random term in years.
 */
package ru.zalnovik.bot.commands;

import java.util.Random;

import ru.zalnovik.bot.Account;
import ru.zalnovik.bot.MessageHandler;
import ru.zalnovik.bot.bCommand;

public class JailCommand implements bCommand {
    @Override
    public void execute(Account acc, String[] args, MessageHandler handler) {
        if (args.length < 2) {
            handler.sendMSG(acc.getNick() + ",\n\n\uD83D\uDCAC » Используйте: арестуй [кого]");
            return;
        }
        StringBuilder sb = new StringBuilder();
        // All words after the command form the target, so "арестуй васю петю" gives "васю петю".
        // The substring below drops the trailing space.
        for (int i = 1; i < args.length; i++) sb.append(args[i] + " ");
        // A term of 1 to 25 years.
        int years = 1 + new Random().nextInt(25);

        handler.sendMSG(acc.getNick() + ",\n\n\uD83D\uDC6E » " + sb.toString().substring(0, sb.toString().length()-1) + " арестован(а) на " + years + " г.");
    }
}
