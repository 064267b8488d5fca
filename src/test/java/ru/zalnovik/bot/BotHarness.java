package ru.zalnovik.bot;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.stream.Stream;

import standin.StandIn;

/**
 * Once per test JVM: fills the working directory (target/work) from bot/, points its URLs at the
 * stand-in running in-process, seeds accounts, and starts Manager.main on a daemon thread.
 */
final class BotHarness {

	static final int OWNER = 100000001, AGENT = 100000003;
	/** Accounts that start with 10.000.000.000₽. */
	static final int[] RICH = {100000010, 100000013, 100000015, 100000017, 100000018, 100000019};
	/** Starts with a Bitmain S9 farm and no cooldown. */
	static final int FARMER = 100000016;

	private static StandIn standIn;

	static synchronized StandIn start() throws Exception {
		if (standIn != null) return standIn;
		Path base = Path.of(System.getProperty("basedir"));
		try (Stream<Path> files = Files.list(base.resolve("bot"))) {
			for (Path f : (Iterable<Path>) files::iterator) Files.copy(f, f.getFileName(), StandardCopyOption.REPLACE_EXISTING);
		}
		standIn = new StandIn(0, base.resolve("stubs"));
		String url = "http://127.0.0.1:" + standIn.port();
		Files.writeString(Path.of("config.yml"), Files.readString(Path.of("config.yml"))
				.replaceAll("(?m)^api_url:.*", "api_url: " + url + "/method/")
				.replaceAll("(?m)^ping_url:.*", "ping_url: " + url + "/ping/")
				.replaceAll("(?m)^rates_url:.*", "rates_url: " + url + "/daily_json.js"));
		StringBuilder data = new StringBuilder("data:\n");
		data.append(account(OWNER, 1500, "Разработчик")).append(account(AGENT, 1500, "Агент Тех.Поддержки"));
		for (int id : RICH) data.append(account(id, 10000000000L, "Пользователь"));
		Files.writeString(Path.of("data.yml"), data, StandardCharsets.UTF_8);
		Files.writeString(Path.of("ferms.yml"), "ferms:\n  '" + FARMER + "': {ferm: Bitmain S9, coin: 0}\n");
		Thread bot = new Thread(() -> Manager.main(new String[0]));
		bot.setDaemon(true);
		bot.start();
		standIn.awaitPoll();
		return standIn;
	}

	private static String account(int id, long balance, String status) {
		return "  '" + id + "': {balance: " + balance + ", status: " + status + ", ban: false, skins: [], reting: 0, coin: 0}\n";
	}

	/** Types text as user from in peer, and returns the bot's next message to that peer (null after 10 s). */
	static String say(int from, long peer, String text) throws Exception {
		int mark = start().count();
		standIn.type(from, peer, text);
		String reply = standIn.next(peer, mark, "", 10000);
		settle();
		return reply;
	}

	/** Waits until no message is being handled, since commands go on after they reply. */
	static void settle() throws InterruptedException {
		while (Thread.getAllStackTraces().values().stream().anyMatch(stack -> Arrays.stream(stack)
				.anyMatch(f -> f.getClassName().equals(MessageHandler.class.getName()) && f.getMethodName().equals("run"))))
			Thread.sleep(10);
	}

	static String say(int from, String text) throws Exception {
		return say(from, from, text);
	}

	/** Types each text as user from, and returns whatever the bot sends that user within 2 s. */
	static String quiet(int from, String... texts) throws Exception {
		int mark = start().count();
		for (String text : texts) standIn.type(from, from, text);
		return standIn.next(from, mark, "", 2000);
	}

	static Account acc(int id) {
		return AccountManager.getAccount(id);
	}
}
