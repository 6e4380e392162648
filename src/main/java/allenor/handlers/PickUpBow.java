/*
 * Handles the custom bow-pickup event. When an arena player stands near the stand of a helper that
 * is still available, an assistant or an innocent who is not yet a fake detective takes the bow.
 * The helper is marked unavailable before anything else, so a later player at the same stand is
 * refused. The player's inventory is wiped, they are recorded as a fake detective and get a named
 * bow and 64 arrows, and the whole arena is told the bow is taken.
 */
package allenor.handlers;

import epic.main.AlleNor;
import epic.main.AlleNorConfigManager;

import zendevan.api.ZendeVan;

import allenor.managers.Arena;
import allenor.managers.GameManager;
import allenor.managers.Helper;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import util.Utils;

public class PickUpBow implements Listener {

	private ZendeVan api = AlleNor.getAPI();

	private FileConfiguration mess = AlleNorConfigManager.getInstance().getMessages();

	private FileConfiguration config = AlleNor.getInstance().getConfig();

	private GameManager am = AlleNor.getGameManager();

	private DeathManager deathManager = AlleNor.getDeathManager();

	@EventHandler
	public void onPickUp(PickupBowEvent e) {

		Player p = e.getPlayer();

		if (am.isInArena(p)) {

			Arena arena = am.getArenaByPlayer(p);

			Location loc = e.getTarget();

			if (loc != null && p != null) {
				// The helper is found from the arena and the event's target location; no helper at
				// that spot means nothing happens.
				Helper helper = deathManager.getByLocation(arena, loc);
				
				if (helper != null) {
					
					Location standLoc = helper.getStand();

					if (e.isNear(standLoc) && helper.isAvaliable()) {

						// && binds tighter than ||, so this reads assistant OR (innocent AND not a
						// fake detective); an assistant passes even when already listed as a fake
						// detective.
						if (arena.isAssistant(p.getUniqueId())
								|| arena.isInnocent(p.getUniqueId()) && !arena.isFakeDetective(p.getUniqueId())) {
							helper.setAvaliable(false);
							ItemStack stack = new ItemStack(Material.BOW);
							ItemMeta met = stack.getItemMeta();
							met.setDisplayName(Utils.chat(mess.getString("BowTitle")));
							stack.setItemMeta(met);

							// Clearing comes before setting the items, so the bow and arrows
							// replace everything the player carried.
							p.getInventory().clear();

							arena.getFakeDetectives().add(p.getUniqueId());
							p.playSound(p.getLocation(), Sound.valueOf(config.getString("SoundWhenPickingUpABow")), 1, 1);
							// Slot 8 is the last hotbar slot, and slot 9 is the first
							// main-inventory slot above the hotbar.
							p.getInventory().setItem(8, stack);

							p.getInventory().setItem(9, new ItemStack(Material.ARROW, 64));
							api.sendTitle(p, Utils.chat(mess.getString("YouHaveCollectedTheBow")), Utils.chat(""), 0, 40, 0);
							arena.broadcastMessage(mess.getString("SomeoneHasPickedUpTheBow"));
							arena.broadcastMessage(mess.getString("BowAvaliableBroadCast").replace("%avaliable%",
									mess.getString("BowOccupied")));
						}
					}
				}
			}
		}
	}
}
