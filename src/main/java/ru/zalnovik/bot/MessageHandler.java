/*
 * Handles one incoming message per instance, normally on its own thread through run. It makes sure
 * the author has Account, Property and Ferm records and a stored nick, then looks up the first
 * word of the text in a static command table shared by all instances and hands the matching
 * command the account, the split words and this handler. Commands answer through the send helpers
 * here, which post form bodies to messages.send at the configured api_url with the configured
 * access token: to the chat when the message came from one, to the author otherwise. The other
 * helpers look up user names and ids with users.get, read text files, group digits with dots and
 * strip §-prefixed codes.
 */
package ru.zalnovik.bot;

import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import ru.zalnovik.bot.http.Requests;
import ru.zalnovik.bot.objects.Message;

/**
 * Extends Thread so that start() processes the message through run; handleMessage does the same
 * work on the calling thread but skips the chat registration and the reply to unknown commands.
 */
public class MessageHandler extends Thread {

	/**
	 * The message being handled; every send helper without an explicit recipient takes the chat id
	 * or the author id from it.
	 */
	private Message message;
	/**
	 * Static, so a command registered once is seen by every handler; keys are matched against the
	 * lowercased first word, so a key holding uppercase letters never matches.
	 */
	private static HashMap<String, bCommand> commands = new HashMap<String, bCommand>();

	public MessageHandler(Message message) {
		this.message = message;
	}

	public void handleMessage() {
		String[] args = message.getText().toLowerCase().split(" ");
		// Each lookup below is get-or-create: a missing record is created for the author and gets
		// its setAccConfig or update call before any command sees it.
		Account acc = AccountManager.getAccount(message.authorId());
		if (acc == null) {
			ArrayList<String> list = new ArrayList<String>();
			// A new account starts from fixed values and an empty list.
			acc = AccountManager.createAcc(message.authorId(), 1500L, "Пользователь",
					false, list, 0L, 0L);
			acc.setAccConfig();
		}
		Property prop = PropertyManager.getProperty(message.authorId());
		if (prop == null) {
			prop = PropertyManager.createAcc(message.authorId(), null, null, null, null);
			prop.update();
		}
		Ferm ferm = FermManager.getFerm(message.authorId());
		if (ferm == null) {
			ferm = FermManager.addFerm(message.authorId(), null, 0L);
			ferm.update();
		}
		// The nick is fetched only for authors with no entry yet. getFirstName returns null if the
		// reply cannot be parsed.
		if (Manager.nicks.get(Integer.toString(message.authorId())) == null) {
			try {
				Manager.setNick(Integer.toString(message.authorId()),
						getFirstName());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Matching uses the lowercased first word, but execute receives the words split from the
		// original text, so commands here see the user's own letter case.
		if (commands.containsKey(args[0].toLowerCase()))
			commands.get(args[0].toLowerCase()).execute(acc, message.getText()
					.split(" "), this);
	}

	/**
	 * A second registration under the same key replaces the first.
	 */
	public static void registerCommand(String cmd, bCommand clasz) {
		commands.put(cmd, clasz);
	}

	/**
	 * String.valueOf turns a null value into the text "null" before encoding; UTF-8 is a charset
	 * every JVM must support, so the catch is not expected to run.
	 */
	private static String encode(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * The result is the list's toString, so lines "a" and "b" give "[a, b]". A missing file throws
	 * before any reading; a read error is printed and the lines read so far are returned.
	 * FileReader decodes with the platform default charset.
	 */
	public String readLinesAsString(String path) {
		File file = new File(path);
		ArrayList<String> list = new ArrayList<String>();
		if (!file.exists()) {
			throw new RuntimeException("File not found");
		}
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(file));
			String line;
			while ((line = reader.readLine()) != null)
				list.add(line);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (reader != null)
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		return list.toString();
	}

	/**
	 * Same reading rules as readLinesAsString, but returns the lines as a list.
	 */
	public ArrayList<String> readLines(String path) {
		File file = new File(path);
		ArrayList<String> list = new ArrayList<String>();
		if (!file.exists()) {
			throw new RuntimeException("File not found");
		}
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(file));
			String line;
			while ((line = reader.readLine()) != null)
				list.add(line);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (reader != null)
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		return list;
	}

	public void sendMSG(String text) {
		String[] hints = {
				"\n\n⚠ » Нашли баг/недоработку, то пропишите 'репорт [описание недоработки]'.",
				"\n\n⚠ » Информация о боте -- пропишите 'бот'.",
				"\n\n⚠ » Список администраторов -- пропишите 'админы'." };
		// nextInt(3) yields 0, 1 or 2, so each of the three hints is equally likely to be
		// appended.
		text += hints[new Random().nextInt(hints.length)];
		// A chat message is answered with peer_id set to the chat id, a private one with user_id
		// set to the author; the API response is only printed to standard output.
		if (this.message.isFromChat()) {
			System.out
					.println(Requests
							.post(Manager.config.getString("api_url") + "messages.send"
									, "peer_id=" + this.message.getChatId()
											+ "&access_token="
											+ Manager.config
													.getString("access_token")
											+ "&message=" + encode(text) + "&v=5.80"));
		} else
			System.out
					.println(Requests
							.post(Manager.config.getString("api_url") + "messages.send"
									, "user_id=" + this.message.authorId()
											+ "&access_token="
											+ Manager.config
													.getString("access_token")
											+ "&message=" + encode(text) + "&v=5.80"));
	}

	/**
	 * Posts to the chat of the current message, without a hint.
	 */
	public void sendMSGChat(long id, String text) {
		System.out.println(Requests.post(Manager.config.getString("api_url") + "messages.send",
				"peer_id=" + message.getChatId()
						+ "&access_token="
						+ Manager.config
						.getString("access_token")
						+ "&message=" + encode(text) + "&v=5.80"));
	}

	/**
	 * Sends to the given user id with a random hint, whether or not the current message came from
	 * a chat.
	 */
	public void sendMSG(Integer id, String text) {
		String[] hints = {
				"\n\n⚠ » Нашли баг/недоработку, то пропишите 'репорт [описание недоработки]'.",
				"\n\n⚠ » Информация о боте -- пропишите 'бот'.",
				"\n\n⚠ » Список администраторов -- пропишите 'админы'." };
		text += hints[new Random().nextInt(hints.length)];
		System.out.println(Requests.post(Manager.config.getString("api_url") + "messages.send",
				"user_id=" + id + "&access_token="
						+ Manager.config.getString("access_token")
						+ "&message=" + encode(text) + "&v=5.80"));
	}

	/**
	 * Same as the sendMSG overload above, but with no hint appended.
	 */
	public void sendMSGnoPiar(Integer id, String text) {
		System.out.println(Requests.post(Manager.config.getString("api_url") + "messages.send",
				"user_id=" + id + "&access_token="
						+ Manager.config.getString("access_token")
						+ "&message=" + encode(text) + "&v=5.80"));
	}

	/**
	 * Routes like sendMSG(String) and adds the URL-encoded attachment parameter after the text and
	 * hint.
	 */
	public void sendMSG(String text, String attachments) {
		String[] hints = {
				"\n\n⚠ » Нашли баг/недоработку, то пропишите 'репорт [описание недоработки]'.",
				"\n\n⚠ » Информация о боте -- пропишите 'бот'.",
				"\n\n⚠ » Список администраторов -- пропишите 'админы'." };
		text += hints[new Random().nextInt(hints.length)];
		if (this.message.isFromChat()) {
			System.out.println(Requests.post(Manager.config.getString("api_url") + "messages.send",
					"peer_id=" + this.message.getChatId()
							+ "&access_token="
							+ Manager.config.getString("access_token")
							+ "&message=" + encode(text) + "&attachment="
							+ encode(attachments) + "&v=5.80"));
		} else {
			System.out
					.println(Requests
							.post(Manager.config.getString("api_url") + "messages.send"
									, "user_id=" + this.message.authorId()
											+ "&access_token="
											+ Manager.config.getString("access_token")
											+ "&message=" + encode(text)
											+ "&attachment=" + encode(attachments)
											+ "&v=5.80"));
		}
	}

	/**
	 * Same routing and attachment as above, but with no hint appended.
	 */
	public void sendMSGnotPiar(String text, String attachments) {
		if (message.isFromChat()) {
			System.out.println(Requests.post(Manager.config.getString("api_url") + "messages.send",
					"peer_id=" + message.getChatId()
							+ "&access_token="
							+ Manager.config
									.getString("access_token")
							+ "&message=" + encode(text) + "&attachment="
							+ encode(attachments) + "&v=5.80"));
		} else {
			System.out
					.println(Requests
							.post(Manager.config.getString("api_url") + "messages.send"
									, "user_id=" + this.message.authorId()
											+ "&access_token="
											+ Manager.config
											.getString("access_token")
											+ "&message=" + encode(text)
											+ "&attachment=" + encode(attachments)
											+ "&v=5.80"));
		}
	}

	/**
	 * Sends to a user given as a string, which is URL-encoded too; a null text drops the message
	 * parameter so only the attachment is sent. The response is not printed.
	 */
	public void sendAttachent(String attachments, String id, String text) {
		StringBuffer sb = new StringBuffer();

		for (String s : Manager.config.getConfigurationSection(
				"addons_messages").getKeys(false)) {
			sb.append(s + ",");
		}

		if (text == null)
			Requests.post(Manager.config.getString("api_url") + "messages.send",
					"user_id=" + encode(id) + "&access_token="
							+ Manager.config.getString("access_token")
							+ "&attachment=" + encode(attachments) + "&v=5.80");
		else
			Requests.post(Manager.config.getString("api_url") + "messages.send",
					"user_id=" + encode(id) + "&access_token="
							+ Manager.config.getString("access_token")
							+ "&message=" + encode(text) + "&attachment="
							+ encode(attachments) + "&v=5.80");
	}

	/**
	 * Chat counterpart of sendAttachent: the id is sent as peer_id.
	 */
	public void sendAttachentChat(String attachments, String id, String text) {
		StringBuffer sb = new StringBuffer();

		for (String s : Manager.config.getConfigurationSection(
				"addons_messages").getKeys(false)) {
			sb.append(s + ",");
		}

		if (text == null)
			Requests.post(Manager.config.getString("api_url") + "messages.send",
					"peer_id=" + encode(id) + "&access_token="
							+ Manager.config.getString("access_token")
							+ "&attachment=" + encode(attachments) + "&v=5.80");
		else
			Requests.post(Manager.config.getString("api_url") + "messages.send",
					"peer_id=" + encode(id) + "&access_token="
							+ Manager.config.getString("access_token")
							+ "&message=" + encode(text) + "&attachment=" + encode(attachments)
							+ "&v=5.80");
	}

	/**
	 * Edits by message id, with peer_id set to the author of the current message.
	 */
	public void editMessage(String message_id, String text) {
		Requests.post(Manager.config.getString("api_url") + "messages.edit", "peer_id="
				+ message.authorId() + "&access_token="
				+ Manager.config.getString("access_token") + "&message_id="
				+ encode(message_id) + "&message=" + encode(text) + "&v=5.80");
	}

	/**
	 * Joins first_name and last_name of the first element of the response array with one space, so
	 * X and Y give "X Y".
	 */
	public String getFullName(String id) {
		JsonElement b = null;
		try {
			b = new JsonParser().parse(Requests.get(
					Manager.config.getString("api_url") + "users.get?user_ids=" + encode(id)
							+ "&access_token="
							+ Manager.config.getString("access_token")
							+ "&v=5.80"));
		} catch (JsonIOException | JsonSyntaxException | UncheckedIOException e) {
			e.printStackTrace();
			System.out.println(e.getLocalizedMessage());
		}
		return b.getAsJsonObject().get("response").getAsJsonArray().get(0)
				.getAsJsonObject().get("first_name").getAsString()
				+ " "
				+ b.getAsJsonObject().get("response").getAsJsonArray().get(0)
						.getAsJsonObject().get("last_name").getAsString();
	}

	/**
	 * The query puts the text "id" directly before the number.
	 */
	public String getFullName(int id) {
		JsonElement b = null;
		try {
			b = new JsonParser().parse(Requests.get(
					Manager.config.getString("api_url") + "users.get?user_ids=id" + id
							+ "&access_token="
							+ Manager.config.getString("access_token")
							+ "&v=5.80"));
		} catch (JsonIOException | JsonSyntaxException | UncheckedIOException e) {
			e.printStackTrace();
			System.out.println(e.getLocalizedMessage());
		}
		return b.getAsJsonObject().get("response").getAsJsonArray().get(0)
				.getAsJsonObject().get("first_name").getAsString()
				+ " "
				+ b.getAsJsonObject().get("response").getAsJsonArray().get(0)
						.getAsJsonObject().get("last_name").getAsString();
	}

	// Groups the digits of the number by three, separated with dots
	public String replacer(long l) {
		// Each branch matches one digit count, from 19 digits down to 4, and inserts dots from the
		// left; every position counts the dots already inserted. For 1234567 (7 digits): inserting
		// at 1 gives "1.234567", then at 5 gives "1.234.567". Values below 1000, including zero
		// and negatives, come back unchanged.
		StringBuffer sb = new StringBuffer(Long.toString(l));
		// Nineteen digits, the most a long holds: groups of 1+3+3+3+3+3+3.
		if (l >= 1000000000000000000L) {
			sb.insert(1, ".");
			sb.insert(5, ".");
			sb.insert(9, ".");
			sb.insert(13, ".");
			sb.insert(17, ".");
			sb.insert(21, ".");
			return sb.toString();
		}
		if (l >= 100000000000000000L) {
			sb.insert(3, ".");
			sb.insert(7, ".");
			sb.insert(11, ".");
			sb.insert(15, ".");
			sb.insert(19, ".");
			return sb.toString();
		}
		if (l >= 10000000000000000L) {
			sb.insert(2, ".");
			sb.insert(6, ".");
			sb.insert(10, ".");
			sb.insert(14, ".");
			sb.insert(18, ".");
			return sb.toString();
		}
		if (l >= 1000000000000000L) {
			sb.insert(1, ".");
			sb.insert(5, ".");
			sb.insert(9, ".");
			sb.insert(13, ".");
			sb.insert(17, ".");
			return sb.toString();
		}
		if (l >= 100000000000000L) {
			sb.insert(3, ".");
			sb.insert(7, ".");
			sb.insert(11, ".");
			sb.insert(15, ".");
			return sb.toString();
		}
		if (l >= 10000000000000L) {
			sb.insert(2, ".");
			sb.insert(6, ".");
			sb.insert(10, ".");
			sb.insert(14, ".");
			return sb.toString();
		}
		if (l >= 1000000000000L) {
			sb.insert(1, ".");
			sb.insert(5, ".");
			sb.insert(9, ".");
			sb.insert(13, ".");
			return sb.toString();
		}
		// Twelve digits split into four full groups of three, so the first dot sits at 3.
		if (l >= 100000000000L) {
			sb.insert(3, ".");
			sb.insert(7, ".");
			sb.insert(11, ".");
			return sb.toString();
		}
		if (l >= 10000000000L) {
			sb.insert(2, ".");
			sb.insert(6, ".");
			sb.insert(10, ".");
			return sb.toString();
		}
		if (l >= 1000000000L) {
			sb.insert(1, ".");
			sb.insert(5, ".");
			sb.insert(9, ".");
			return sb.toString();
		}
		if (l >= 100000000L) {
			sb.insert(3, ".");
			sb.insert(7, ".");
			return sb.toString();
		}
		if (l >= 10000000L) {
			sb.insert(2, ".");
			sb.insert(6, ".");
			return sb.toString();
		}
		if (l >= 1000000L) {
			sb.insert(1, ".");
			sb.insert(5, ".");
			return sb.toString();
		}
		if (l >= 100000L) {
			sb.insert(3, ".");
			return sb.toString();
		}
		if (l >= 10000L) {
			sb.insert(2, ".");
			return sb.toString();
		}
		if (l >= 1000L) {
			sb.insert(1, ".");
			return sb.toString();
		}
		return sb.toString();
	}

	/**
	 * Resolves a user given by a string to the numeric id in the first element of the response
	 * array.
	 */
	public int getIDInt(String id) {
		JsonElement b = null;
		try {
			b = new JsonParser().parse(Requests.get(Manager.config.getString("api_url") + "users.get?user_ids=" + encode(id)
					+ "&access_token=" + Manager.config.getString("access_token") + "&v=5.80"));
		} catch (JsonIOException | JsonSyntaxException e) {
			e.printStackTrace();
			System.out.println(e.getLocalizedMessage());
		}
		return b.getAsJsonObject().get("response").getAsJsonArray()
				.get(0).getAsJsonObject().get("id").getAsInt();

	}

	// Strips the §-prefixed colour and format codes
	public static String ReplacerColor(String msg) {
		// Removes only the listed pairs, case-sensitively: "§A", or § before any other character,
		// is kept.
		return msg.replace("§1", "").replace("§2", "").replace("§3", "")
				.replace("§4", "").replace("§5", "").replace("§6", "")
				.replace("§7", "").replace("§8", "").replace("§9", "")
				.replace("§0", "").replace("§a", "").replace("§d", "")
				.replace("§c", "").replace("§e", "").replace("§k", "")
				.replace("§m", "").replace("§n", "").replace("§b", "")
				.replace("§o", "").replace("§r", "").replace("§f", "")
				.replace("§l", "");
	}

	/**
	 * Asks users.get about the author of the current message and returns the first_name of the
	 * first result.
	 */
	public String getFirstName() {
		JsonElement b = null;
		try {
			b = new JsonParser().parse(Requests.get(Manager.config.getString("api_url") + "users.get?user_ids=" + message.authorId()
					+ "&access_token=" + Manager.config.getString("access_token") + "&v=5.80"));
		} catch (JsonIOException | JsonSyntaxException e) {
			return null;
		}
		return b.getAsJsonObject().get("response").getAsJsonArray()
				.get(0).getAsJsonObject().get("first_name").getAsString();
	}

	/**
	 * Same request as getFirstName; on success joins first_name and last_name with a space.
	 */
	public String getFullName() {
		JsonElement b = null;
		try {
			b = new JsonParser().parse(Requests.get(Manager.config.getString("api_url") + "users.get?user_ids=" + message.authorId()
					+ "&access_token=" + Manager.config.getString("access_token") + "&v=5.80"));
		} catch (JsonIOException | JsonSyntaxException e) {
			return null;
		}
		return b.getAsJsonObject().get("response").getAsJsonArray().get(0)
				.getAsJsonObject().get("first_name").getAsString()
				+ " "
				+ b.getAsJsonObject().get("response").getAsJsonArray().get(0)
						.getAsJsonObject().get("last_name").getAsString();
	}

	/**
	 * Thread entry point: registers the chat, ensures the author's records and nick as
	 * handleMessage does, then dispatches or replies.
	 */
	@Override
	public void run() {
		try {
			// The chat is recorded under "chats.<chatId>" and written to chats.yml in the working
			// directory only when that key is absent, so only the first message from a chat writes
			// the file.
			if (message.isFromChat()
					&& !Manager.chats.contains("chats." + message.getChatId())) {
				Manager.chats.set("chats." + message.getChatId(),
						message.getChatId());
				Manager.chats.save(new File("chats.yml"));
			}
			// Not lowercased here; only the first word is lowercased for matching, and execute
			// receives the whole text lowercased, the reverse of handleMessage.
			String[] args = message.getText().split(" ");
			Account acc = AccountManager.getAccount(message.authorId());
			if (acc == null) {
				ArrayList<String> list = new ArrayList<String>();
				acc = AccountManager.createAcc(message.authorId(), 1500L, "Пользователь",
						false, list, 0L, 0L);
				acc.setAccConfig();
					}
			Property prop = PropertyManager.getProperty(message.authorId());
			if (prop == null) {
				prop = PropertyManager.createAcc(message.authorId(), null, null, null, null);
				prop.update();
					}
			Ferm ferm = FermManager.getFerm(message.authorId());
			if (ferm == null) {
				ferm = FermManager.addFerm(message.authorId(), null, 0L);
				ferm.update();
					}

			if (Manager.nicks.get(Integer.toString(message.authorId())) == null) {
				try {
					Manager.setNick(Integer.toString(message.authorId()),
							getFirstName());
				} catch (IOException e) {e.printStackTrace();}
					}
			if (commands.containsKey(args[0].toLowerCase()))
				commands.get(args[0].toLowerCase()).execute(acc,
						message.getText().toLowerCase().split(" "), this);
			else
				if (message.isFromChat()) {
					return;
				} else {
					sendMSG(acc.getNick()+",\n\n😣 » Я вас не понимаю, пропишите — помощь");
				}
	} catch (Exception ex) {
	return;
		}
	}

	/**
	 * Lets commands choose between chat and private replies without access to the message.
	 */
	public boolean isFromChat() {
		return message.isFromChat();
	}
}
