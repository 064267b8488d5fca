/*
 * Lets the owner reload config.yml, data.yml and property.yml from disk into Manager's config,
 * data and prop fields, then sends a confirmation.
 */
package ru.zalnovik.bot.commands;

import java.io.File;

import ru.zalnovik.bot.Account;
import ru.zalnovik.bot.Manager;
import ru.zalnovik.bot.MessageHandler;
import ru.zalnovik.bot.bCommand;
import ru.zalnovik.bot.config.YamlConfiguration;

public class ReloadCommand
  implements bCommand
{
  @Override
  public void execute(Account acc, String[] args, MessageHandler handler)
  {
    // Anyone else gets no reply at all.
    if (!acc.isOwner()) {
      return;
    }
    // Each field is replaced with a newly loaded configuration; the file paths are relative to the
    // working directory.
    Manager.config = YamlConfiguration.loadConfiguration(new File("config.yml"));
    Manager.data = YamlConfiguration.loadConfiguration(new File("data.yml"));
    Manager.prop = YamlConfiguration.loadConfiguration(new File("property.yml"));
    
    handler.sendMSG(acc.getNick() + ",\n\n♻ Конфигурация бота успешно перезагружена!");
  }
}
