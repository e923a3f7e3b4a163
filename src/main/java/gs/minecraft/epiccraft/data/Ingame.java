package gs.minecraft.epiccraft.data;

import gs.minecraft.epiccraft.EpicAutoMessager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Keeps the static ingame list of EpicAutoMessager, the players who get messages: a player who
 * joins is added, one who quits is removed.
 */
public class Ingame implements Listener {

	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		EpicAutoMessager.ingame.add(e.getPlayer());
	}

	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		EpicAutoMessager.ingame.remove(e.getPlayer());
	}
}
