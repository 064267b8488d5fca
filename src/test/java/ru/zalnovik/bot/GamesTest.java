package ru.zalnovik.bot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static ru.zalnovik.bot.BotHarness.acc;
import static ru.zalnovik.bot.BotHarness.say;

import java.io.File;

import org.junit.jupiter.api.Test;

import ru.zalnovik.bot.config.YamlConfiguration;

class GamesTest {

	static final int U = 100000019;

	/** The balance change since before, which is also what data.yml holds. */
	private static long change(long before) {
		assertEquals(Long.toString(acc(U).getBalance()), YamlConfiguration.loadConfiguration(new File("data.yml")).getString("data." + U + ".balance"));
		return acc(U).getBalance() - before;
	}

	@Test
	void casino() throws Exception {
		long before = acc(U).getBalance();
		String reply = say(U, "казино 1000");
		assertEquals(reply.contains("Ураа! Вы выиграли 950₽") ? 950 : -1000, change(before), reply);
	}

	@Test
	void cups() throws Exception {
		long before = acc(U).getBalance();
		String reply = say(U, "чашка 2 1000");
		assertEquals(reply.contains("Перо оказалось в 2 чашке") ? 950 : -1000, change(before), reply);
	}

	@Test
	void dice() throws Exception {
		long before = acc(U).getBalance();
		String reply = say(U, "кости 1000");
		assertTrue(reply.contains("Ваш бросок: ") && reply.contains("Бросок бота: "), reply);
		assertEquals(reply.contains("Вы выиграли 950₽") ? 950 : reply.contains("Вы проиграли 1.000₽") ? -1000 : 0, change(before), reply);
	}

	@Test
	void slotMachineEditsItsMessageAndRefusesInChat() throws Exception {
		long before = acc(U).getBalance();
		int mark = BotHarness.start().count();
		assertTrue(say(U, "рулетка 1000").contains("Рулетка крутится.."));
		String result = BotHarness.start().next(U, mark, "Вам выпало", 0);
		assertNotNull(result);
		assertEquals(result.contains("Вы выиграли + 2.000₽") ? 2000 : -500, change(before), result);
		assertTrue(say(U, 2000000001L, "[club100000001|@samplegroup] рулетка 1000").contains("доступна только в личных сообщениях"));
		say(100000032, "ник ёж&уж");
		assertTrue(say(100000032, "рулетка 100").startsWith("ёж&уж,\n\n💻 » Игровой автомат:"));
	}

	@Test
	void stakeRefusals() throws Exception {
		int u = 100000030;
		assertTrue(say(u, "казино 0").contains("Неверно указана сумма!"));
		assertTrue(say(u, "казино 10").contains("Минимальная сумма ставки - 50₽!"));
		assertTrue(say(u, "казино 2к").contains("На вашем счету недостаточно средств!"));
		assertTrue(say(u, "казино 1кк").contains("На вашем счету недостаточно средств!"));
		assertTrue(say(u, "казино много").contains("Неверно указана сумма!"));
		assertTrue(say(u, "кости 2000").contains("На вашем счету недостаточно средств!"));
		assertEquals(1500, acc(u).getBalance());
	}
}
