/*
 * Lists every phone under the config section shop.type-mobile, one line each with its configured
 * number, its name and its price formatted by handler.replacer. The list ends with a hint to buy
 * by number.
 */
package ru.zalnovik.bot.commands;

import ru.zalnovik.bot.Account;
import ru.zalnovik.bot.Manager;
import ru.zalnovik.bot.MessageHandler;
import ru.zalnovik.bot.PropertyManager;
import ru.zalnovik.bot.bCommand;

public class MobilesCommand
  implements bCommand
{
  @Override
  public void execute(Account acc, String[] args, MessageHandler handler)
  {
    StringBuilder sb = new StringBuilder();
    // getKeys(false) returns only the direct children, so each key is one phone name used to build
    // the number and price paths.
    for (String s : Manager.config.getConfigurationSection("shop.type-mobile").getKeys(false)) {
      // With no phone owned, every line gets the orange diamond. Otherwise the owned phone is
      // matched by name, ignoring case.
      if (PropertyManager.getProperty(acc.getID()).getMobile() != null)
      {
        // the phone the user already owns is marked with a blue diamond
        if (PropertyManager.getProperty(acc.getID()).getMobile().toLowerCase().equalsIgnoreCase(s.toLowerCase())) {
          sb.append("🔹 " + Manager.config.getString("shop.type-mobile." + s + ".number") + ". " + s + " (" + handler.replacer(Manager.config.getInt("shop.type-mobile." + s + ".price")) + "₽)\n");
        } else {
          sb.append("🔸 " + Manager.config.getString("shop.type-mobile." + s + ".number") + ". " + s + " (" + handler.replacer(Manager.config.getInt("shop.type-mobile." + s + ".price")) + "₽)\n");
        }
      }
      else {
        sb.append("🔸 " + Manager.config.getString("shop.type-mobile." + s + ".number") + ". " + s + " (" + handler.replacer(Manager.config.getInt("shop.type-mobile." + s + ".price")) + "₽)\n");
      }
    }
    handler.sendMSG(acc.getNick() + ",\n\n🔥Телефоны:\n" + sb.toString() + "\n\nДля покупки введите 'Телефон [номер]'");
  }
}
