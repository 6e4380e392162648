/*
 * Cancels every item drop by a player inside an arena and sets every other player's drop back to
 * not cancelled, overriding earlier cancellation.
 */
package allenor.handlers;

import allenor.managers.GameManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerDropItemEvent;

public class NoDrop implements Listener{
	
	@EventHandler
	public void onDrop(PlayerDropItemEvent e) {
		Player p = e.getPlayer();
		GameManager gm = new GameManager();
		if(gm.isInArena(p)) {
			e.setCancelled(true);
		}else {
			e.setCancelled(false);
		}
	}

}
