/*
 * Counts gold ingot pickups by arena players and turns enough gold into ammunition. Each pickup
 * adds 1 to the player's arena gold stat, when one exists, and 1 money to their player data. If
 * the pickup lifts an existing gold stack from below to at least the configured shot price, a task
 * 20 ticks later takes the price in gold. Innocents, fake detectives, murderers and accomplices
 * then get an arrow, plus a named bow when they have none, while assistants get a named ghast
 * tear.
 */
package allenor.handlers;

import epic.main.AlleNor;
import epic.main.AlleNorConfigManager;
import epic.main.PlayerDataManager;

import zendevan.api.ZendeVan;

import java.text.NumberFormat;

import allenor.managers.Arena;
import allenor.managers.GameManager;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

import util.Utils;

public class PickUpGold implements Listener {

	private ZendeVan api = AlleNor.getAPI();
	
	private FileConfiguration config = AlleNor.getInstance().getConfig();
	
	private FileConfiguration mess = AlleNorConfigManager.getInstance().getMessages();

	@EventHandler
	public void onGet(EntityPickupItemEvent e) {
		if (e.getEntity() instanceof Player) {
			// Anything other than gold ingots is ignored at once.
			if (e.getItem().getItemStack().getType() != Material.GOLD_INGOT)
				return;
				Player p = (Player) e.getEntity();
				
				NumberFormat nf = NumberFormat.getInstance();

				GameManager am = AlleNor.getGameManager();
				
				PlayerDataManager pm;

				if (am.isInArena(p)) {

					Arena arena = am.getArenaByPlayer(p);

					if (arena.existStat(p.getUniqueId())) {

						// The stat grows by 1 per pickup, not per ingot; picking up a stack of 3
						// adds 1 here and 1 money below, while the message shows 3.
						arena.getStat(p.getUniqueId()).addGold(1);

					}
					
					pm = AlleNor.getInstance().getPlayerDataManager(p.getUniqueId());
					
					p.sendMessage(Utils.chat(mess.getString("RewardForPickUpGold").replace("%amount%",  nf.format(e.getItem().getItemStack().getAmount()))));
					pm.giveMoney(1);

					if (arena.isInnocent(p.getUniqueId()) || arena.isFakeDetective(p.getUniqueId())
							|| arena.isMurderer(p.getUniqueId()) || arena.isAccomplice(p.getUniqueId())) {

						// The picked-up ingots are not in the inventory yet, so a stack below the price that they bring to it means the price is reached
						for (ItemStack it : p.getInventory().getContents()) {
							if (it != null) {

								// With a price of 10, a stack of 8 plus 3 picked up gives 8 < 10
								// and 11 >= 10, so a task is scheduled; a stack already at 10 does
								// not trigger. A pickup that finds no gold stack in the inventory
								// triggers nothing, however many ingots it brings.
								if (it.getType() == Material.GOLD_INGOT && it.getAmount() < config.getInt("GoldNeededToGetAShot")
										&& it.getAmount() + e.getItem().getItemStack().getAmount() >= config.getInt("GoldNeededToGetAShot")) {
									
									// The task runs 20 ticks later, after the picked-up ingots
									// have been added, so removeItem can take the full price.
									new BukkitRunnable() {
										
										@Override
										public void run() {
											
											p.getInventory().removeItem(new ItemStack(Material.GOLD_INGOT, config.getInt("GoldNeededToGetAShot")));
											
											// A bow anywhere in the inventory earns an arrow;
											// without one, a new bow and arrow.
											for (ItemStack s : p.getInventory().getContents()) {

												if (s == null && p.getInventory().contains(Material.BOW)) {

													continue;

												}

												if (p.getInventory().contains(Material.BOW)) {

													ItemStack arrow = new ItemStack(Material.ARROW);
													arrow.setAmount(1);

													p.getInventory().addItem(arrow);
													p.playSound(p.getLocation(), Sound.valueOf(config.getString("SoundWhenPickingUpAShoot")), 1, 1);
													p.sendTitle(Utils.chat(mess.getString("YouHaveCollectedTheBow")), Utils.chat(""), 0, 60, 0);
													cancel();

												} else {
													ItemStack bow = new ItemStack(Material.BOW);
													ItemStack arrow = new ItemStack(Material.ARROW, 1);
													ItemMeta meta = bow.getItemMeta();
													meta.setDisplayName(Utils.chat(mess.getString("BowTitle")));
													bow.setItemMeta(meta);

													p.getInventory().addItem(bow);
													p.getInventory().addItem(arrow);
													p.playSound(p.getLocation(), Sound.valueOf(config.getString("SoundWhenPickingUpAShoot")), 1, 1);
													api.sendTitle(p, Utils.chat(mess.getString("YouHaveCollectedTheBow")), Utils.chat(""), 0, 60, 0);
													cancel();
												}
												break;
											}
											
											
										}
									}.runTaskLater(AlleNor.getInstance(), 20);
									// Stopping after the first matching stack schedules at most
									// one task per pickup.
									break;
								}
							}
						}
					} else if (arena.getAssistants().contains(p.getUniqueId())) {

						for (ItemStack s : p.getInventory().getContents()) {

							if (s != null) {
								if (s.getType() == Material.GOLD_INGOT && s.getAmount() < config.getInt("GoldNeededToGetAShot")
										&& s.getAmount() + e.getItem().getItemStack().getAmount() >= config.getInt("GoldNeededToGetAShot")) {

									new BukkitRunnable() {

										@Override
										public void run() {

											p.getInventory().removeItem(new ItemStack(Material.GOLD_INGOT,	config.getInt("GoldNeededToGetAShot")));
											// The ghast tear, named with the BulletTitle message,
											// is the assistant's ammunition in place of an arrow.
											ItemStack bullet = new ItemStack(Material.GHAST_TEAR, 1);

											ItemMeta meta = bullet.getItemMeta();

											meta.setDisplayName(Utils.chat(mess.getString("BulletTitle")));

											bullet.setItemMeta(meta);

											p.getInventory().addItem(bullet);
											api.sendTitle(p, Utils.chat(mess.getString("YouHaveCollectedTheBow")), Utils.chat(""), 0, 60, 0);

											cancel();

										}
									}.runTaskLater(AlleNor.getInstance(), 20);
									break;
								}
							}
						}
					}
				}
		}
	}
}
