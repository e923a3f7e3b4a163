package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;

// Stand-in for the Bukkit API, which no registry here serves: a world whose entities are the online players and
// what the console line "spawn" adds.
public class World {

	private final String name;
	private final List<Entity> spawned = new ArrayList<Entity>();

	public World(String name) {
		this.name = name;
	}

	public List<Entity> getEntities() {
		List<Entity> entities = new ArrayList<Entity>(Bukkit.getOnlinePlayers());
		entities.addAll(spawned);
		return entities;
	}

	public void save() {
		System.out.println("Saved world " + name);
	}

	/** Stand-in only: a non-player entity appears, or leaves. */
	public void spawn(Entity entity) {
		spawned.add(entity);
	}

	public void remove(Entity entity) {
		spawned.remove(entity);
	}
}
