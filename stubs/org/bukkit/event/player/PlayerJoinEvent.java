package org.bukkit.event.player;

import org.bukkit.entity.Player;

// Stand-in for the Bukkit API, which no registry here serves: a player joins the server.
public class PlayerJoinEvent extends PlayerEvent {

	public PlayerJoinEvent(Player player) {
		super(player);
	}
}
