package org.bukkit.event.player;

import org.bukkit.entity.Player;

// Stand-in for the Bukkit API, which no registry here serves: an event of one player.
public abstract class PlayerEvent {

	private final Player player;

	protected PlayerEvent(Player player) {
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}
}
