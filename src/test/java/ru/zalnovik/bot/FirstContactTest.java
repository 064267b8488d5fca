/*
 * Checks that the first message from a user BotHarness did not seed creates an account with 1500
 * and status "Пользователь". It also checks that the account is written to data.yml and that the
 * user's first name is stored in nicks.yml and used as the reply prefix.
 */
package ru.zalnovik.bot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import ru.zalnovik.bot.config.YamlConfiguration;

class FirstContactTest {

	@Test
	void newUserGetsAnAccountAndTheirFirstNameAsNick() throws Exception {
		// 100000002 is not among the seeded accounts, so its account has to be made on this very
		// message.
		String reply = BotHarness.say(100000002, "профиль");
		assertTrue(reply.startsWith("Анна,"), reply);
		assertTrue(reply.contains("Ваш игровой баланс: 1.500₽"), reply);
		assertTrue(reply.contains("Ваш статус: Пользователь"), reply);
		YamlConfiguration data = YamlConfiguration.loadConfiguration(new File("data.yml"));
		// The balance is compared as text because getString turns any scalar into its string.
		assertEquals("1500", data.getString("data.100000002.balance"));
		assertEquals("Пользователь", data.getString("data.100000002.status"));
		assertTrue(Files.readAllLines(Path.of("nicks.yml")).contains("100000002:Анна"));
	}
}
