/*
 * Sets the caller's nick after checking that the given word is 4 to 16 characters long.
 */
package ru.zalnovik.bot.commands;

import java.io.IOException;

import ru.zalnovik.bot.Account;
import ru.zalnovik.bot.Manager;
import ru.zalnovik.bot.MessageHandler;
import ru.zalnovik.bot.bCommand;

public class NickCommand
  implements bCommand
{
  @Override
  public void execute(Account acc, String[] args, MessageHandler handler)
  {
    if (args.length < 2)
    {
      handler.sendMSG(acc.getNick() + ",\n\n💬 » Используйте: ник [ник]");
      return;
    }
    // Length is measured before trimming, but the trimmed text is what is echoed and stored.
    if (args[1].length() < 4)
    {
      handler.sendMSG(acc.getNick() + ",\n\n❌ » Минимальное кол-во символов в нике: 4");
      return;
    }
    if (args[1].length() > 16)
    {
      handler.sendMSG(acc.getNick() + ",\n\n❌ » Максимальное кол-во символов в нике: 16");
      return;
    }
    // The confirmation is sent before the nick is saved; an IOException from the save is only
    // printed.
    handler.sendMSG(acc.getNick() + ",\n\n♻ » Вы установили себе ник: " + args[1].trim());
    try
    {
      Manager.setNick(Integer.toString(acc.getID()), args[1].trim());
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }
}
