/*
 * Stops arena players from using blocks of the configured potion-access material by left or right
 * click. Block use is denied and the event is cancelled, unless use is already denied.
 */
package allenor.handlers;

import epic.main.AlleNor;

import allenor.managers.GameManager;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class NoTouch implements Listener{
	private FileConfiguration cg = AlleNor.getInstance().getConfig();
	
	@EventHandler
	public void onTouch(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		
		GameManager gm = new GameManager();
		
		if(gm.isInArena(p)) {

			if(e.getAction().equals(Action.LEFT_CLICK_BLOCK) || e.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {

		        // The configured name is upper-cased first, so chest becomes CHEST; a name that is
		        // not a Material constant makes valueOf throw. Cancelling does not stop the
		        // MysteryPotions click handler, whose annotation does not ignore cancelled events.
		        if (e.getClickedBlock().getType().equals(Material.valueOf(cg.getString("AccessMaterialToMysteriousPotions").toUpperCase()))) {
		        	// The block use is denied, so the potion block cannot be opened.
		        	if(!e.useInteractedBlock().equals(Event.Result.DENY)) {
				            e.setUseInteractedBlock(Event.Result.DENY);
				            e.setCancelled(true);
		        	}
		        }
			}
		}
	}

}
