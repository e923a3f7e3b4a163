package gs.minecraft.epiccraft;

import java.io.IOException;

import org.bukkit.plugin.Plugin;

// Stand-in for the plugin-statistics client that onEnable starts. No statistics server can be
// reached from here, so it sends nothing.
public class Metrics {

	public Metrics(Plugin plugin) throws IOException {
	}

	public boolean start() {
		System.out.println("Metrics started; no statistics are sent.");
		return true;
	}
}
