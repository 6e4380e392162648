/*
 * Cancels every armor stand change made by a player that the game manager reports as being in an
 * arena.
 */
package allenor.handlers;

import epic.main.AlleNor;

import allenor.managers.GameManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerArmorStandManipulateEvent;

public class ProtecStands implements Listener {
	
	@EventHandler
	public void onChange(PlayerArmorStandManipulateEvent e) {
		Player p = e.getPlayer();
		GameManager gm = AlleNor.getGameManager();
		if(gm.isInArena(p)) {
			e.setCancelled(true);
		}
	}
}
