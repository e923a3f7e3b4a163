package me.confuser.barapi;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

// Stand-in for the BarAPI plugin (the boss bar), which no registry here serves: the console
// server installs it as the plugin "BarAPI" when started with "barapi", and each change of a
// player's bar is shown to that stand-in player as "<name> bar: <message> (<percent>%)".
public class BarAPI extends JavaPlugin {

	private static final Map<Player, String> messages = new HashMap<Player, String>();

	/** Shows the bar with this message, full. */
	public static void setMessage(Player player, String message) {
		messages.put(player, message);
		setHealth(player, 100);
	}

	public static void setHealth(Player player, float percent) {
		player.show("bar: " + messages.get(player) + " (" + (int) percent + "%)");
	}
}
