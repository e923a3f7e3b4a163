package org.bukkit;

// Stand-in for the Bukkit API, which no registry here serves: the sounds the plugin plays.
public enum Sound {
	CLICK, VILLAGER_IDLE
}
