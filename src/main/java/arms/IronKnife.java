/*
 * Throws a knife on right-click in air with the IRON_KNIFE_MATERIAL item, if the player has no
 * countdown and their arena is INGAME. A registered countdown gates further throws and limits the
 * flight, while a repeating task moves an invisible marker armor stand and a separate hit probe
 * forward in equal steps until the probe reaches a non-air block or the countdown ends. When the
 * thrower is a murderer and the probe touches a player who is not a murderer, accomplice or dead,
 * that player is killed and the thrower is rewarded and credited with a kill.
 */
package arms;

import epic.main.AlleNor;
import epic.main.AlleNorConfigManager;
import epic.main.PlayerDataManager;

import zendevan.api.ZendeVan;

import java.text.NumberFormat;
import java.util.Collection;

import allenor.countdowns.CountdownManager;
import allenor.handlers.DeathManager;
import allenor.managers.Arena;
import allenor.managers.ArenaState;
import allenor.managers.GameManager;
import allenor.managers.Rewards;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.EulerAngle;
import org.bukkit.util.Vector;

import util.Utils;

public class IronKnife implements Listener {
	
	
/**
 * These fields call the plugin's static accessors when the listener is constructed, so those
 * objects must already exist before it is created.
 */
private ZendeVan api = AlleNor.getAPI();
private FileConfiguration mess = AlleNorConfigManager.getInstance().getMessages();
private FileConfiguration config = AlleNor.getInstance().getConfig();
private DeathManager dm = AlleNor.getDeathManager();
private CountdownManager cm = AlleNor.getCountdownManager();

	
	
	@EventHandler
	public void onIron(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		NumberFormat nf = NumberFormat.getInstance();
		int killplayer = config.getInt("MoneyForKillInnocent");
		int time = config.getInt("WaitingTimeToThrowTheSword");
		GameManager am = AlleNor.getGameManager();
		
	
		
		/*
		 * PlayerInteractEvent
		 * 
		 * Shoot Iron Sword
		 * 
		 */
	  	if(e.getAction() == Action.RIGHT_CLICK_AIR) {
		// Material.valueOf on the upper-cased setting accepts a lower-case name such as
		// iron_sword, and throws IllegalArgumentException if the name is not a Material.
		if(api.getItemInMainHand(p) != null&&(api.getItemInMainHand(p).getType() == Material.valueOf(config.getString("IRON_KNIFE_MATERIAL").toUpperCase()))) {
			
			if(!cm.hasCountdown(p.getUniqueId())) {
			if(am.isInArena(p)) {
				Arena arena = am.getArenaByPlayer(p);
				if(arena.getState() == ArenaState.INGAME) {
			// Registered before the task starts, because the task polls this countdown each run to
			// decide whether the flight is over.
			cm.registerNewCountdown(p.getUniqueId(), time);
			Location loc = p.getLocation();
			Vector vec = loc.getDirection();
			// Half a block per run: with Iron_Knife_Speed set to 1 tick the knife covers 0.5 × 20
			// = 10 blocks per second, and with 2 ticks it covers 5.
			vec.normalize().multiply(0.5);
	    	Vector lef = new Vector(1.0, 0.0, 0.0);
	    	// Places the stand one block from the player along the x axis rotated by the player's
	    	// yaw, so the offset turns with the player's facing.
	    	Location asstart = Utils.rotateAroundAxisY(lef, loc.getYaw()).toLocation(p.getWorld()).add(loc);
	    	asstart.setYaw(loc.getYaw());
			ArmorStand stand = p.getLocation().getWorld().spawn(asstart, ArmorStand.class);
			stand.setVisible(false);
			stand.setArms(true);
			stand.setItemInHand(new ItemStack(Material.valueOf(config.getString("IRON_KNIFE_MATERIAL").toUpperCase())));
			stand.setGravity(false);
			stand.setMarker(true);
			stand.setRemoveWhenFarAway(true);
			stand.setRightArmPose(new EulerAngle(Math.toRadians(350), Math.toRadians(loc.getPitch()*-1), Math.toRadians(90)));
			Vector right = new Vector(-0.8, 1.45, 0.0);
	    	Vector front = new Vector(0.0, 0.0, 1.0);
	    	// The hit probe starts at the stand, shifted by (-0.8, 1.45, 0) rotated by yaw, plus
	    	// one block along the facing vector tilted by pitch and then by yaw.
	    	final Location start = Utils.rotateAroundAxisY(right, loc.getYaw()).toLocation(p.getWorld()).add(asstart).add(Utils.rotateAroundAxisY(Utils.rotateAroundAxisX(front, loc.getPitch()), loc.getYaw()));
			new BukkitRunnable() {
				
				@Override
				public void run() {
					
					// Location.add changes asstart in place, so the stand's target moves on each
					// run instead of being reset to the throw point.
					stand.teleport(asstart.add(vec));
					
					start.add(vec);
                     Block b = start.getBlock();
					
					// Any non-air block, or the end of the thrower's countdown, ends the flight. The
					// player check below still runs once on this same tick.
					if(b.getType() != Material.AIR || !cm.hasCountdown(p.getUniqueId())) {
						cancel();
						stand.remove();
					}
					
					if(am.isInArena(p)) {
					// Searches a box reaching one block each way from the probe; the thrower can
					// be found here but, as a murderer, never passes the victim test.
					Collection<Entity> ent = start.getWorld().getNearbyEntities(start,  1, 1, 1);
					for(Entity entity : ent) {
						if(entity instanceof Player) {
							String WhoWasKilled = entity.getName();
							Player victim = (Player)entity;
	                       	 // Only a murderer's throw can kill, and murderers, accomplices and dead
	                       	 // players are never victims.
	                       	 if(arena.isMurderer(p.getUniqueId())) {
							 if(!arena.isMurderer(victim.getUniqueId()) && !arena.isAccomplice(victim.getUniqueId()) && !arena.isDead(victim.getUniqueId())) {
								 // Stopping the task before the death logic, together with the
								 // return below, means a single throw kills at most one player.
								 stand.remove();
								 cancel();
                                 dm.death(victim);
                                 victim.playSound(victim.getLocation(), Sound.valueOf(config.getString("SoundWhenAnPlayerWasDead")), 1, 1);
                                 p.playSound(p.getLocation(), Sound.valueOf(config.getString("SoundWhenPlayerIsKilled")), 1, 1);
                                 arena.performAndReward(killplayer, p, Rewards.Murderer);
                                 
                                 p.sendMessage(Utils.chat(mess.getString("RewardForKillPlayer")
		  						.replace("%amount%", nf.format(killplayer))));
                                 
                                 // The per-arena stat may be absent, so only the persistent player
                                 // data below is credited on every kill.
                                 if(arena.existStat(p.getUniqueId())) {
                               	 arena.getStat(p.getUniqueId()).addKills(1);
                               	 arena.getStat(p.getUniqueId()).addGold(killplayer);
                                 }
                                 
                                 PlayerDataManager pm = AlleNor.getInstance().getPlayerDataManager(p.getUniqueId());
                                 pm.addKills(1);
                                 return;
                                 
							 }
                         }
					}
					}
					}
					
				}
			}.runTaskTimer(AlleNor.getInstance(), 0, config.getInt("Iron_Knife_Speed"));
			}
			}
			}else {
				// Reached while the countdown is still running: no throw happens, and the
				// remaining time is shown on the action bar instead.
				api.sendActionBar(p, cm.getCountdown(p.getUniqueId()).getFormat());
			}
			}
	  	}
	}
	
}
