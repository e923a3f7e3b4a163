package org.bukkit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

// Stand-in for the Bukkit API, which no registry here serves: the state of the one server, which the console server
// (server.ConsoleServer) drives.
public final class Bukkit {

	private static final BukkitScheduler scheduler = new BukkitScheduler();
	private static final PluginManager pluginManager = new PluginManager();
	private static final List<Player> players = new ArrayList<Player>();
	private static final World world = new World("world");

	public static BukkitScheduler getScheduler() {
		return scheduler;
	}

	public static PluginManager getPluginManager() {
		return pluginManager;
	}

	/** The online players; the console server adds and removes them. */
	public static List<Player> getOnlinePlayers() {
		return players;
	}

	public static List<World> getWorlds() {
		return Collections.singletonList(world);
	}

	public static void broadcastMessage(String message) {
		for (Player p : players) {
			p.sendMessage(message);
		}
		System.out.println(message);
	}

	public static void savePlayers() {
		System.out.println("Saved the players");
	}
}
