package ru.zalnovik.bot.commands;

import ru.zalnovik.bot.Account;
import ru.zalnovik.bot.MessageHandler;
import ru.zalnovik.bot.PropertyManager;
import ru.zalnovik.bot.bCommand;

/**
 * Replies with the sender's status, balance, coins, nick, rating and ID. The PropertyManager text
 * is appended right after the ID with no separator added here.
 */
public class ProfielCommand
  implements bCommand
{
  @Override
  public void execute(Account acc, String[] args, MessageHandler handler)
  {
    handler.sendMSG(new StringBuilder(String.valueOf(acc.getNick())).append(",\n\n👤 Ваш профиль аккаунта:\n\n🎀 » Ваш статус: ").append(acc.getStatus()).append("\n💰 » Ваш игровой баланс: ").append(handler.replacer(acc.getBalance())).append("₽").append("\n💎 »  Ваши АлиКоины: ").append(handler.replacer(acc.getCoins())).append("₳").append("\n🍃  » Ваш ник: ").append(acc.getNick()).append("\n👑 » Ваш рейтинг: ").append(handler.replacer(acc.getReting())).append(" штук(а)").append("\n🆔 » Цифровой ид: ").append(acc.getID())
      .append(PropertyManager.getProperty(acc.getID()).getProperty()).toString());
  }
}
