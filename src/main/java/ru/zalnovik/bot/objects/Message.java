package ru.zalnovik.bot.objects;

/**
 * One incoming message. VK numbers group chats from 2000000000 on; other peers are users.
 */
public class Message {

	private int fromId;
	private String text;
	private long peerId;
	private long conversationMessageId;

	public Message(int fromId, String text, long peerId, long conversationMessageId) {
		this.fromId = fromId;
		this.text = text;
		this.peerId = peerId;
		this.conversationMessageId = conversationMessageId;
	}

	public int authorId() {
		return fromId;
	}

	public String getText() {
		return text;
	}

	public long getChatId() {
		return peerId;
	}

	public boolean isFromChat() {
		return peerId >= 2000000000L;
	}
}
