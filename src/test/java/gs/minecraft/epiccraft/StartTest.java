/*
 * Checks the first start, the BarAPI notices, and that joining and quitting change who receives
 * messages and the online count.
 */
package gs.minecraft.epiccraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

public class StartTest extends ConsoleTest {

	@Test
	public void startWritesTheDefaultConfigOnceAndTellsOfBarAPI() throws Exception {
		String out = run();
		assertTrue(saved().contains("AutoMessages:"));
		assertTrue(out.contains("Metrics started"));
		assertTrue(out.contains("Current number of messages: 2"));
		assertTrue(out.contains("Pluginversion: 1.0"));
		assertTrue(out.contains("Couldn't find the BarAPI."));

		config("AutoMessages: [A]\nusebarapi: false\n");
		out = start("barapi");
		assertTrue(out.contains("Current number of messages: 1"));
		assertTrue(out.contains("BarAPI found but it won't be used,"));
		// An existing config.yml is neither replaced by the defaults nor rewritten: it stays
		// exactly the same.
		assertEquals("AutoMessages: [A]\nusebarapi: false\n", saved());

		config("AutoMessages: [A]\n");
		// With no usebarapi key in the file, the found BarAPI is used.
		assertTrue(start("barapi").contains("BarAPI found and now it will be used."));
	}

	@Test
	public void joinAndQuitChangeWhoGetsTheNextMessage() throws Exception {
		config("prefix: ''\nAutoMessages: ['%online% online']\n");
		String out = run("join Alice", "join Bob", "tick 1", "quit Bob", "tick 2400");
		// %online% is counted at each send; after Bob quits, 2400 ticks bring a send showing 1
		// that Bob misses.
		assertEquals(List.of("2 online", "1 online"), seen(out, "Alice <- §f"));
		assertEquals(List.of("2 online"), seen(out, "Bob <- §f"));
	}
}
