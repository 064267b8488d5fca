/*
 * Drives the running bot through BotHarness.say with fun and information commands. Each test uses
 * its own unseeded user id, so cooldowns and balances from one test do not carry into another.
 * Replies are matched by text or regex, and balances are read from AccountManager through acc.
 */
package ru.zalnovik.bot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static ru.zalnovik.bot.BotHarness.acc;
import static ru.zalnovik.bot.BotHarness.say;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class FunTest {

	@Test
	void caseGivesASkinThatSellsForItsPrice() throws Exception {
		int u = 100000023;
		assertTrue(say(u, "caseinfo").contains("У вас нету скинов!"));
		// Group 1 captures the skin name and group 2 the shown price, written with dots between
		// thousands, e.g. "1.250".
		Matcher m = Pattern.compile("получили скин: (.+) \\(([\\d.]+)₽\\)").matcher(say(u, "case"));
		assertTrue(m.find());
		assertTrue(say(u, "caseinfo").contains(m.group(1)));
		// sskins must report the price the case showed as the full sale sum, since this user owns
		// only that one skin.
		assertTrue(say(u, "sskins").contains("Общая сумма продажи: " + m.group(2) + "₽"));
		// Removing the dots turns the shown price back into a number. For example, a price of
		// "1.250" on top of the starting 1500 must give 2750.
		assertEquals(1500 + Long.parseLong(m.group(2).replace(".", "")), acc(u).getBalance());
		// The second case hits the 3600-second cooldown set by the first.
		assertTrue(say(u, "case").contains("Вы уже открывали кейс!\n⏰ Ждите"));
	}

	@Test
	void wordGames() throws Exception {
		int u = 100000024;
		assertTrue(say(u, "шар").contains("Используйте: шар [вопрос]"));
		// (?s) lets .* match across the reply's line breaks. The answer must be one of the four
		// fixed phrases followed by the question text.
		assertTrue(say(u, "шар будет дождь").matches("(?s).*🔮 (Мне кажется, что|Я думаю, что точно|Мне кажется не|Я точно уверена, что не) будет дождь.*"));
		assertTrue(say(u, "когда лето").contains("Событие: 'лето' случится"));
		Matcher info = Pattern.compile("Вероятность того, что лето — (\\d+)%").matcher(say(u, "инфо лето"));
		// Only the upper bound is checked, since \d+ cannot match a minus sign.
		assertTrue(info.find() && Integer.parseInt(info.group(1)) <= 100);
		Matcher jail = Pattern.compile("васю арестован\\(а\\) на (\\d+) г\\.").matcher(say(u, "арестуй васю"));
		// Checks the whole 1 to 25 range of JailCommand.
		assertTrue(jail.find() && Integer.parseInt(jail.group(1)) >= 1 && Integer.parseInt(jail.group(1)) <= 25);
		String fact = say(u, "факт");
		// The fact is random, so the test passes if the reply contains any line of facts.txt.
		assertTrue(Files.readAllLines(Path.of("facts.txt")).stream().anyMatch(fact::contains), fact);
	}

	@Test
	void infoCommands() throws Exception {
		int u = 100000025;
		assertTrue(say(u, "помощь").contains("кости [сумма] — кости против бота"));
		assertTrue(say(u, "лицензия").contains("Пользовательское соглашение"));
		assertTrue(say(u, "бот").contains("Всего зарегистрированных пользователей"));
		assertTrue(say(u, "донат").contains("Особенности статуса 'Премиум'"));
		assertTrue(say(u, "агенты").contains("Список агентов технической поддержки"));
		String admins = say(u, "админы");
		// Only the presence of the seeded owner and agent is checked, not their order in the list.
		assertTrue(admins.contains("@id100000001 (") && admins.contains(") | Разработчик") && admins.contains("@id100000003 ("), admins);
		// Here the peer is the user id, below 2000000000, so the message counts as private and
		// ChatCommand refuses.
		assertTrue(say(u, "беседа").contains("Данная команда доступна только в беседах!"));
		// Peer 2000000003 is at or above 2000000000, so Message.isFromChat is true. The leading
		// group mention must not stop "беседа" from being recognised.
		assertTrue(say(u, 2000000003L, "[club100000001|@samplegroup] беседа").contains("Бот состоит в беседах: "));
	}

	@Test
	void ratesAndServerPing() throws Exception {
		int u = 100000026;
		String rates = say(u, "курс");
		assertTrue(rates.contains("Евро: 100,12₽") && rates.contains("Доллар США: 92,51₽"), rates);
		String ratesUrl = Manager.config.getString("rates_url");
		// rates_url is pointed at a file the server does not have, to force the failure reply. It
		// is restored right after, because Manager.config is shared with later tests.
		Manager.config.set("rates_url", ratesUrl.replace("daily_json.js", "gone.js"));
		assertTrue(say(u, "курс").contains("Не удалось получить курс валют!"));
		Manager.config.set("rates_url", ratesUrl);
		String ping = say(u, "пинг mc.example.org");
		assertTrue(ping.contains("Онлайн: 12/100") && ping.contains("Ядро: Paper 1.20.4") && ping.contains("Добро пожаловать на Example!"), ping);
		assertTrue(say(u, "пинг unknown.example.org").contains("Не могу подключится к серверу.."));
		// A host with ":25570" must be accepted as host and port and gives its own online count,
		// 3/20.
		assertTrue(say(u, "пинг play.example.org:25570").contains("Онлайн: 3/20"));
	}
}
