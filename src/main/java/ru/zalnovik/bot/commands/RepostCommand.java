/*
 * Lets an owner send one attachment with a text to every id listed under "data" in Manager.data
 * and under "chats" in Manager.chats. Non-owners get no reply at all.
 */
package ru.zalnovik.bot.commands;

import ru.zalnovik.bot.Account;
import ru.zalnovik.bot.Manager;
import ru.zalnovik.bot.MessageHandler;
import ru.zalnovik.bot.bCommand;

public class RepostCommand implements bCommand {
	@Override
	public void execute(Account acc, String[] args, MessageHandler handler) {
		if (!acc.isOwner()){
			return;
		}
		else if (args.length < 3){
		    handler.sendMSG(acc.getNick() + ",\n\n" + "💬 » Используйте: repost [attachment] [текст]");
			return;
		}
		StringBuffer sb = new StringBuffer();
		// Words from index 2 on form the text, because index 1 holds the attachment.
		for (int i = 2; i < args.length; i++) {
			sb.append(args[i] + " ");
		}
		for (String id : Manager.data.getConfigurationSection("data").getKeys(false)){
		  handler.sendAttachent(args[1].toLowerCase(), id, sb.toString());
		}
		for (String id : Manager.chats.getConfigurationSection("chats").getKeys(false)){
		  handler.sendAttachentChat(args[1].toLowerCase(), id, sb.toString());
		}
  	// This reply is sent whether or not the attachment was valid.
  	handler.sendMSG(acc.getNick() + ",\n\n" + "🍂 » Если attachment был верный, то рассылка успешна!");
	}
}
