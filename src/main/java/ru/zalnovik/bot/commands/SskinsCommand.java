/*
 * Sells every skin on the account at its configured price, adds each price to the balance and
 * clears the list. It then calls setAccConfig, replies with an itemised list and the total, and
 * starts the "sskins" cooldown. An empty skin list or a balance at the cap makes it reply with a
 * refusal and return before any state change or cooldown.
 */
package ru.zalnovik.bot.commands;

import ru.zalnovik.bot.Account;
import ru.zalnovik.bot.Manager;
import ru.zalnovik.bot.MessageHandler;
import ru.zalnovik.bot.bCommand;
import ru.zalnovik.bot.cooldown.CooldownManager;

public class SskinsCommand implements bCommand {
    @Override
    public void execute(Account acc, String[] args, MessageHandler handler) {
        StringBuffer sb = new StringBuffer("\uD83C\uDF43 Проданые скины:\n");

        if(acc.getSkins().isEmpty()) {
            handler.sendMSG(acc.getNick() + ",\n\n❌ » У вас нету скинов!");
            return;
        }
        // The cap is checked once, before any price is credited.
        if(acc.getBalance() >= 10000000000000000L) {
            handler.sendMSG(acc.getNick() + ",\n\n❌ » Вы достинглы лимита баланса! Ваш баланс: " + handler.replacer(acc.getBalance()) + "₽");
            return;
        }

        // all only feeds the reported total; each price is read from "skins.<name>.price"
        // separately for the text, the credit and the sum.
        int all = 0;
        for (String s : acc.getSkins()) {
            sb.append("✅  " + s + " за " + handler.replacer(Manager.config.getInt("skins." + s + ".price")) + "₽\n");
            acc.addBalance(Manager.config.getInt("skins." + s + ".price"));
            all = all + (Manager.config.getInt("skins." + s + ".price"));
        }

        // The list is cleared only after the loop has finished iterating it, and setAccConfig is
        // called once after both the balance and the list have changed.
        acc.getSkins().clear();
        acc.setAccConfig();

        handler.sendMSG(acc.getNick() + ",\n\n" + sb.toString() + "\n\uD83D\uDCB0 Общая сумма продажи: " + handler.replacer(all) + "₽");
        // The cooldown is created only on this successful path.
        CooldownManager.createCooldown(acc.getID(), "sskins", 3600);
    }
}
