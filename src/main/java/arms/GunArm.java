/*
 * Fires a fireball on a left or right click in the air while the main hand holds GOLD_BARDING,
 * paid with one ghast tear from the inventory; no countdown or arena check applies here.
 */
package arms;

import epic.main.AlleNor;

import zendevan.api.ZendeVan;

import org.bukkit.Material;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public class GunArm implements Listener {
	
	private ZendeVan api = AlleNor.getAPI();
	
	 @SuppressWarnings("deprecation")
	@EventHandler
	 public void onGuns(PlayerInteractEvent e) {
		
		
		Player p = e.getPlayer();
	
		
		if((e.getAction() == Action.LEFT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_AIR) && api.getItemInMainHand(p) != null && api.getItemInMainHand(p).getType() == Material.GOLD_BARDING) {
			
			// The first slot holding a ghast tear pays for the one fireball of this click.
			for(ItemStack stack : p.getInventory().getContents()){
				if(stack == null) continue;
				if(stack.getType() == Material.GHAST_TEAR && stack.getAmount() > 0){
						ItemStack bullet = stack.clone();
						bullet.setAmount(1);
						// removeItem with the one-item clone takes a single matching tear out of
						// the inventory.
						p.getInventory().removeItem(bullet);
			// Spawned at the player's location; the velocity is the unit look direction, and zero
			// yield with no fire keeps it from breaking blocks or lighting them.
			Fireball ball = p.getLocation().getWorld().spawn(p.getLocation(), Fireball.class);
			ball.setShooter(p);
			Vector velocity = p.getLocation().getDirection();
					ball.setIsIncendiary(false);
					ball.setYield(0.0F);
					ball.setVelocity(velocity);
					break;
				}
			}
			
		}
	
	
	}
	
}
