package allenor.handlers;

import epic.main.AlleNor;

import allenor.managers.GameManager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;

/**
 * Players inside an arena can neither break nor place blocks, so the map stays as built.
 */
public class ArenaProtection implements Listener {

	@EventHandler
	public void onBreak(BlockBreakEvent e) {
		// Covers every player on an arena's list, whatever the arena's state, so players waiting
		// in the lobby are held to it too.
		GameManager gm = AlleNor.getGameManager();
		if(gm.isInArena(e.getPlayer())) {
			e.setCancelled(true);
		}
	}

	@EventHandler
	public void onPlace(BlockPlaceEvent e) {
		GameManager gm = AlleNor.getGameManager();
		if(gm.isInArena(e.getPlayer())) {
			e.setCancelled(true);
		}
	}
}
