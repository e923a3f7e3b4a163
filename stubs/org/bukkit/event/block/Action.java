package org.bukkit.event.block;

// Stand-in for the Bukkit API, which no registry here serves: how a player uses a block.
public enum Action {
	RIGHT_CLICK_BLOCK
}
