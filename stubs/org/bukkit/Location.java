package org.bukkit;

// Stand-in for the Bukkit API, which no registry here serves: a place in the world; the console server keeps no coordinates.
public class Location {
}
