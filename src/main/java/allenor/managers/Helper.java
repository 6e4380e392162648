package allenor.managers;

import epic.main.AlleNor;
import epic.main.AlleNorConfigManager;

import allenor.handlers.PickupBowEvent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

import util.Utils;

/**
 * The bow a dead detective leaves where they fell, shown by an invisible armor stand holding it.
 * While it is available, an innocent or assistant who reaches it fires a PickupBowEvent, which
 * PickUpBow answers by handing the bow over and marking it taken.
 */
public class Helper {

	private Location stand;
	private boolean avaliable;
	private ArmorStand bow;

	public Helper(Location stand, boolean avaliable) {
		this.stand = stand;
		this.avaliable = avaliable;
	}

	/**
	 * Shows the bow and watches for a player reaching it, every tick, until it is taken or the
	 * arena resets; either way the stand goes. Calling it again while it is shown does nothing.
	 */
	public void activeHelper() {
		// bow is never cleared, so once the stand has been shown, later calls do nothing, even
		// after it is removed.
		if (bow != null) {
			return;
		}
		bow = stand.getWorld().spawn(stand, ArmorStand.class);
		bow.setVisible(false);
		bow.setGravity(false);
		bow.setArms(true);
		bow.setItemInHand(new ItemStack(Material.BOW));
		bow.setCustomNameVisible(true);
		bow.setCustomName(Utils.chat(AlleNorConfigManager.getInstance().getMessages().getString("BowTitle")));
		new BukkitRunnable() {
			@Override
			public void run() {
				// Covers both a taken bow and a reset; the stand goes at most one tick later.
				if (!avaliable) {
					bow.remove();
					cancel();
					return;
				}
				GameManager gm = AlleNor.getGameManager();
				// Only players in the stand's world are checked, so distances are never compared
				// across worlds.
				for (Player p : stand.getWorld().getPlayers()) {
					Arena arena = gm.getArenaByPlayer(p);
					if (arena != null && (arena.isInnocent(p.getUniqueId()) || arena.isAssistant(p.getUniqueId()))
							&& p.getLocation().distanceSquared(stand) <= 0.5) {
						Bukkit.getPluginManager().callEvent(new PickupBowEvent(p, stand, false));
						// Stops after a handover, so no second player gets the same bow in this
						// tick.
						if (!avaliable) {
							return;
						}
					}
				}
			}
		}.runTaskTimer(AlleNor.getInstance(), 0, 1);
	}

	public Location getStand() {
		return stand;
	}

	public boolean isAvaliable() {
		return avaliable;
	}

	public void setAvaliable(boolean avaliable) {
		this.avaliable = avaliable;
	}

}
