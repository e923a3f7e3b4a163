package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

// Stand-in for the Bukkit API, which no registry here serves: a block; once broken it holds nothing.
public class Block {

	private final Location location = new Location();
	private BlockState state = new BlockState();

	public BlockState getState() {
		return state;
	}

	/** Stand-in only: the console server writes a sign into the block. */
	public void setState(BlockState state) {
		this.state = state;
	}

	public Location getLocation() {
		return location;
	}

	public boolean breakNaturally(ItemStack tool) {
		state = null;
		return true;
	}
}
