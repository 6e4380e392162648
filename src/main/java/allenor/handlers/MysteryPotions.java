/*
 * Sells random potions to arena players who click their arena's potion block, and fills the shared
 * color and potion pools at load time. The click handler needs the clicked block to be of the
 * configured access material and to be the exact block stored as the arena's potion location. It
 * then scans the inventory for a gold stack that can pay the configured price, takes the gold and
 * drops one random entry of the potion list below that block. Both lists are static, so every
 * instance and every arena reads the same pools. loadMysteryPotions clears them before refilling
 * and hands each valid definition from the potions file to the API.
 */
package allenor.handlers;

import epic.main.AlleNor;
import epic.main.AlleNorConfigManager;

import zendevan.api.ZendeVan;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import allenor.managers.Arena;
import allenor.managers.GameManager;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;
import org.yaml.snakeyaml.error.YAMLException;

import util.Utils;

public class MysteryPotions implements Listener {
	/**
	 * Pool the click handler draws from; loadMysteryPotions empties it, and it must hold at least
	 * one potion when a purchase happens.
	 */
	public static List<ItemStack> potions = new ArrayList<>();
	public static List<Color> colors = new ArrayList<>();
	/**
	 * These are fetched once when the listener is built; every click then reads values from the
	 * same objects.
	 */
	private ZendeVan api = AlleNor.getAPI();
	private FileConfiguration cg = AlleNor.getInstance().getConfig();
	private FileConfiguration mess = AlleNorConfigManager.getInstance().getMessages();
	
	@EventHandler
	public void onGet(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		Block b = e.getClickedBlock();
		NumberFormat nf = NumberFormat.getInstance();

		
		GameManager gm = new GameManager();
		Arena aren = gm.getArenaByPlayer(p);
		// Only left and right clicks on a block count; clicks in the air or physical actions do
		// nothing.
		if(e.getAction().equals(Action.RIGHT_CLICK_BLOCK) || e.getAction().equals(Action.LEFT_CLICK_BLOCK)) {
			// The configured name is used exactly as written, so it must be a Material constant
			// name, or valueOf throws.
			if(b.getType() != null && b.getType().equals(Material.valueOf(cg.getString("AccessMaterialToMysteriousPotions")))) {
				if(gm.isInArena(p)) {
					Location loc = aren.getMysterypotions();
					Block block = loc.getBlock();
					Location clickedLoc = b.getLocation();
					Block clickedBlock = clickedLoc.getBlock();
					// Only the arena's own potion block sells; another block of the same material
					// does nothing.
					if(clickedBlock.equals(block)) {
						if(clickedLoc != null && loc != null && clickedBlock != null && block != null) {
							
							// Stacks are scanned in inventory order, and the first gold stack at
							// or above the price pays and ends the scan.
							for(ItemStack stack : p.getInventory().getContents()) {
								if(stack != null) {
									if(stack.getType() == Material.GOLD_INGOT && stack.getAmount() >= cg.getInt("GoldNeededToGetAMysteryPotion")) {
										 						
										// removeItem takes the price in gold from the inventory;
										// for example, a price of 3 against a stack of 5 leaves 2.
										p.getInventory().removeItem(new ItemStack(Material.GOLD_INGOT, cg.getInt("GoldNeededToGetAMysteryPotion")));
										p.playSound(p.getLocation(), Sound.valueOf(cg.getString("SoundWhenBuyingAnMysteryPotion")), 4, 4);
										api.spawnParticle(block);
										
										Block target = block.getRelative(BlockFace.DOWN);
										// nextInt(0, size) gives an index from 0 to size - 1, so
										// with 4 potions it picks 0 to 3; with an empty list it
										// throws.
										Item item = b.getLocation().getWorld().dropItem(target.getLocation(), getMysteryPotions().get(ThreadLocalRandom.current().nextInt(0, getMysteryPotions().size())));
										item.setCustomNameVisible(true);
										item.setCustomName(Utils.chat(item.getItemStack().getItemMeta().getDisplayName()));
										p.sendMessage(Utils.chat(mess.getString("YouHaveBoughtAMysteriousPotion").replace("[PREFIX]", aren.getPrefix())));
										break;										
									}else if(stack.getType() == Material.GOLD_INGOT && stack.getAmount() < cg.getInt("GoldNeededToGetAMysteryPotion")) {
										// A gold stack under the price reports the configured
										// price as %amount%, but the scan goes on, so a later,
										// larger stack can still pay.
										p.sendMessage(Utils.chat(mess.getString("DontHaveMoney").replace("%amount%",  nf.format(cg.getInt("GoldNeededToGetAMysteryPotion")))));
									}
								}		
							}
						}
					}
										
				}			
			}
		}

	}
	/**
	 * Each child of the potions section is registered only when it has a name, a known effect, a
	 * positive time and a non-negative amplifier; each rejection is logged to the console and the
	 * next key is tried.
	 */
	public void loadMysteryPotions() {		
		getMysteryPotions().clear();
		getMysteryColors().clear();
		
		getMysteryColors().add(Color.AQUA);
		getMysteryColors().add(Color.BLACK);
		getMysteryColors().add(Color.BLUE);
		getMysteryColors().add(Color.FUCHSIA);
		getMysteryColors().add(Color.GRAY);
		getMysteryColors().add(Color.GREEN);
		getMysteryColors().add(Color.LIME);
		getMysteryColors().add(Color.MAROON);
		getMysteryColors().add(Color.OLIVE);
		getMysteryColors().add(Color.ORANGE);
		getMysteryColors().add(Color.PURPLE);
		getMysteryColors().add(Color.RED);
		getMysteryColors().add(Color.SILVER);
		getMysteryColors().add(Color.TEAL);
		getMysteryColors().add(Color.WHITE);
		getMysteryColors().add(Color.YELLOW);
		// Without the potions file, only the colors are refilled and the potion pool stays empty.
		if(AlleNorConfigManager.getInstance().getMisteryPotionsFile().exists()) {
			try {
				
				FileConfiguration base = AlleNorConfigManager.getInstance().getMisteryPotions();
				
				if(base.getConfigurationSection("potions") != null) {
					
					for(String key : base.getConfigurationSection("potions").getKeys(false)) {
						
						String name = base.getString("potions." +key + ".name");
						String effectName = base.getString("potions." + key + ".effect");
						// The effect name is upper-cased before lookup, so speed becomes SPEED; a
						// missing or unknown name gives null and is rejected below.
						PotionEffectType effect = effectName == null ? null : PotionEffectType.getByName(effectName.toUpperCase());
						// getInt gives 0 for a missing key, so a missing time is rejected by time
						// > 0, while a missing amplifier passes as 0.
						int time = base.getInt("potions." +key + ".time");
						int amplifier = base.getInt("potions." + key + ".amplifier");

						if(name != null) {
							if(effect != null) {
								if(time > 0) {
									if(amplifier >= 0) {

										api.createNewMysteryPotion(effect, name, time, amplifier);
										
										Bukkit.getConsoleSender().sendMessage(Utils.chat("&dPotion Loaded Succefully by name " + name));
										
									}else {
										
										Bukkit.getConsoleSender().sendMessage(Utils.chat("&cAmplifier Could not be less than 0"));
										
									}
									
								}else {
									
									Bukkit.getConsoleSender().sendMessage(Utils.chat("&cTime Could not be less than 0 ") + name);
									
								}
							}else {
								
								Bukkit.getConsoleSender().sendMessage(Utils.chat("&cEffect Type Could not be null ") + name);
								
							}
							
						}else {
							
							Bukkit.getConsoleSender().sendMessage(Utils.chat("&cName Could not be null "+ key));
							
						}
					}
				}else {
					
					Bukkit.getConsoleSender().sendMessage(Utils.chat("&dPotions could not be Null"));
					
				}
			} catch (YAMLException  e) {
				e.printStackTrace();
			}
		}
	}
	public static List<ItemStack> getMysteryPotions() {
		return potions;
	}
	public static List<Color> getMysteryColors() {
		return colors;
	}
	
}
