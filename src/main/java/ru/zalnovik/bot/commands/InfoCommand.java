/*
 * Answers "инфо [событие]" by repeating the event text with a random percentage.
 */
package ru.zalnovik.bot.commands;

import java.util.Random;

import ru.zalnovik.bot.Account;
import ru.zalnovik.bot.MessageHandler;
import ru.zalnovik.bot.bCommand;

public class InfoCommand implements bCommand {
    @Override
    public void execute(Account acc, String[] args, MessageHandler handler) {
        if (args.length < 2) {
            handler.sendMSG(acc.getNick() + ",\n\n\uD83D\uDCAC » Используйте: инфо [событие]");
            return;
        }
        StringBuilder sb = new StringBuilder();
        // The words after the command are joined with a space after each one. The substring below
        // then cuts the last space, so "инфо будет дождь" gives "будет дождь".
        for (int i = 1; i < args.length; i++) sb.append(args[i] + " ");
        // Any chance from 0 to 100 inclusive.
        int chance = new Random().nextInt(101);

        handler.sendMSG(acc.getNick() + ",\n\n\uD83D\uDD2E » Вероятность того, что " + sb.toString().substring(0, sb.toString().length()-1) + " — " + chance + "%");
    }
}
