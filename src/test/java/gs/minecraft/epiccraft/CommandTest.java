/*
 * Checks the eam subcommands through the console server: the reply a player gets, what config.yml
 * holds after saving and what later ticks send. Each test starts a fresh server with run, seeding
 * config.yml first where needed, and EDITOR makes a player who holds the edit node.
 */
package gs.minecraft.epiccraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

public class CommandTest extends ConsoleTest {

	private static final String EDITOR = "join Alice epicautomessager.edit";

	@Test
	public void eamAloneShowsTheHelp() throws Exception {
		assertTrue(run(EDITOR, "Alice /eam").contains("Alice <- §7§l/§aeam spontan §7{§eID§7} §8| §bSend right now a AutoMessage.\n"));
	}

	@Test
	public void listNumbersTheMessagesForTheViewer() throws Exception {
		String out = run(EDITOR, "Alice /epicautomessager list");
		// With no config written, the default's two messages are listed, numbered from 1, with
		// %name% and the online count filled in for the viewer.
		assertTrue(out.contains("Alice <- §7[§c§l1§7] §f§aWelcome, Alice!\nAlice <- §7[§c§l2§7] §fThere are 1 players online.\n"));
	}

	@Test
	public void reloadReadsTheConfigAgainAndRestartsTheTasks() throws Exception {
		config("prefix: ''\nAutoMessages: [A]\n");
		// The config line rewrites config.yml only after the first tick has sent A, so B can come
		// only from the reload.
		String out = run(EDITOR, "tick 1", "config prefix: ''\nAutoMessages: [B]\n", "Alice /eam reload", "tick 1");
		assertEquals(List.of("A", "B"), seen(out, "Alice <- §f"));
	}

	@Test
	public void addStoresTheRawText() throws Exception {
		// The reply translates &c but leaves %name% unfilled; the saved text keeps the & code and
		// ends in a space.
		assertTrue(run(EDITOR, "Alice /eam add &cHi %name%").contains("Alice <- §aAdded §f§cHi %name% §a!\n"));
		assertTrue(saved().contains("- '&cHi %name% '\n"));
	}

	@Test
	public void removeDeletesThatMessage() throws Exception {
		assertTrue(run(EDITOR, "Alice /eam remove 1").contains("Alice <- §6Removed AutoMessage§7: §f§aWelcome, %name%!\n"));
		assertFalse(saved().contains("Welcome"));
	}

	@Test
	public void cooldownReschedulesTheMessages() throws Exception {
		config("prefix: ''\nAutoMessages: [A]\n");
		// With a 1-second cooldown, 21 ticks are enough for the one message to go out twice.
		String out = run(EDITOR, "Alice /eam cooldown 1", "tick 21");
		assertEquals(List.of("A", "A"), seen(out, "Alice <- §f"));
		assertTrue(saved().contains("cooldown: 1\n"));
	}

	@Test
	public void prefixGoesBeforeTheNextMessages() throws Exception {
		config("AutoMessages: [A]\n");
		assertTrue(run(EDITOR, "Alice /eam prefix &c[Hi]", "tick 1").contains("Alice <- §c[Hi] §fA\n"));
		assertTrue(saved().contains("prefix: '&c[Hi] '\n"));
	}

	@Test
	public void flagsAreSavedAndStartOrStopTheirTasks() throws Exception {
		config("AutoMessages: [A]\nautosaveseconds: 1\n");
		String out = run(EDITOR, "spawn Zombie", "Alice /eam flag", "Alice /eam flag soundonmessage false",
				"Alice /eam flag autosaving true", "Alice /eam flag messageperm true", "tick 20");
		// A bare flag subcommand answers with its usage. With no prefix key the default prefix
		// would show, so the missing A line proves that messageperm shuts out Alice, who lacks the
		// receive node.
		assertTrue(out.contains("Alice <- §7/§eeam flag §7<§6flag§7> <§6option§7>\n"));
		assertFalse(out.contains("Alice hears CLICK"));
		assertFalse(out.contains("Alice <- §6[§fEAM§6] §fA"));
		assertTrue(out.contains("Saved world world\nAlice <- §7World saved."));
		assertFalse(out.contains("Zombie removed"));
		assertTrue(saved().contains("soundonmessage: false\n"));
		// The flag names autosaving and messageperm are saved under the keys autosave and
		// messagereceiveperm.
		assertTrue(saved().contains("autosave: true\n"));
		assertTrue(saved().contains("messagereceiveperm: true\n"));
	}

	@Test
	public void onlyPlayersWithTheEditNodeMayUseKnownSubcommands() throws Exception {
		String out = run(EDITOR, "join Bob", "console eam list", "Bob /eam list", "Alice /eam foo");
		assertTrue(out.contains("\n[EpicAutoMessage] Please only use this command ingame!\n"));
		assertEquals(List.of("hears VILLAGER_IDLE", "<- §4Error§7: §cNo permissions!"), seen(out, "Bob "));
		assertTrue(out.contains("Alice <- §4Error: §cArgument error.\n"));
	}

	@Test
	public void badIdsNumbersAndFlagsAreRefused() throws Exception {
		config("AutoMessages: [A]\n");
		String out = run(EDITOR, "Alice /eam remove x", "Alice /eam remove 2", "Alice /eam cooldown x",
				"Alice /eam spontan 2", "Alice /eam flag usebarapi maybe", "Alice /eam flag what true",
				"Alice /eam remove 1", "Alice /eam list", "Alice /eam remove 1", "Alice /eam spontan 1");
		// Ten commands give nine errors: the first remove 1 succeeds silently and leaves the list
		// empty for the last three. Some errors put §7 after Error, hence the short prefix.
		assertEquals(List.of(": §cThe argument isn't a number!", "§7: §cIs it possible that the MessageID doesn't exist?",
				": §cThe argument isn't a number.", "§7: §cIs it possible that the MessageID doesn't exist?",
				"§7: §cOnly avaible as options for the flags are §etrue§c and §efalse§c!", "§7: §cUnknown flag!",
				": §cThere aren't any messages at the moment.", "§7: §cNo messages exist at the moment.",
				"§7: §cAt the moment, there aren't any messages."), seen(out, "Alice <- §4Error"));
	}
}
