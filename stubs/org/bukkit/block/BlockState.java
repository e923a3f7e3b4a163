package org.bukkit.block;

// Stand-in for the Bukkit API, which no registry here serves: what a block holds.
public class BlockState {
}
