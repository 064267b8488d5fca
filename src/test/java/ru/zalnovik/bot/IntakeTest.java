package ru.zalnovik.bot;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static ru.zalnovik.bot.BotHarness.say;

import java.io.File;

import org.junit.jupiter.api.Test;

import ru.zalnovik.bot.config.YamlConfiguration;
import standin.StandIn;

class IntakeTest {

	static final int USER = 100000004;

	@Test
	void privateAndMentionedChatMessagesAreAnsweredWhereTheyCameFrom() throws Exception {
		assertTrue(say(USER, "баланс").contains("Ваш баланс: 1.500₽"));
		assertTrue(say(USER, 2000000001L, "[club100000001|@samplegroup] баланс").contains("Ваш баланс: 1.500₽"));
		assertTrue(YamlConfiguration.loadConfiguration(new File("chats.yml")).contains("chats.2000000001"));
	}

	@Test
	void pollingGoesOnWhenTheServerLosesHistoryOrKey() throws Exception {
		StandIn standIn = BotHarness.start();
		synchronized (standIn) {
			standIn.type(USER, USER, "баланс");
			standIn.lose();
		}
		assertTrue(say(USER, "аликоины").contains("Ваши АлиКоины: 0₳"));
		synchronized (standIn) {
			standIn.type(USER, USER, "баланс");
			standIn.lose();
			standIn.expire();
		}
		assertTrue(say(USER, "аликоины").contains("Ваши АлиКоины: 0₳"));
	}

	@Test
	void unknownWordIsNotUnderstoodInPrivateAndIgnoredInChat() throws Exception {
		assertTrue(say(USER, "абракадабра").contains("😣 » Я вас не понимаю, пропишите — помощь"));
		int mark = BotHarness.start().count();
		BotHarness.start().type(USER, 2000000002L, "абракадабра");
		assertNull(BotHarness.start().next(2000000002L, mark, "", 2000));
	}

	@Test
	void sendPostsToTheConfiguredApi() throws Exception {
		int mark = BotHarness.start().count();
		Manager.send(USER, "a&b c");
		assertNotNull(BotHarness.start().next(USER, mark, "a&b c", 0));
	}
}
