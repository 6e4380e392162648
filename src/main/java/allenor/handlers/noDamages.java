/*
 * Cancels player-on-player damage unless the attacker holds a gold or iron axe or sword in the
 * main hand. Hits where either side is not a player pass untouched, and the check applies in and
 * out of arenas alike.
 */
package allenor.handlers;

import epic.main.AlleNor;

import zendevan.api.ZendeVan;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;

public class noDamages implements Listener {

	private ZendeVan api = AlleNor.getAPI();
	
	@EventHandler
	public void onDamg(EntityDamageByEntityEvent e) {
		if(!(e.getDamager() instanceof Player)) return;
		if(!(e.getEntity() instanceof Player)) return;
		Player damag = (Player) e.getDamager();
		ItemStack stack = api.getItemInMainHand(damag);
		// A null main-hand stack skips the cancel, so that hit still deals damage.
		if(stack != null && stack.getType() != Material.GOLD_AXE && stack.getType() != Material.GOLD_SWORD && stack.getType() != Material.IRON_AXE && stack.getType() != Material.IRON_SWORD) {
			e.setCancelled(true);
		}
	}
}
