package org.bukkit.plugin;

import org.bukkit.configuration.file.FileConfiguration;

// Stand-in for the Bukkit API, which no registry here serves: a plugin the server has loaded.
public interface Plugin {

	FileConfiguration getConfig();
}
