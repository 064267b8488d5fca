package ru.zalnovik.bot.commands;

import ru.zalnovik.bot.Account;
import ru.zalnovik.bot.Manager;
import ru.zalnovik.bot.MessageHandler;
import ru.zalnovik.bot.bCommand;

public class ChatCommand implements bCommand {

	@Override
	public void execute(Account acc, String[] args, MessageHandler handler) {
		if (!handler.isFromChat()) {
			handler.sendMSG(acc.getNick() + ",\n\n❌ » Данная команда доступна только в беседах!");
			return;
		}
		// sendMSGChat answers in the chat of this message, whatever id it is given.
		handler.sendMSGChat(0L, acc.getNick() + ",\n\n\uD83D\uDCAC » Бот состоит в беседах: "
				+ Manager.chats.getConfigurationSection("chats").getKeys(false).size());
	}
}
