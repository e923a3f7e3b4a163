package org.bukkit.event;

// Stand-in for the Bukkit API, which no registry here serves: a class holding event handlers.
public interface Listener {
}
