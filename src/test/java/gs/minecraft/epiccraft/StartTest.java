package gs.minecraft.epiccraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class StartTest extends ConsoleTest {

	@Test
	public void startWritesTheDefaultConfigOnceAndTellsOfBarAPI() throws Exception {
		String out = run();
		File config = new File(dir.getRoot(), "plugins/EpicAutoMessager/config.yml");
		assertTrue(config.exists());
		assertTrue(out.contains("Metrics started"));
		assertTrue(out.contains("Current number of messages: 2"));
		assertTrue(out.contains("Pluginversion: 1.0"));
		assertTrue(out.contains("Couldn't find the BarAPI."));

		config("AutoMessages: [A]\nusebarapi: false\n");
		out = start("barapi");
		assertTrue(out.contains("Current number of messages: 1"));
		assertTrue(out.contains("BarAPI found but it won't be used,"));
		assertEquals("AutoMessages: [A]\nusebarapi: false\n", Files.readString(config.toPath()));

		config("AutoMessages: [A]\n");
		assertTrue(start("barapi").contains("BarAPI found and now it will be used."));
	}

	@Test
	public void joinAndQuitChangeWhoGetsTheNextMessage() throws Exception {
		config("prefix: ''\nAutoMessages: ['%online% online']\n");
		String out = run("join Alice", "join Bob", "tick 1", "quit Bob", "tick 2400");
		assertEquals("<- §f2 online", seen(out, "Alice").get(0));
		assertEquals("<- §f1 online", seen(out, "Alice").get(2));
		assertEquals(2, seen(out, "Bob").size());
		assertFalse(seen(out, "Bob").contains("<- §f1 online"));
	}
}
