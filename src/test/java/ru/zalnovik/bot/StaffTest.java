package ru.zalnovik.bot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static ru.zalnovik.bot.BotHarness.AGENT;
import static ru.zalnovik.bot.BotHarness.OWNER;
import static ru.zalnovik.bot.BotHarness.acc;
import static ru.zalnovik.bot.BotHarness.quiet;
import static ru.zalnovik.bot.BotHarness.say;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import standin.StandIn;

class StaffTest {

	@Test
	void reportIsListedAnsweredAndCleared() throws Exception {
		int u = 100000027;
		StandIn standIn = BotHarness.start();
		Matcher m = Pattern.compile("репорт под номером '(\\d+)'").matcher(say(u, "репорт где мои деньги"));
		assertTrue(m.find());
		assertTrue(say(u, "репорт ещё").contains("Вы уже делали репорт! Ждите"));
		assertTrue(say(AGENT, "lr").contains(m.group(1) + ". @id100000027 (Алина): где мои деньги"));
		int mark = standIn.count();
		assertTrue(say(AGENT, "ans " + m.group(1) + " всё на месте").contains("Вы ответили @id100000027"));
		assertNotNull(standIn.next(u, mark, "На ваш репорт ответили!\n\n📝 » Ответил: @id100000003", 5000));
		say(u + 1, "репорт второй");
		assertTrue(say(OWNER, "clearlr").contains("Вы очистили хэш репортов!"));
		assertTrue(say(AGENT, "lr").contains("Список репортов пуст!"));
	}

	@Test
	void ownerTools() throws Exception {
		assertTrue(say(OWNER, "addbalance user29 1к").contains("Вы выдали 1.000₽ на счет пользователя '@id100000029 (Вера Григорьева)'"));
		assertEquals(2500, acc(100000029).getBalance());
		assertTrue(say(OWNER, "setbalance user29 777").contains("Вы установили 777₽"));
		assertEquals(777, acc(100000029).getBalance());
		assertTrue(say(OWNER, "setbalance user29 5к").contains("Вы установили 5.000₽"));
		assertEquals(5000, acc(100000029).getBalance());
		assertTrue(say(OWNER, "setbalance user29 20000000000000000").contains("У данного пользователя достиг лимит баланса!"));
		assertEquals(5000, acc(100000029).getBalance());
		assertTrue(say(OWNER, "setstatus user29 премиум").contains("был установлен на статус: Премиум"));
		assertTrue(acc(100000029).isPremium());
		assertTrue(say(OWNER, "ban user29").contains("был забанен!"));
		assertTrue(say(OWNER, "ban user29").contains("Данный пользователь уже в бане!"));
		assertTrue(say(OWNER, "чек user29").contains("⛔ » Бан: Да"));
		assertTrue(say(OWNER, "unban").contains("Используйте: unban [ид]"));
		assertTrue(say(OWNER, "unban user29").contains("был разбанен!"));
		assertTrue(say(AGENT, "чек user10").contains("Статус: Пользователь"));
		assertTrue(say(OWNER, "чек user40").contains("У данного пользователя нет аккаунта в боте!"));
		assertNull(acc(100000040));
		assertTrue(say(OWNER, "reload").contains("Конфигурация бота успешно перезагружена!"));
	}

	@Test
	void repostReachesEveryUserAndChat() throws Exception {
		StandIn standIn = BotHarness.start();
		say(OWNER, 2000000004L, "[club100000001|@samplegroup] баланс");
		int mark = standIn.count();
		// Each word of the text is sent with a space after it, the attachment in brackets.
		say(OWNER, "repost wall всем привет");
		assertNotNull(standIn.next(OWNER, mark, "рассылка успешна", 0));
		assertNotNull(standIn.next(100000010, mark, "всем привет  [wall]", 0));
		assertNotNull(standIn.next(2000000004L, mark, "всем привет  [wall]", 0));
	}

	@Test
	void staffCommandsStaySilentForAUser() throws Exception {
		assertNull(quiet(100000031, "addbalance user31 1000", "setbalance user31 1", "setstatus user31 агент", "ban user4", "unban user4",
				"reload", "repost wall x", "clearlr", "чек user4", "lr", "ans 0 x"));
		assertEquals(1500, acc(100000031).getBalance());
	}
}
