/*
 * Contract for a bot command, run with the calling account, the split message words and the
 * handler used to reply.
 */
package ru.zalnovik.bot;

public interface bCommand {
	
	public void execute(Account acc, String[] args, MessageHandler handler);
	
}
