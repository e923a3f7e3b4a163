package org.bukkit.inventory;

// Stand-in for the Bukkit API, which no registry here serves: the tool a block is broken with.
public class ItemStack {
}
