/*
 * Moves money from the caller to the account whose ID is the first argument. The amount text is
 * expanded from its suffix, parsed as a long and made positive. Then the target is resolved, and a
 * missing account is created for it. The target's balance cap and the caller's funds are checked
 * before both balances change and both accounts are saved.
 */
package ru.zalnovik.bot.commands;

import java.util.ArrayList;

import ru.zalnovik.bot.Account;
import ru.zalnovik.bot.AccountManager;
import ru.zalnovik.bot.MessageHandler;
import ru.zalnovik.bot.bCommand;

public class PayCommand
  implements bCommand
{
  @Override
  public void execute(Account acc, String[] args, MessageHandler handler)
  {
    if (args.length < 3)
    {
      handler.sendMSG(acc.getNick() + ",\n\n💬 » Используйте: перевести [ид] [сумма]");
      return;
    }
    // amount suffixes: "к" = thousand, "кк" = million, "ккк" = billion
    if (args[2].toLowerCase().contains("ккк")) {
      try
      {
        args[2] = args[2].toLowerCase().replace("ккк", "000000000");
        // This early funds check runs only for suffixed amounts; plain numbers are checked further
        // down.
        if (Long.valueOf(args[2]) > acc.getBalance())
        {
          handler.sendMSG(acc.getNick() + ",\n\n❌ » На вашем счету недостаточно средств!");
          return;
        }
      }
      catch (Exception e)
      {
        handler.sendMSG(acc.getNick() + ",\n\n❌ » Неверно указана сумма!");
        return;
      }
    } else if (args[2].toLowerCase().contains("кк")) {
      try
      {
        args[2] = args[2].toLowerCase().replace("кк", "000000");
        if (Long.valueOf(args[2]) > acc.getBalance())
        {
          handler.sendMSG(acc.getNick() + ",\n\n❌ » На вашем счету недостаточно средств!");
          return;
        }
      }
      catch (Exception e)
      {
        handler.sendMSG(acc.getNick() + ",\n\n❌ » Неверно указана сумма!");
        return;
      }
    } else if (args[2].toLowerCase().contains("к")) {
      try
      {
        args[2] = args[2].toLowerCase().replace("к", "000");
        if (Long.valueOf(args[2]) > acc.getBalance())
        {
          handler.sendMSG(acc.getNick() + ",\n\n❌ » На вашем счету недостаточно средств!");
          return;
        }
      }
      catch (Exception e)
      {
        handler.sendMSG(acc.getNick() + ",\n\n❌ » Неверно указана сумма!");
        return;
      }
    }
    long money = 0L;
    try
    {
      // A negative amount is sent as its absolute value, so "-500" transfers 500. The lowest long
      // has none and is refused.
      money = Math.absExact(Long.parseLong(args[2]));
    }
    catch (Exception e)
    {
      handler.sendMSG(acc.getNick() + ",\n\n❌ » Неверно указана сумма!");
      return;
    }
    // Zero is refused after parsing, which also catches "0к".
    if (money == 0L)
    {
      handler.sendMSG(acc.getNick() + ",\n\n❌ » Неверно указана сумма!");
      return;
    }
    Integer id = 0;
    try
    {
      // Any exception from resolving the ID is reported as a nonexistent user.
      id = handler.getIDInt(args[1]);
    }
    catch (Exception e)
    {
      handler.sendMSG(acc.getNick() + ",\n\n❌ » Пользователя с таким ИД не существует!");
      return;
    }
    if (acc.getID() == id)
    {
      handler.sendMSG(acc.getNick() + ",\n\n❌ » Самому себе нельзя переводить деньги!");
      return;
    }
    Account acc1 = AccountManager.getAccount(id);
    if (acc1 == null)
    {
      ArrayList<String> list = new ArrayList<>();
      // A target with no account gets a new one with 1500 balance and the status text
      // "Пользователь". It is saved before the checks below, so it stays even if the transfer is
      // then refused.
      acc1 = AccountManager.createAcc(id, 1500L, "Пользователь", false, list, 0L, 0L);
      acc1.setAccConfig();
    }
    // A target holding 10^16 or more accepts nothing. The amount being sent is not added in this
    // check.
    if (acc1.getBalance() >= 10000000000000000L)
    {
      handler.sendMSG(acc.getNick() + ",\n\n❌ » У данного пользователя достиг лимит баланса!");
      return;
    }
    if (acc.getBalance() < money)
    {
      handler.sendMSG(acc.getNick() + ",\n\n❌ » Недостаточно средств на счету!");
      return;
    }
    // Both balances change in memory first, then both accounts are written with setAccConfig.
    acc1.addBalance(money);
    acc.revBalance(money);
    acc1.setAccConfig();
    acc.setAccConfig();
    handler.sendMSG(acc.getNick() + ",\n\n📤 Вы перевели " + handler.replacer(money) + "₽ на счет пользователя '@id" + id + " (" + handler.getFullName(id.toString()) + ")'");
  }
}
