package gs.minecraft.epiccraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class MessageTest extends ConsoleTest {

	@Test
	public void spontanSendsThatMessageNow() throws Exception {
		config("prefix: ''\nAutoMessages: [A, 'B :)']\n");
		String out = run("join Alice epicautomessager.edit", "Alice /eam spontan 2");
		assertTrue(seen(out, "Alice").contains("<- §fB ☺"));
		assertFalse(out.contains("§fA"));
	}

	@Test
	public void eamSignSendsItsMessageToTheIngamePlayers() throws Exception {
		config("prefix: ''\nAutoMessages: [A, B]\n");
		String out = run("join Alice epicautomessager.signplace epicautomessager.signuse", "join Bob",
				"sign Alice [EAM]|spontan|2|", "click Alice 1");
		assertTrue(seen(out, "Alice").contains("<- §fB"));
		assertTrue(seen(out, "Bob").contains("<- §fB"));
		assertFalse(out.contains("§fA"));
	}

	@Test
	public void aMarkedMessageAndItsClickReachOnlyHoldersOfItsNode() throws Exception {
		config("prefix: ''\nAutoMessages: ['D %ps%vip%pe%', A]\n");
		String out = run("join Alice epicautomessager.edit vip", "join Bob", "tick 1",
				"Alice /eam spontan 1", "Alice /eam spontan 2");
		assertEquals(List.of("<- §fD ", "hears CLICK", "hears VILLAGER_IDLE", "<- §fD ", "hears CLICK",
				"hears VILLAGER_IDLE", "<- §fA", "hears CLICK"), seen(out, "Alice"));
		assertEquals(List.of("<- §fA", "hears CLICK"), seen(out, "Bob"));
	}

	@Test
	public void withMessagePermOnlyHoldersOfTheReceiveNodeGetMessages() throws Exception {
		config("prefix: ''\nmessagereceiveperm: true\nAutoMessages: [A]\n");
		String out = run("join Alice epicautomessager.receive epicautomessager.edit epicautomessager.signplace "
				+ "epicautomessager.signuse", "join Bob", "tick 1", "Alice /eam spontan 1",
				"sign Alice [EAM]|spontan|1|", "click Alice 1");
		assertEquals(3, Collections.frequency(seen(out, "Alice"), "<- §fA"));
		assertEquals(List.of(), seen(out, "Bob"));
	}
}
