package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

// Stand-in for the Bukkit API, which no registry here serves: a plugin with its data folder plugins/<name> and
// its config.yml there, the jar's config.yml giving the defaults.
public abstract class JavaPlugin implements Plugin {

	private PluginDescriptionFile description;
	private File configFile;
	private FileConfiguration config;

	/** Stand-in only: what the server's loader hands the plugin before onEnable. */
	public final void init(PluginDescriptionFile description) {
		this.description = description;
		configFile = new File(new File("plugins", description.getName()), "config.yml");
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public void onEnable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig() {
		config = new FileConfiguration(configFile, getResource("config.yml"));
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile);
		} catch (IOException e) {
			System.out.println("Could not save " + configFile + ": " + e);
		}
	}

	public void saveDefaultConfig() {
		if (!configFile.exists()) {
			try (InputStream in = getResource("config.yml")) {
				configFile.getParentFile().mkdirs();
				Files.copy(in, configFile.toPath());
			} catch (IOException e) {
				System.out.println("Could not save " + configFile + ": " + e);
			}
		}
	}

	private InputStream getResource(String name) {
		return getClass().getClassLoader().getResourceAsStream(name);
	}
}
