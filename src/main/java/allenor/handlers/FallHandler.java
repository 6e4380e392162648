/*
 * Cancels fall damage for players that GameManager reports as being in an arena. Other damage,
 * damage to players outside arenas, and damage to other entities all go through.
 */
package allenor.handlers;

import epic.main.AlleNor;

import allenor.managers.GameManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;

/**
 * Players inside an arena take no fall damage.
 */
public class FallHandler implements Listener {

	@EventHandler
	public void onFall(EntityDamageEvent e) {
		// Only players can be in an arena, so other entities are left alone.
		if(!(e.getEntity() instanceof Player)) return;
		Player p = (Player) e.getEntity();
		GameManager gm = AlleNor.getGameManager();
		if(e.getCause() == DamageCause.FALL && gm.isInArena(p)) {
			e.setCancelled(true);
		}
	}
}
