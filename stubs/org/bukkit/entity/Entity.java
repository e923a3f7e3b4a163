package org.bukkit.entity;

import org.bukkit.Bukkit;

// Stand-in for the Bukkit API, which no registry here serves: a thing in the world.
public class Entity {

	protected final String name;

	public Entity(String name) {
		this.name = name;
	}

	public void remove() {
		Bukkit.getWorlds().get(0).remove(this);
		System.out.println(name + " removed");
	}
}
