/*
 * Checks what the message rotation sends: placeholders and symbols filled per receiver, messages
 * kept to a permission node, the receive-node flag, the BarAPI bar and autosave. Each test seeds
 * config.yml and drives the server with console lines.
 */
package gs.minecraft.epiccraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class MessageTest extends ConsoleTest {

	@Test
	public void messagesRotateWithTheirPlaceholdersFilled() throws Exception {
		config("prefix: '&6> '\ncooldown: 1\n"
				+ "AutoMessages: ['&aHi %name% <3 %cr% %x% %star% %music% %life% %online%%nbye %name%', B, C]\n");
		String out = run("join Alice", "tick 61");
		// For Alice, <3, %cr%, %x%, %star% and %music% become symbols, %life% her health 20 and
		// %online% the count 1; %n starts a second line that begins with four spaces.
		String first = "§6> §f§aHi Alice ♥ © ✖ ✩ ♪ 20 1";
		// With a 1-second cooldown, 61 ticks hold four sends: the three messages and then the
		// first again.
		assertEquals(List.of(first, "    bye Alice", "§6> §fB", "§6> §fC", first, "    bye Alice"),
				seen(out, "Alice <- "));
		// The console copy has no §f, shows %life% as / and keeps %n unsplit.
		assertTrue(out.contains("\n§6> §aHi Console ♥ © ✖ ✩ ♪ / 1%nbye Console\n"));
	}

	@Test
	public void aMarkedMessageAndItsClickReachOnlyHoldersOfItsNode() throws Exception {
		config("prefix: ''\nAutoMessages: ['D %ps%vip%pe%', A]\n");
		String out = run("join Alice epicautomessager.edit vip", "join Bob", "tick 4",
				"Alice /eam spontan 1", "Alice /eam spontan 2");
		// The marked message D reaches only Alice, who holds vip, and its marker leaves a trailing
		// space; CLICK follows each send, and VILLAGER_IDLE each send of D.
		assertEquals(List.of("<- §fD ", "hears CLICK", "hears VILLAGER_IDLE", "<- §fD ", "hears CLICK",
				"hears VILLAGER_IDLE", "<- §fA", "hears CLICK"), seen(out, "Alice "));
		assertEquals(List.of("<- §fA", "hears CLICK"), seen(out, "Bob "));
	}

	@Test
	public void withMessagePermOnlyHoldersOfTheReceiveNodeGetMessages() throws Exception {
		config("prefix: ''\nmessagereceiveperm: true\nAutoMessages: [A]\n");
		String out = run("join Alice epicautomessager.receive epicautomessager.edit epicautomessager.signplace "
				+ "epicautomessager.signuse", "join Bob", "tick 1", "Alice /eam spontan 1",
				"sign Alice [EAM]|spontan|1|", "click Alice 1");
		// Alice gets A three times, from the tick, spontan and the sign click; Bob, without the
		// receive node, gets nothing.
		assertEquals(3, Collections.frequency(seen(out, "Alice "), "<- §fA"));
		assertFalse(out.contains("MessageID doesn't exist"));
		assertEquals(List.of(), seen(out, "Bob "));
	}

	@Test
	public void withBarAPITheBarShowsTheMessageAndHowFarTheRotationIs() throws Exception {
		config("cooldown: 1\nAutoMessages: [A, B, C, D]\n");
		String[] lines = { "join Alice epicautomessager.edit", "tick 61", "Alice /eam flag usebarapi false", "tick 20" };
		// The percent is the message's place in the rotation over the count: A is 1 of 4, so 25%.
		// Once usebarapi is off, the next send updates no bar.
		assertEquals(List.of("A (100%)", "A (25%)", "B (100%)", "B (50%)", "C (100%)", "C (75%)", "D (100%)",
				"D (100%)"), seen(start("barapi", lines), "Alice bar: "));
		assertEquals(List.of(), seen(run(lines), "Alice bar: "));
	}

	@Test
	public void autosaveSavesAndRemovesTheEntitiesButThePlayers() throws Exception {
		config("AutoMessages: []\nautosave: true\nautosaveseconds: 1\nremoveallentitiesonautosave: true\n");
		String out = run("join Alice", "spawn Zombie", "tick 19", "console eam", "tick 1");
		// The save comes at tick 20, not 19, right after the console's refusal, and it removes the
		// zombie but no player.
		assertTrue(out.contains("ingame!\nAlice <- §7Saving the world ...\n§7Saving the world ...\nSaved the players\n"
				+ "Saved world world\nZombie removed\nAlice <- §7World saved.\n"));
		assertEquals(List.of("<- §7Saving the world ...", "<- §7World saved."), seen(out, "Alice "));
	}

	@Test
	public void spontanSendsThatMessageNow() throws Exception {
		config("prefix: ''\nAutoMessages: [A, 'B :)']\n");
		String out = run("join Alice epicautomessager.edit", "Alice /eam spontan 2");
		assertEquals(List.of("B ☺"), seen(out, "Alice <- §f"));
	}
}
