package org.bukkit.entity;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

// Stand-in for the Bukkit API, which no registry here serves: a player with health 20 and the permission nodes
// given when joining. What the player sees or hears is printed as one line "<name> <what>".
public class Player extends Entity implements CommandSender {

	private final Set<String> permissions;
	private final Location location = new Location();

	public Player(String name, Collection<String> permissions) {
		super(name);
		this.permissions = new HashSet<String>(permissions);
	}

	public String getName() {
		return name;
	}

	public double getHealth() {
		return 20;
	}

	public boolean hasPermission(String name) {
		return permissions.contains(name);
	}

	public Location getLocation() {
		return location;
	}

	public void sendMessage(String message) {
		show("<- " + message);
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		show("hears " + sound);
	}

	public void playEffect(Location location, Effect effect, int data) {
		show("sees " + effect);
	}

	/** Stand-in only: prints what this player sees or hears. */
	public void show(String what) {
		System.out.println(name + " " + what);
	}
}
