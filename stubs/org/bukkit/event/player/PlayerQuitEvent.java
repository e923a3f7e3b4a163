package org.bukkit.event.player;

import org.bukkit.entity.Player;

// Stand-in for the Bukkit API, which no registry here serves: a player quits the server.
public class PlayerQuitEvent {

	private final Player player;

	public PlayerQuitEvent(Player player) {
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}
}
