package ru.zalnovik.bot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static ru.zalnovik.bot.BotHarness.acc;
import static ru.zalnovik.bot.BotHarness.say;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import ru.zalnovik.bot.config.YamlConfiguration;

class ShopTest {

	@Test
	void listsComeFromConfig() throws Exception {
		assertTrue(say(100000012, "магазин").contains("Разделы магазина"));
		assertTrue(say(100000012, "машины").contains("🔸 2. BMW M5 (7.000.000₽)"));
		assertTrue(say(100000012, "телефоны").contains("🔸 1. Nokia 3310 (3.000₽)"));
		String yachts = say(100000012, "яхта");
		assertTrue(yachts.contains("🔸 1. Sunseeker (25.000.000₽)") && yachts.contains("'Яхты [номер]'"), yachts);
		assertTrue(say(100000012, "яхты").contains("'Яхты [номер]'"));
	}

	@Test
	void buyingStoresTheItemAndShowsItInTheProfile() throws Exception {
		int u = 100000013;
		assertTrue(say(u, "машина 1").contains("Вы купили автомобиль 'Lada Granta' за 500.000₽"));
		assertTrue(say(u, "телефон 1").contains("Вы купили телефон 'Nokia 3310' за 3.000₽"));
		assertTrue(say(u, "яхты 1").contains("Вы купили яхту 'Sunseeker' за 25.000.000₽"));
		assertEquals(10000000000L - 25503000, acc(u).getBalance());
		YamlConfiguration prop = YamlConfiguration.loadConfiguration(new File("property.yml"));
		assertEquals("Sunseeker", prop.getString("data.100000013.yatch"));
		assertEquals("Lada Granta", prop.getString("data.100000013.car"));
		String profile = say(u, "профиль");
		assertTrue(profile.contains("Машина: Lada Granta") && profile.contains("Яхта: Sunseeker") && profile.contains("Телефон: Nokia 3310"), profile);
		assertTrue(say(100000014, "машина 2").contains("Недостаточно средств на счету!"));
		assertNull(PropertyManager.getProperty(100000014).getCar());
	}

	@Test
	void farmIsListedBoughtAndCollected() throws Exception {
		int u = 100000015;
		assertTrue(say(u, "фермы").contains("🔸 1. Bitmain S9 5₳/час (1.000.000₽)"));
		assertTrue(say(u, "фермы 1").contains("Вы купили ферму 'Bitmain S9' за 1.000.000₽!"));
		assertEquals(10000000000L - 1000000, acc(u).getBalance());
		assertEquals(collected(u), acc(u).getCoins());
		assertTrue(say(u, "ферма").contains("У вас нету на ферме аликоинов! Следующие аликоины появятся через "));
	}

	@Test
	void schedulerPaysANamedFarm() throws Exception {
		assertEquals(collected(BotHarness.FARMER), acc(BotHarness.FARMER).getCoins());
	}

	/** Collects the farm of an account that had no coins, and returns the sum the reply states. */
	private static long collected(int id) throws Exception {
		String reply = say(id, "ферма");
		Matcher m = Pattern.compile("Вы собрали с фермы (\\d+)₳").matcher(reply);
		assertTrue(m.find(), reply);
		return Long.parseLong(m.group(1));
	}

	@Test
	void sellingPaysBackLessFifteenPercent() throws Exception {
		int u = 100000017;
		say(u, "машина 1");
		say(u, "телефон 1");
		say(u, "яхты 1");
		say(u, "фермы 1");
		long before = acc(u).getBalance();
		assertTrue(say(u, "продать машину").contains("Вы продали свою машину за 425.000₽"));
		assertTrue(say(u, "продать телефон").contains("Вы продали свой телефон за 2.550₽"));
		assertTrue(say(u, "продать яхту").contains("Вы продали свою яхту за 21.250.000₽"));
		assertTrue(say(u, "ферма").contains("Вы собрали с фермы"));
		assertTrue(say(u, "продать ферму").contains("Вы продали свою ферму за 850.000₽"));
		long coins = acc(u).getCoins();
		assertTrue(say(u, "продать аликоины").contains("Вы продали " + coins + "₳ за "));
		assertEquals(before + 425000 + 2550 + 21250000 + 850000 + coins * 10434, acc(u).getBalance());
		assertNull(PropertyManager.getProperty(u).getCar());
		assertNull(FermManager.getFerm(u).getName());
	}

	@Test
	void ratingIsBoughtAndTopsList() throws Exception {
		int u = 100000018;
		assertTrue(say(u, "рейтинг 2").contains("Вы купили 2 рейтинг(а) за 20.000.000₽"));
		assertEquals(2, acc(u).getReting());
		assertTrue(say(u, "рейтоп").contains("@id100000018 (Никита) | Рейтинг: 2 штук(а)"));
		assertTrue(say(u, "балтоп").contains("@id100000018 (Никита) | Баланс: 9.980.000.000₽"));
		assertTrue(say(u, "рейтинг 250").contains("Вы купили 250 рейтинг(а) за 2.500.000.000₽"));
	}
}
