/*
 * Lists and sells the yachts defined under config section "shop.type-yatch", where each key has a
 * number and a price. With no argument it prints the catalogue and marks the yacht the account
 * owns. With a number, it finds the key with that number and checks that the user has no yacht and
 * enough balance. It then records the yacht on the property, calls update, debits the price and
 * calls setAccConfig. Holding a yacht blocks any further purchase until it is sold.
 */
package ru.zalnovik.bot.commands;

import ru.zalnovik.bot.Account;
import ru.zalnovik.bot.Manager;
import ru.zalnovik.bot.MessageHandler;
import ru.zalnovik.bot.PropertyManager;
import ru.zalnovik.bot.bCommand;

public class YatchsCommand implements bCommand {
    @Override
    public void execute(Account acc, String[] args, MessageHandler handler) {
        if(args.length < 2) {
            StringBuilder sb = new StringBuilder();
            // getKeys(false) gives only the direct child keys, so each s is one yacht name.
            for (String s : Manager.config.getConfigurationSection("shop.type-yatch").getKeys(false)) {
                // The owned yacht gets the blue diamond marker and all others the orange one;
                // names are compared ignoring case.
                if (PropertyManager.getProperty(acc.getID()).getYatch() != null) {
                    if (PropertyManager.getProperty(acc.getID()).getYatch().toLowerCase().equalsIgnoreCase(s.toLowerCase()))
                        sb.append("\uD83D\uDD39 " + Manager.config.getString("shop.type-yatch." + s + ".number") + ". " + s + " ("
                                + handler.replacer(Manager.config.getInt("shop.type-yatch." + s + ".price")) + "₽)\n");
                    else
                        sb.append("\uD83D\uDD38 " + Manager.config.getString("shop.type-yatch." + s + ".number") + ". " + s + "("
                                + handler.replacer(Manager.config.getInt("shop.type-yatch." + s + ".price")) + "₽)\n");
                }
                else
                    sb.append("\uD83D\uDD38 " + Manager.config.getString("shop.type-yatch." + s + ".number") + ". " + s + " ("
                            + handler.replacer(Manager.config.getInt("shop.type-yatch." + s + ".price")) + "₽)\n");
            }
            handler.sendMSG(acc.getNick() + ",\n\n\uD83D\uDD25Яхты:\n" + sb.toString() + "\n\nДля покупки введите 'Яхты [номер]'");
            return;
        }

        int number = 0;
        try {
            // Math.abs lets "-3" select item 3; text that is not a valid int, including numbers
            // out of int range, lands in the catch.
            number = Math.abs(Integer.parseInt(args[1]));
        }
        catch(Exception e) {
            handler.sendMSG(acc.getNick() + ",\n\n❌ » Неверно указан номер!");
            return;
        }
        // Zero is rejected here, before the catalogue search.
        if(number == 0) {handler.sendMSG(acc.getNick() + ",\n\n❌ » Неверно указан номер!"); return;}

        // Any yacht already owned blocks the purchase, whatever number was requested.
        if(PropertyManager.getProperty(acc.getID()).getYatch() != null) {
            handler.sendMSG(acc.getNick() + ",\n\n❌ » У вас уже есть яхта ("  + PropertyManager.getProperty(acc.getID()).getYatch() + "), введите 'Продать яхту'");
            return;
        }

        StringBuilder sb = new StringBuilder();
        // The matching name is gathered into sb, so an empty builder afterwards means no key has
        // that number.
        for(String s : Manager.config.getConfigurationSection("shop.type-yatch").getKeys(false)) if(Manager.config.getInt("shop.type-yatch." + s + ".number") == number) sb.append(s);
        if(sb.toString().isEmpty()) {
            handler.sendMSG(acc.getNick() + ",\n\n❌ » Неверно указан номер!");
            return;
        }
        // A price equal to the balance is allowed: a price of 5000 with a balance of 5000 buys the
        // yacht and leaves 0.
        if(Manager.config.getInt("shop.type-yatch." + sb.toString() + ".price") > acc.getBalance()) {
            handler.sendMSG(acc.getNick() + ",\n\n❌ » Недостаточно средств на счету!");
            return;
        }

        // Ownership is set and update is called before the balance is debited and setAccConfig is
        // called.
        PropertyManager.getProperty(acc.getID()).setYatch(sb.toString());
        PropertyManager.getProperty(acc.getID()).update();
        acc.revBalance(Manager.config.getInt("shop.type-yatch." + sb.toString() + ".price"));
        acc.setAccConfig();
        handler.sendMSG(acc.getNick() + ",\n\n\uD83D\uDCB5 Вы купили яхту '" + sb.toString() + "' за " + handler.replacer(Manager.config.getInt("shop.type-yatch." + sb.toString() + ".price")) + "₽");
    }
}
