package ru.zalnovik.bot.commands;

import ru.zalnovik.bot.Account;
import ru.zalnovik.bot.Manager;
import ru.zalnovik.bot.MessageHandler;
import ru.zalnovik.bot.PropertyManager;
import ru.zalnovik.bot.bCommand;

/**
 * Lists every phone under shop.type-mobile in config with its number and price. Example line: "🔸
 * 3. Name (price₽)", with the price formatted by handler.replacer.
 */
public class MobilesCommand
  implements bCommand
{
  @Override
  public void execute(Account acc, String[] args, MessageHandler handler)
  {
    StringBuilder sb = new StringBuilder();
    // getKeys(false) returns only direct children, so each s is one phone name.
    for (String s : Manager.config.getConfigurationSection("shop.type-mobile").getKeys(false)) {
      // With no phone owned, every entry gets the orange diamond.
      if (PropertyManager.getProperty(acc.getID()).getMobile() != null)
      {
        // the phone the user already owns is marked with a blue diamond
        if (PropertyManager.getProperty(acc.getID()).getMobile().toLowerCase().equalsIgnoreCase(s.toLowerCase())) {
          sb.append(new StringBuilder("🔹 ").append(Manager.config.getString(new StringBuilder("shop.type-mobile.").append(s).append(".number").toString())).append(". ").append(s).append(" (").append(handler.replacer(Manager.config.getInt(new StringBuilder("shop.type-mobile.").append(s).append(".price").toString()))).append("₽)\n").toString());
        } else {
          sb.append(new StringBuilder("🔸 ").append(Manager.config.getString(new StringBuilder("shop.type-mobile.").append(s).append(".number").toString())).append(". ").append(s).append(" (").append(handler.replacer(Manager.config.getInt(new StringBuilder("shop.type-mobile.").append(s).append(".price").toString()))).append(
            "₽)\n").toString());
        }
      }
      else {
        sb.append(new StringBuilder("🔸 ").append(Manager.config.getString(new StringBuilder("shop.type-mobile.").append(s).append(".number").toString())).append(". ").append(s).append(" (").append(handler.replacer(Manager.config.getInt(new StringBuilder("shop.type-mobile.").append(s).append(".price").toString()))).append("₽)\n").toString());
      }
    }
    handler.sendMSG(new StringBuilder(String.valueOf(acc.getNick())).append(",\n\n🔥Телефоны:\n").append(sb.toString()).append("\n\nДля покупки введите 'Телефон [номер]'").toString());
  }
}
