/*
 * Marks where a player was with an invisible, gravity-free armor stand named after them and
 * wearing a head item set to them, lowered onto the first non-air block below. The head item is
 * built once per Corpse from the SkullMaterial config value and reused by each spawn.
 */
package allenor.corpses;

import epic.main.AlleNor;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

import util.Utils;

public class Corpse {
	
	private ItemStack skull;
	private FileConfiguration config = AlleNor.getInstance().getConfig();
	private SkullMeta skullMeta;
	
	public Corpse() {
		setupSkull();
	}
	
	/**
	 * Config case is ignored, but an unknown material name makes valueOf throw.
	 */
	public void setupSkull() {
		// data value 3 is the player head variant
		skull = new ItemStack(Material.valueOf(config.getString("SkullMaterial").toUpperCase()), 1, (short) 3);
	}
	
	public void SpawnCorpse(Player player) {
		ArmorStand as = player.getWorld().spawn(player.getLocation(), ArmorStand.class);
		as.setCustomNameVisible(true);
		as.setCustomName(Utils.chat(player.getName()));
		as.setHelmet(setPlayer(player));
		as.setVisible(false);
		as.setGravity(false);
		// lower the stand until the block below it is no longer air
		for (int i = 0; i < 100; i++) {
			Location loc = as.getLocation().add(0, -0.5, 0);
			if (loc.getBlock().getType() != Material.AIR) {
				break;
			}
			as.teleport(as.getLocation().add(0, -0.5, 0));
		}
	}
	
	public ItemStack setPlayer(Player player) {
		skullMeta = (SkullMeta) getSkull().getItemMeta();
		skullMeta.setOwner(player.getName());
		getSkull().setItemMeta(getSkullMeta());
		return getSkull();
	}

	public ItemStack getSkull() {
		return skull;
	}

	public void setSkull(ItemStack skull) {
		this.skull = skull;
	}
	
	public SkullMeta getSkullMeta() {
		return skullMeta;
	}

	public void setSkullMeta(SkullMeta skullMeta) {
		this.skullMeta = skullMeta;
	}

}
