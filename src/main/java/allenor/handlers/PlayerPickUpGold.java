/*
 * Rewards players in an arena for picking up gold ingots. Each pickup adds one gold to the
 * player's arena stat and one unit of money, whatever the stack size. A message shows the
 * picked-up amount. Players with a role (innocent, fake detective, murderer, accomplice) can earn
 * a bow or an arrow, and assistants a named ghast tear, but only when the pickup takes an existing
 * ingot stack up to the configured cost. The reward comes from a task run one second later, which
 * takes that cost out of the inventory.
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
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

import util.Utils;

public class PlayerPickUpGold implements Listener {

	private ZendeVan api = AlleNor.getAPI();
	
	@EventHandler
	public void onPickUp(PlayerPickupItemEvent e) {
		// Only gold ingots count; any other pickup leaves the event untouched.
		if (e.getItem().getItemStack().getType() != Material.GOLD_INGOT)
			return;
		final Player p = e.getPlayer();
		final FileConfiguration config = AlleNor.getInstance().getConfig();
		final FileConfiguration mess = AlleNorConfigManager.getInstance().getMessages();
		NumberFormat nf = NumberFormat.getInstance();
		final GameManager am = AlleNor.getGameManager();
		if(am.isInArena(p)) {
			Arena arena = am.getArenaByPlayer(p);
			if(arena.existStat(p.getUniqueId())) {
				arena.getStat(p.getUniqueId()).addGold(1);
			}
			PlayerDataManager pm = AlleNor.getInstance().getPlayerDataManager(p.getUniqueId());
			// The amount is the picked-up stack size, formatted with the default locale's
			// grouping, so 1200 could show as "1,200".
			p.sendMessage(Utils.chat(mess.getString("RewardForPickUpGold").replace("%amount%", nf.format(e.getItem().getItemStack().getAmount()))));
			pm.giveMoney(1);
			if(arena.isInnocent(p.getUniqueId()) || arena.isFakeDetective(p.getUniqueId()) || arena.isMurderer(p.getUniqueId()) || arena.isAccomplice(p.getUniqueId())) {
				// Only stacks already in the inventory are checked, so a pickup into an inventory
				// with no gold never triggers a reward here.
				for(ItemStack it : p.getInventory().getContents()) {
					if(it == null) continue;
					if(it.getType() == Material.GOLD_INGOT) {
						// The event fires before the picked-up ingots enter the inventory, so a
						// stack short of the configured cost that they bring to it means this
						// pickup completes it.
						if(it.getAmount() < config.getInt("GoldNeededToGetAShot") && it.getAmount() + e.getItem().getItemStack().getAmount() >= config.getInt("GoldNeededToGetAShot")) {
							// The 20-tick delay lets the picked-up ingots land first. With cost
							// 10, a stack of 8 and a pickup of 3: 8 < 10 and 11 >= 10, so this
							// runs, and removing 10 then leaves 1.
							new BukkitRunnable() {
								
								@SuppressWarnings("deprecation")
								public void run() {
									// removeItem can take ingots from several stacks to reach the
									// full cost.
									p.getInventory().removeItem(new ItemStack(Material.GOLD_INGOT, config.getInt("GoldNeededToGetAShot")));
									// A player who already owns a bow only gets another arrow
									for(ItemStack ar : p.getInventory().getContents()) {
										if(ar == null) continue;
										if(ar.getType() == Material.BOW) {
											ItemStack arrow = new ItemStack(Material.ARROW);
											arrow.setAmount(1);
											p.getInventory().addItem(arrow);
											p.playSound(p.getLocation(), Sound.valueOf(config.getString("SoundWhenPickingUpAShoot")), 1F, 1F);
											p.sendTitle(Utils.chat(mess.getString("YouHaveCollectedTheBow")), Utils.chat(""), 0, 60, 0);
											// cancel() and return end this one-shot task, so a bow
											// owner never gets a second bow.
											cancel();
											return;
										}
									}
									ItemStack bow = new ItemStack(Material.BOW);
									ItemStack arrow = new ItemStack(Material.ARROW, 1);
									ItemMeta meta = bow.getItemMeta();
									meta.setDisplayName(Utils.chat(mess.getString("BowTitle")));
									bow.setItemMeta(meta);
									p.getInventory().addItem(bow);
									p.getInventory().addItem(arrow);
									p.playSound(p.getLocation(), Sound.valueOf(config.getString("SoundWhenPickingUpAShoot")), 1F, 1F);
									api.sendTitle(p, Utils.chat(mess.getString("YouHaveCollectedTheBow")), Utils.chat(""), 0, 60, 0);
									cancel();
								}
							}.runTaskLater(AlleNor.getInstance(), 20L);
							// Breaking after scheduling keeps a single pickup from starting more
							// than one reward task.
							break;
						}
					}
				}
				// Role players return here, so they never reach the assistant branch.
				return;
			}
			// Assistants get a ghast tear named from BulletTitle in place of a bow, at the same
			// cost and delay.
			if(arena.getAssistants().contains(p.getUniqueId())) {
				for(ItemStack s : p.getInventory().getContents()) {
					if(s == null) continue;
					if(s.getType() == Material.GOLD_INGOT) {
						if(s.getAmount() < config.getInt("GoldNeededToGetAShot") && s.getAmount() + e.getItem().getItemStack().getAmount() >= config.getInt("GoldNeededToGetAShot")) {
							new BukkitRunnable() {
								
								public void run() {
									p.getInventory().removeItem(new ItemStack(Material.GOLD_INGOT, config.getInt("GoldNeededToGetAShot")));
									
									ItemStack bullet = new ItemStack(Material.GHAST_TEAR, 1);
									ItemMeta meta = bullet.getItemMeta();
									meta.setDisplayName(Utils.chat(mess.getString("BulletTitle")));
									bullet.setItemMeta(meta);
									p.getInventory().addItem(bullet);
									api.sendTitle(p, Utils.chat(mess.getString("YouHaveCollectedTheBow")), Utils.chat(""), 0, 60, 0);
									cancel();
								}
								
							}.runTaskLater(AlleNor.getInstance(), 20L);
							break;
						}
					}
				}
				return;
			}
		}
	}
}
