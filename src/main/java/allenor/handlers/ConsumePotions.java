package allenor.handlers;

import epic.main.AlleNor;

import zendevan.api.ZendeVan;

import allenor.managers.GameManager;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

import util.Utils;

/**
 * Shows a consumed potion's name as a title for arena players.
 */
public class ConsumePotions implements Listener{
	
	private ZendeVan api = AlleNor.getAPI();
	
	@EventHandler
	public void onConsume(PlayerItemConsumeEvent e){
		if(e.getItem().getType() == Material.POTION){
			Player p = e.getPlayer();
			GameManager gm = AlleNor.getGameManager();
			ItemStack i = e.getItem();
			if(gm.isInArena(p)){
				// Title fades are 0 ticks and it stays 60 ticks, about three seconds at 20 ticks
				// per second.
				api.sendTitle(p, Utils.chat(i.getItemMeta().getDisplayName()), "", 0, 60, 0);
				// The server leaves a glass bottle for the drunk potion after this event, so it is
				// taken a tick later; players outside an arena keep theirs.
				new BukkitRunnable() {
					@Override
					public void run() {
						p.getInventory().remove(Material.GLASS_BOTTLE);
					}
				}.runTaskLater(AlleNor.getInstance(), 1);
			}
		}
	}
}
