/*
 * Checks the [EAM] sign: how it is rewritten when written, when it breaks instead, and who gets
 * its message when it is clicked. A sign's lines are joined by |.
 */
package gs.minecraft.epiccraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

public class SignTest extends ConsoleTest {

	@Test
	public void anEamSignIsWrittenWithItsHeaderAndNumber() throws Exception {
		String out = run("join Alice epicautomessager.signplace", "sign Alice [eam]|SPONTAN|007|x");
		// The header matches in upper or lower case and is replaced; spontan is capitalised, 007
		// becomes 7 and the fourth line is cleared.
		assertTrue(out.contains("Sign 1: §6§l[§fEAM§6§l]|§eSpontan|7|\n"));
	}

	@Test
	public void aBadEamSignBreaks() throws Exception {
		String out = run("join Alice epicautomessager.signplace", "join Bob", "sign Alice [EAM]|spontan|x|",
				"sign Alice [EAM]|other|1|", "sign Bob [EAM]|spontan|1|");
		assertEquals(List.of("<- §4Error§7: §cInvalid MessageID.", "sees STEP_SOUND", "<- §4Error§7: §cInvalid option.",
				"sees STEP_SOUND"), seen(out, "Alice "));
		assertEquals(List.of("<- §4Error§7: §cYou don't have permissions to do that.", "sees STEP_SOUND"),
				seen(out, "Bob "));
		// A bad ID, an unknown option and a writer without signplace each break their sign, with a
		// STEP_SOUND effect.
		assertEquals(List.of("1 broke", "2 broke", "3 broke"), seen(out, "Sign "));
	}

	@Test
	public void anEamSignSendsItsMessageToTheIngamePlayers() throws Exception {
		config("prefix: ''\nAutoMessages: [A, B]\n");
		String out = run("join Alice epicautomessager.signplace epicautomessager.signuse", "join Bob",
				"sign Alice [EAM]|spontan|2|", "click Alice 1");
		// Bob, who holds no permission node, still gets the message the sign sends.
		assertEquals(List.of("B"), seen(out, "Alice <- §f"));
		assertEquals(List.of("B"), seen(out, "Bob <- §f"));
	}

	@Test
	public void usingAnEamSignFailsForAMissingMessageOrPermission() throws Exception {
		config("AutoMessages: [A]\n");
		String out = run("join Alice epicautomessager.signplace epicautomessager.signuse epicautomessager.edit",
				"join Bob", "sign Alice [EAM]|spontan|2|", "click Alice 1", "click Bob 1", "Alice /eam remove 1",
				"click Alice 1");
		// A missing ID gives a different error than clicking once the only message is removed; Bob
		// is refused for lacking signuse.
		assertEquals(List.of("Is ist possible, that the AutoMessageID doesn't exist?",
				"There aren't any AutoMessages at the moment!"), seen(out, "Alice <- §4Error§7: §c"));
		assertEquals(List.of("<- §4Error§7: §cYou don't have permissions to do this."), seen(out, "Bob "));
	}
}
