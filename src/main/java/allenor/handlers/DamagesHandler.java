/*
 * Handles player-on-player hits inside a running arena, using two listeners on the same damage
 * event: one for direct melee hits and one for projectiles shot by a player. Each listener looks
 * up the attacker's arena and cancels hits between players on the same side. For matching weapons
 * or role pairs, it hands the victim (and in some cases the shooter) to the shared DeathManager,
 * plays sounds, pays a configured reward through the arena, and adds kills to the arena stat and
 * to the persistent player data. Hits by arena players while the arena is not INGAME are
 * cancelled, and players outside any arena are left alone.
 */
package allenor.handlers;

import epic.main.AlleNor;
import epic.main.AlleNorConfigManager;
import epic.main.PlayerDataManager;

import zendevan.api.ZendeVan;

import java.text.NumberFormat;
import java.util.UUID;

import allenor.managers.Arena;
import allenor.managers.ArenaState;
import allenor.managers.GameManager;
import allenor.managers.Rewards;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;

import util.Utils;

public class DamagesHandler implements Listener  {
	
	private ZendeVan api = AlleNor.getAPI();
	
	/**
	 * Read once when the listener is built, and every later lookup uses this same configuration
	 * object.
	 */
	private FileConfiguration config = AlleNor.getInstance().getConfig();
	
	private FileConfiguration mess = AlleNorConfigManager.getInstance().getMessages();
	
	/**
	 * Fetched at construction, so whatever getDeathManager returns at that moment handles every
	 * kill from this listener.
	 */
	private DeathManager dm = AlleNor.getDeathManager();
	
	
	
	/**
	 * Melee path, which runs only when both damager and target are players and the damager is in
	 * an arena. A kill depends only on the item in the killer's main hand matching one of four
	 * configured materials. Any other item leaves the event untouched, so normal damage applies.
	 * The event is not cancelled on a kill either, so the hit still goes through while
	 * DeathManager handles the death.
	 */
	@EventHandler
	public void MurdererDamage(EntityDamageByEntityEvent e) {
		// Formats with the default locale, so in an English locale an amount of 1500 shows as
		// "1,500" in the reward message.
		NumberFormat nf = NumberFormat.getInstance();
		if(e.getDamager() instanceof Player && e.getEntity() instanceof Player) {
			final Player killer = (Player) e.getDamager();
			final Player victim = (Player) e.getEntity();
			// Base reward for a melee kill; the gold weapons multiply it. For example, a base of
			// 10 with MultiplierWithGoldSword set to 2 pays 20 for a gold-knife kill.
			final int killplayer = config.getInt("MoneyForKillInnocent");
			final int multiplier1 = config.getInt("MultiplierWithGoldAxe");
			final int multiplier2 = config.getInt("MultiplierWithGoldSword");
			GameManager am = AlleNor.getGameManager();
			if(am.isInArena(killer)) {
				Arena arena = am.getArenaByPlayer(killer);
				final ItemStack hand = api.getItemInMainHand(killer);
				final PlayerDataManager kil = AlleNor.getInstance().getPlayerDataManager(killer.getUniqueId());
				if(arena.getState() == ArenaState.INGAME) {
					final UUID victimid = victim.getUniqueId();
					final UUID killerid = killer.getUniqueId();
					// These four checks cancel any hit between members of the murderer side
					// (murderers and accomplices), in either direction, and return before any kill
					// logic runs.
					if(arena.isMurderer(killerid) && arena.isMurderer(victimid)) {
						e.setCancelled(true);
						return;
					}
					if(arena.isMurderer(killerid) && arena.isAccomplice(victimid)) {
						e.setCancelled(true);
						return;
					}
					if(arena.isAccomplice(killerid) && arena.isAccomplice(victimid)) {
						e.setCancelled(true);
						return;
					}
					if(arena.isAccomplice(killerid) && arena.isMurderer(victimid)) {
						e.setCancelled(true);
						return;
					}
					// Because && binds tighter than ||, this reads as: the killer is a murderer,
					// or the killer is an accomplice hitting someone outside the murderer side.
					// Murderer-side victims were already filtered out above, so a murderer killer
					// also only reaches this point against other victims.
					if(arena.isMurderer(killerid) || arena.isAccomplice(killerid) && !arena.isAccomplice(victimid)&& !arena.isMurderer(victimid) ) {
						// Material.valueOf needs the config value, once upper-cased, to name a
						// Bukkit Material exactly; an unknown name throws
						// IllegalArgumentException. The four branches are tried in order, so if
						// two keys name the same material, only the first branch can match.
						if(hand != null && hand.getType() == Material.valueOf(config.getString("IRON_KNIFE_MATERIAL").toUpperCase())) {
							dm.death(victim);
							victim.playSound(victim.getLocation(), Sound.valueOf(config.getString("SoundWhenAnPlayerWasDead")), 1, 1);
							killer.playSound(killer.getLocation(), Sound.valueOf(config.getString("SoundWhenPlayerIsKilled")), 1, 1);
							// An iron-knife kill pays the base amount under the Murderer reward
							// type, and the message and the gold stat show the same figure.
							arena.performAndReward(killplayer, killer, Rewards.Murderer);	
							killer.sendMessage(Utils.chat(mess.getString("RewardForKillPlayer").replace("%amount%", nf.format(killplayer))));
							// getStat is called here without an existStat check, so this path
							// relies on the killer already having an arena stat entry.
							arena.getStat(killer.getUniqueId()).addKills(1);
							arena.getStat(killer.getUniqueId()).addGold(killplayer);
							kil.addKills(1);
						}
						else if(hand != null && hand.getType() == Material.valueOf(config.getString("GOLD_KNIFE_MATERIAL").toUpperCase())) {
							dm.death(victim);
							victim.playSound(victim.getLocation(), Sound.valueOf(config.getString("SoundWhenAnPlayerWasDead")), 1, 1);
							killer.playSound(killer.getLocation(), Sound.valueOf(config.getString("SoundWhenPlayerIsKilled")), 1, 1);
							// The gold knife uses multiplier2, which is read from
							// MultiplierWithGoldSword.
							arena.performAndReward(killplayer * multiplier2, killer, Rewards.Murderer);
							killer.sendMessage(Utils.chat(mess.getString("RewardForKillPlayer").replace("%amount%", nf.format(killplayer * multiplier2))));
							arena.getStat(killer.getUniqueId()).addKills(1);
							arena.getStat(killer.getUniqueId()).addGold(killplayer * multiplier2);
							kil.addKills(1);
						} else if(hand != null && hand.getType() == Material.valueOf(config.getString("IRON_AXE_MATERIAL").toUpperCase())) {
							dm.death(victim);
							victim.playSound(victim.getLocation(), Sound.valueOf(config.getString("SoundWhenAnPlayerWasDead")), 1, 1);
							killer.playSound(killer.getLocation(), Sound.valueOf(config.getString("SoundWhenPlayerIsKilled")), 1, 1);
							// An axe kill is paid under the ACCOMPLICE reward type whoever holds
							// the axe; the earlier check only required the killer to be a murderer
							// or an accomplice.
							arena.performAndReward(killplayer, killer, Rewards.ACCOMPLICE);	
							killer.sendMessage(Utils.chat(mess.getString("RewardForKillPlayer").replace("%amount%", nf.format(killplayer))));
							arena.getStat(killer.getUniqueId()).addKills(1);
							arena.getStat(killer.getUniqueId()).addGold(killplayer);
							kil.addKills(1);
						} else if(hand != null && hand.getType() == Material.valueOf(config.getString("GOLD_AXE_MATERIAL").toUpperCase())) {
							dm.death(victim);
							victim.playSound(victim.getLocation(), Sound.valueOf(config.getString("SoundWhenAnPlayerWasDead")), 1, 1);
							killer.playSound(killer.getLocation(), Sound.valueOf(config.getString("SoundWhenPlayerIsKilled")), 1, 1);
							// The gold axe uses multiplier1 from MultiplierWithGoldAxe. With a
							// base of 10 and a multiplier of 3, the payout, message and gold stat
							// all show 30.
							arena.performAndReward(killplayer * multiplier1, killer, Rewards.ACCOMPLICE);
							killer.sendMessage(Utils.chat(mess.getString("RewardForKillPlayer").replace("%amount%", nf.format(killplayer * multiplier1))));
							arena.getStat(killer.getUniqueId()).addKills(1);
							arena.getStat(killer.getUniqueId()).addGold(killplayer * multiplier1);
							kil.addKills(1);
						}
					}
				}
				else {
					// Outside INGAME, every hit made by an arena player is cancelled, whatever the
					// roles.
					e.setCancelled(true);
				}
			}
		}
	}
		
	
	/**
	 * Projectile path, for any player-shot projectile that hits a player. The shooter, held in
	 * detective, may have any role, and the shooter's arena is used for the victim's role lookups
	 * as well. Same-side hits are cancelled first; the remaining role pairs are then tested in
	 * order, and the first match decides who dies and who is paid.
	 */
	@EventHandler
	public void detectiveDamage(EntityDamageByEntityEvent e) {
		NumberFormat nf = NumberFormat.getInstance();
		if(e.getDamager() instanceof Projectile && e.getEntity() instanceof Player) {
			Projectile projectil = (Projectile) e.getDamager();
			if(projectil.getShooter() instanceof Player) {
			
				final Player detective = (Player) projectil.getShooter();
				final Player victim = (Player) e.getEntity();
				// A single flat reward covers all projectile kills, and no weapon multiplier
				// applies here.
				final int killassassin = config.getInt("MoneyForKillNoInnocent");
				GameManager am = AlleNor.getGameManager();
				if(am.isInArena(detective)) {
					Arena arena = am.getArenaByPlayer(detective);
					if(arena.getState() == ArenaState.INGAME) {
						final UUID victimid = victim.getUniqueId();
						final UUID detectiveid = detective.getUniqueId();
						final PlayerDataManager kil = AlleNor.getInstance().getPlayerDataManager(detective.getUniqueId());
						// These eight checks cancel hits within the detective side (detectives and
						// assistants) and within the murderer side, in both directions, before any
						// kill.
						if(arena.isDetective(detectiveid) && arena.isDetective(victimid)) {
							e.setCancelled(true);
							return;
						}
						if(arena.isDetective(detectiveid) && arena.isAssistant(victimid)) {
							e.setCancelled(true);
							return;
						}
						if(arena.isAssistant(detectiveid) && arena.isAssistant(victimid)) {
							e.setCancelled(true);
							return;
						}
						if(arena.isAssistant(detectiveid) && arena.isDetective(victimid)) {
							e.setCancelled(true);
							return;
						}
						if(arena.isAccomplice(detectiveid) && arena.isAccomplice(victimid)) {
							e.setCancelled(true);
							return;
						}
						if(arena.isAccomplice(detectiveid) && arena.isMurderer(victimid)) {
							e.setCancelled(true);
							return;
						}
						if(arena.isMurderer(detectiveid) && arena.isMurderer(victimid)) {
							e.setCancelled(true);
							return;
						}
						if(arena.isMurderer(detectiveid) && arena.isAccomplice(victimid)) {
							e.setCancelled(true);
							return;
						}
						
						// Since && binds tighter than ||, this matches a detective shooting an
						// accomplice, or any shooter hitting a murderer. Same-side hits on
						// murderers were cancelled above, so a murderer shot by a detective,
						// assistant or innocent lands here and is paid with the DETECTIVE reward.
						// The same grouping applies in the assistant and innocent branches below,
						// which therefore only add the case of those roles shooting an accomplice.
						if(arena.isDetective(detectiveid) && arena.isAccomplice(victimid) || arena.isMurderer(victimid)) {
							dm.death(victim);
							victim.playSound(victim.getLocation(), Sound.valueOf(config.getString("SoundWhenAnPlayerWasDead")), 1, 1);
							detective.playSound(detective.getLocation(), Sound.valueOf(config.getString("SoundWhenPlayerIsKilled")), 1, 1);
							arena.performAndReward(killassassin, detective, Rewards.DETECTIVE);
							detective.sendMessage(Utils.chat(mess.getString("RewardForKillPlayer").replace("%amount%", nf.format(killassassin))));
							// Appends the shooter's name plus a trailing space to the arena's
							// heroes list, once per qualifying kill, so repeated kills add
							// repeated entries.
							arena.getHeroes().add(detective.getName() + " ");
							// Kills and gold are counted only when the arena holds a stat for the
							// shooter; the reward and the hero entry above are given either way.
							if(arena.existStat(detectiveid)) {
								arena.getStat(detective.getUniqueId()).addKills(1);
								arena.getStat(detective.getUniqueId()).addGold(killassassin);
								kil.addKills(1);
							}
						}
						else if(arena.isDetective(detectiveid) && !arena.isAccomplice(victimid) && !arena.isMurderer(victimid)) {
							// A detective hitting someone outside the murderer side costs both
							// lives. The shooter's death is processed first, so DeathManager
							// registers a Helper and runs checkForWin before the victim is
							// removed. No reward is paid.
							dm.death(detective);
							dm.death(victim);
							victim.playSound(victim.getLocation(), Sound.valueOf(config.getString("SoundWhenAnPlayerWasDead")), 1, 1);
							detective.playSound(detective.getLocation(), Sound.valueOf(config.getString("SoundWhenPlayerIsKilled")), 1, 1);
							// Stats are written only if the shooter has an arena stat entry, so
							// shooters without one get no kill counted.
							if (arena.existStat(detectiveid)) {
								arena.getStat(detective.getUniqueId()).addKills(1);
								kil.addKills(1);
							}
						}
						else if(arena.isAssistant(detectiveid) && arena.isAccomplice(victimid) || arena.isMurderer(victimid)) {
							dm.death(victim);
							victim.playSound(victim.getLocation(), Sound.valueOf(config.getString("SoundWhenAnPlayerWasDead")), 1, 1);
							detective.playSound(detective.getLocation(), Sound.valueOf(config.getString("SoundWhenPlayerIsKilled")), 1, 1);
							arena.performAndReward(killassassin, detective, Rewards.DETECTIVE);	
							detective.sendMessage(Utils.chat(mess.getString("RewardForKillPlayer").replace("%amount%", nf.format(killassassin))));
							arena.getHeroes().add(detective.getName() + " ");
							if(arena.existStat(detectiveid)) {
								arena.getStat(detective.getUniqueId()).addKills(1);
								arena.getStat(detective.getUniqueId()).addGold(killassassin);
								kil.addKills(1);
							}
						}
						else if(arena.isAssistant(detectiveid) && !arena.isAccomplice(victimid) && !arena.isMurderer(victimid)) {
							// An assistant shooting someone outside the murderer side follows the
							// same rule: both die, the shooter first, and no reward is paid.
							dm.death(detective);
							dm.death(victim);
							victim.playSound(victim.getLocation(), Sound.valueOf(config.getString("SoundWhenAnPlayerWasDead")), 1, 1);
							detective.playSound(detective.getLocation(), Sound.valueOf(config.getString("SoundWhenPlayerIsKilled")), 1, 1);
							if (arena.existStat(detectiveid)) {
								arena.getStat(detective.getUniqueId()).addKills(1);
								kil.addKills(1);
							}
						}
						else if(arena.isInnocent(detectiveid) && arena.isAccomplice(victimid) || arena.isMurderer(victimid)) {
							dm.death(victim);
							victim.playSound(victim.getLocation(), Sound.valueOf(config.getString("SoundWhenAnPlayerWasDead")), 1, 1);
							detective.playSound(detective.getLocation(), Sound.valueOf(config.getString("SoundWhenPlayerIsKilled")), 1, 1);
							arena.performAndReward(killassassin, detective, Rewards.DETECTIVE);	
							detective.sendMessage(Utils.chat(mess.getString("RewardForKillPlayer").replace("%amount%", nf.format(killassassin))));
							arena.getHeroes().add(detective.getName() + " ");
							if(arena.existStat(detectiveid)) {
								arena.getStat(detective.getUniqueId()).addKills(1);
								arena.getStat(detective.getUniqueId()).addGold(killassassin);
								kil.addKills(1);
							}
						}
						else if(arena.isInnocent(detectiveid) && !arena.isAccomplice(victimid) && !arena.isMurderer(victimid)) {
							// An innocent shooting someone outside the murderer side is treated
							// the same way, with both dying and no reward.
							dm.death(detective);
							dm.death(victim);
							victim.playSound(victim.getLocation(), Sound.valueOf(config.getString("SoundWhenAnPlayerWasDead")), 1, 1);
							detective.playSound(detective.getLocation(), Sound.valueOf(config.getString("SoundWhenPlayerIsKilled")), 1, 1);
							if (arena.existStat(detectiveid)) {
								arena.getStat(detective.getUniqueId()).addKills(1);
								// Applied after the shooter has already gone through death, and
								// only when a stat entry exists.
								detective.damage(100);
								kil.addKills(1);
							}
						}
						else if(arena.isMurderer(detectiveid) && !arena.isAccomplice(victimid) && !arena.isMurderer(victimid)) {
							// A murderer shooting someone outside the murderer side kills only the
							// victim and is paid the flat projectile reward under the Murderer
							// type; no hero entry is added.
							dm.death(victim);
							victim.playSound(victim.getLocation(), Sound.valueOf(config.getString("SoundWhenAnPlayerWasDead")), 1, 1);
							detective.playSound(detective.getLocation(), Sound.valueOf(config.getString("SoundWhenPlayerIsKilled")), 1, 1);
							arena.performAndReward(killassassin, detective, Rewards.Murderer);
							detective.sendMessage(Utils.chat(mess.getString("RewardForKillPlayer").replace("%amount%", nf.format(killassassin))));
							if(arena.existStat(detectiveid)) {
								arena.getStat(detective.getUniqueId()).addKills(1);
								arena.getStat(detective.getUniqueId()).addGold(killassassin);
								kil.addKills(1);
							}
						}
						else if(arena.isAccomplice(detectiveid) && !arena.isAccomplice(victimid) && !arena.isMurderer(victimid)) {
							// The accomplice case mirrors the murderer one but pays under the
							// ACCOMPLICE reward type.
							dm.death(victim);
							victim.playSound(victim.getLocation(), Sound.valueOf(config.getString("SoundWhenAnPlayerWasDead")), 1, 1);
							detective.playSound(detective.getLocation(), Sound.valueOf(config.getString("SoundWhenPlayerIsKilled")), 1, 1);
							arena.performAndReward(killassassin, detective, Rewards.ACCOMPLICE);
							detective.sendMessage(Utils.chat(mess.getString("RewardForKillPlayer").replace("%amount%", nf.format(killassassin))));
							if(arena.existStat(detectiveid)) {
								arena.getStat(detective.getUniqueId()).addKills(1);
								arena.getStat(detective.getUniqueId()).addGold(killassassin);
								kil.addKills(1);
							}
						}
					}
					else {
						// As in the melee path, when the arena is not INGAME every projectile hit
						// from an arena player is cancelled.
						e.setCancelled(true);
					}
				}
			}
		}
	}
}
