package org.bukkit;

// Stand-in for the Bukkit API, which no registry here serves: the effects the plugin plays.
public enum Effect {
	STEP_SOUND
}
