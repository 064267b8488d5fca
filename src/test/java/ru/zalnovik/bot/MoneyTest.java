package ru.zalnovik.bot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static ru.zalnovik.bot.BotHarness.acc;
import static ru.zalnovik.bot.BotHarness.say;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import ru.zalnovik.bot.config.YamlConfiguration;

class MoneyTest {

	@Test
	void balanceAndCoins() throws Exception {
		assertTrue(say(100000005, "баланс").contains("💰 » Ваш баланс: 1.500₽"));
		assertTrue(say(100000005, "аликоины").contains("Ваши АлиКоины: 0₳"));
	}

	@Test
	void nickIsSetAndShortOneRefused() throws Exception {
		assertTrue(say(100000006, "ник абв").contains("Минимальное кол-во символов в нике: 4"));
		assertTrue(say(100000006, "ник котик").contains("Вы установили себе ник: котик"));
		assertTrue(say(100000006, "профиль").contains("Ваш ник: котик"));
		assertTrue(Files.readAllLines(Path.of("nicks.yml")).contains("100000006:котик"));
	}

	@Test
	void bonusCreditsWhatItStatesThenWaits() throws Exception {
		assertTrue(say(100000007, "бонус").contains("Вам было зачислено: 50.000₽"));
		assertEquals(51500, acc(100000007).getBalance());
		String again = say(100000007, "бонус");
		assertTrue(again.contains("Вы уже использовали бонус!\n⏰ Ждите 23 ч. "), again);
		assertEquals(51500, acc(100000007).getBalance());
	}

	@Test
	void workPaysOnceAnHour() throws Exception {
		assertTrue(say(100000008, "работа").contains("Вы поработали и заработали"));
		long paid = acc(100000008).getBalance() - 1500;
		assertTrue(paid >= 1000 && paid <= 10000, "paid " + paid);
		assertTrue(say(100000008, "работа").contains("Вы уже работали!"));
	}

	@Test
	void promoCodeOncePerAccount() throws Exception {
		assertTrue(say(100000009, "код").contains("Используйте: код [код]"));
		assertTrue(say(100000009, "код неверно").contains("Неверный промокод!"));
		assertTrue(say(100000009, "код СТАРТ").contains("получили 100.000₽"));
		assertEquals(101500, acc(100000009).getBalance());
		assertTrue(say(100000009, "код старт").contains("Вы уже активировали промокод!"));
	}

	@Test
	void transferMovesBothBalancesAndRefusesUnknownName() throws Exception {
		String reply = say(100000010, "перевести user11 5к");
		assertTrue(reply.contains("Вы перевели 5.000₽ на счет пользователя '@id100000011 (Наталья Морозова)'"), reply);
		assertEquals(10000000000L - 5000, acc(100000010).getBalance());
		assertEquals(6500, acc(100000011).getBalance());
		assertEquals("9999995000", YamlConfiguration.loadConfiguration(new File("data.yml")).getString("data.100000010.balance"));
		assertTrue(say(100000010, "перевести user11 -9223372036854775808").contains("Неверно указана сумма!"));
		assertEquals(6500, acc(100000011).getBalance());
		assertTrue(say(100000010, "перевести nobody 100").contains("Пользователя с таким ИД не существует!"));
	}
}
