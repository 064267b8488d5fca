/*
 * Replies with the caller's profile: status, balance in ₽, coins in ₳, nick, rating and numeric
 * ID. The text from the caller's property record is appended at the end.
 */
package ru.zalnovik.bot.commands;

import ru.zalnovik.bot.Account;
import ru.zalnovik.bot.MessageHandler;
import ru.zalnovik.bot.PropertyManager;
import ru.zalnovik.bot.bCommand;

public class ProfielCommand
  implements bCommand
{
  @Override
  public void execute(Account acc, String[] args, MessageHandler handler)
  {
    // Balance, coins and rating go through handler.replacer for display; the ID is printed raw.
    handler.sendMSG(acc.getNick() + ",\n\n👤 Ваш профиль аккаунта:\n\n🎀 » Ваш статус: " + acc.getStatus() + "\n💰 » Ваш игровой баланс: " + handler.replacer(acc.getBalance()) + "₽" + "\n💎 »  Ваши АлиКоины: " + handler.replacer(acc.getCoins()) + "₳" + "\n🍃  » Ваш ник: " + acc.getNick() + "\n👑 » Ваш рейтинг: " + handler.replacer(acc.getReting()) + " штук(а)" + "\n🆔 » Цифровой ид: " + acc.getID()
      + PropertyManager.getProperty(acc.getID()).getProperty());
  }
}
