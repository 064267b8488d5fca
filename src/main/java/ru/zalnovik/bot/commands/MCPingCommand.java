/*
 * Answers the ping command by asking an HTTP API, whose base URL is the config key ping_url, about
 * a game server address, then replies with its player count, max players, version name and
 * description. The address is split on colons. The request path and the JSON fields that are read
 * differ between the host-and-port branch and the host-only branch. A failed fetch or parse, or a
 * missing description, ends in one "cannot connect" reply.
 */
package ru.zalnovik.bot.commands;

import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;

import ru.zalnovik.bot.Account;
import ru.zalnovik.bot.Manager;
import ru.zalnovik.bot.MessageHandler;
import ru.zalnovik.bot.bCommand;

public class MCPingCommand
  implements bCommand
{
  @Override
  public void execute(Account acc, String[] args, MessageHandler handler)
  {
    // The address is the second word; without it a usage hint is sent and nothing is fetched.
    if (args.length < 2) {
      handler.sendMSG(acc.getNick() + ",\n\n💬 » Используйте: пинг [адрес]");
      return;
    }
    // Two or more colon-separated parts take the first branch, which sends parts one and two to
    // the API as host and port. Anything else sends only the first part.
    String[] ip = args[1].split(":");
    if (ip.length > 1)
    {
      JsonElement e = null;
      try
      {
        // The URL is ping_url followed by host, a slash and port, so "host:25565" requests
        // ping_url + "host/25565". Fetch and parse errors are only printed, which leaves e null.
        e = new JsonParser().parse(new InputStreamReader(new URL(Manager.config.getString("ping_url") + ip[0] + "/" + ip[1]).openStream()));
      }
      catch (JsonIOException|JsonSyntaxException|IOException e1)
      {
        e1.printStackTrace();
      }
      String motd = null;
      boolean f = false;
      try
      {
        // Reading description is the success check: a null e, or a missing or non-string field,
        // throws here and sets f.
        motd = e.getAsJsonObject().get("description").getAsString();
      }
      catch (Exception e1)
      {
        f = true;
      }
      if (f)
      {
        handler.sendMSG(acc.getNick() + ",\n\n❌ » Не могу подключится к серверу..");
        return;
      }
      // In this branch the player counts are read straight off the response root, not from a
      // players object.
      String max_online = e.getAsJsonObject().get("max").getAsString();
      String online = e.getAsJsonObject().get("online").getAsString();
      String core = e.getAsJsonObject().get("version").getAsJsonObject().get("name").getAsString();
      try
      {
        // The text goes through ReplacerColor, is encoded to UTF-8 and decoded back, and is then
        // sent.
        handler.sendMSG(new String(MessageHandler.ReplacerColor(
          acc.getNick() + ",\n\n📚 Информация о сервере " + args[1] + "\n" + "ᅠ💫 Онлайн: " + online + "/" + max_online + "\n" + "ᅠ🚀 Ядро: " + core + "\n" + "ᅠ📖 Мотд:\n" + motd).getBytes("utf-8"), "utf-8"));
      }
      catch (UnsupportedEncodingException e1)
      {
        e1.printStackTrace();
      }
    }
    else
    {
      JsonElement e = null;
      try
      {
        // Without a port the URL is ping_url followed by the host alone.
        e = new JsonParser().parse(new InputStreamReader(new URL(Manager.config.getString("ping_url") + ip[0]).openStream()));
      }
      catch (JsonIOException|JsonSyntaxException|IOException e1)
      {
        e1.printStackTrace();
      }
      String motd = null;
      boolean f = false;
      try
      {
        motd = e.getAsJsonObject().get("description").getAsString();
      }
      catch (Exception e1)
      {
        f = true;
      }
      if (f)
      {
        handler.sendMSG(acc.getNick() + ",\n\n❌ » Не могу подключится к серверу..");
        return;
      }
      // Here the counts come from the nested players object.
      String max_online = e.getAsJsonObject().get("players").getAsJsonObject().get("max").getAsString();
      String online = e.getAsJsonObject().get("players").getAsJsonObject().get("online").getAsString();
      String core = e.getAsJsonObject().get("version").getAsJsonObject().get("name").getAsString();
      try
      {
        handler.sendMSG(new String(MessageHandler.ReplacerColor(
          acc.getNick() + ",\n\n📚 Информация о сервере " + args[1] + "\n" + "ᅠ💫 Онлайн: " + online + "/" + max_online + "\n" + "ᅠ🚀 Ядро: " + core + "\n" + "ᅠ📖 Мотд:\n" + motd).getBytes("utf-8"), "utf-8"));
      }
      catch (UnsupportedEncodingException e1)
      {
        e1.printStackTrace();
      }
    }
  }
}
