/*
 * A right-click in the air with the configured gold-axe material throws the axe, but only for a
 * player with no countdown who is in an INGAME arena. The throw starts that player's countdown and
 * spawns an invisible marker armor stand holding the axe. A repeating task moves the stand and a
 * separate hit point one step along the look direction each run, spinning the arm, until a block
 * or the countdown's end stops it. A qualifying player near the hit point is killed once and the
 * thrower is paid the scaled reward. While a countdown exists, the click only shows its format.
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

public class GoldAxe implements Listener {
	
	
	private ZendeVan api = AlleNor.getAPI();
	
	private FileConfiguration mess = AlleNorConfigManager.getInstance().getMessages();

	private FileConfiguration config = AlleNor.getInstance().getConfig();
	
	private DeathManager dm = AlleNor.getDeathManager();
	
	
	private CountdownManager cm = AlleNor.getCountdownManager();
	
	
	 @SuppressWarnings("deprecation")
	@EventHandler
	 public void onGold(PlayerInteractEvent e) {
		
		
		Player p = e.getPlayer();
		NumberFormat nf = NumberFormat.getInstance();
		// The paid amount is MoneyForKillInnocent times MultiplierWithGoldAxe, e.g. 10 and 3 give
		// 30, used for the reward, the message and the arena gold stat.
		int killplayer = config.getInt("MoneyForKillInnocent");
		int multiplier = config.getInt("MultiplierWithGoldAxe");
		int time = config.getInt("WaitingTimeToThrowTheGoldAxe");
			
		
		GameManager am = AlleNor.getGameManager();
		
		// Material.valueOf throws if the configured name is no Material, and a missing key makes
		// getString return null so toUpperCase throws.
		if(e.getAction() == Action.RIGHT_CLICK_AIR && api.getItemInMainHand(p) != null && api.getItemInMainHand(p).getType() == Material.valueOf(config.getString("GOLD_AXE_MATERIAL").toUpperCase())) {
		
			// The countdown is checked before the arena, so a waiting player gets the action bar
			// even outside a game.
			if (!cm.hasCountdown(p.getUniqueId())){
				
			  if(am.isInArena(p)) {
			     Arena arena = am.getArenaByPlayer(p);
			     if(arena.getState() == ArenaState.INGAME) {
		
			    // Registered at throw time; the task below also ends once this countdown is gone,
			    // so time caps the flight as well as the wait.
			    cm.registerNewCountdown(p.getUniqueId(), time);
   	        Location loc = p.getLocation();
	        Vector vec = loc.getDirection();
		    // getDirection is already a unit vector, so this is a 0.5-block step that both the
		    // stand and the hit point move by on each run.
		    vec.normalize().multiply(0.5);
		
				  Vector lef = new Vector(0.1, 0, 0);
			  Location asstart = Utils.rotateAroundAxisY(lef, loc.getYaw()).toLocation(p.getWorld()).add(loc);
			  asstart.setYaw(loc.getYaw());
			  ArmorStand stand = p.getLocation().getWorld().spawn(asstart, ArmorStand.class);
			  stand.setVisible(false);
			  stand.setArms(true);
			  stand.setItemInHand(new ItemStack(Material.valueOf(config.getString("GOLD_AXE_MATERIAL").toUpperCase())));
			  stand.setGravity(false);
		   	  stand.setMarker(true);
		   	  stand.setRemoveWhenFarAway(true);
			  stand.setRightArmPose(new EulerAngle(Math.toRadians(270), Math.toRadians(loc.getPitch() * -1), Math.toRadians(0)));
			
				Vector right = new Vector(-0.8, 1.45, 0);
			    Vector front = new Vector(0, 0, 1.0);
			   // The hit point is the stand position plus the yaw-turned (-0.8, 1.45, 0) offset
			   // plus one block forward, tilted by pitch about X before yaw about Y, so it sits
			   // ahead of the held axe along the aim.
			   final Location start = Utils.rotateAroundAxisY(right, loc.getYaw()).toLocation(p.getWorld()).add(asstart).add(Utils.rotateAroundAxisY(Utils.rotateAroundAxisX(front, loc.getPitch()), loc.getYaw()));

			
			
		// Starts at once and repeats every Gold_Axe_Speed ticks, so a smaller value makes the axe
		// fly faster.
		new BukkitRunnable() {
			
			
			@Override
			public void run() {
				
				// Location.add changes asstart itself, so each run moves the stand one step
				// further rather than back to the same spot.
				stand.teleport(asstart.add(vec));
				start.add(vec);
				// Adds 0.7 rad per run to the arm's X angle, which spins the axe.
				stand.setRightArmPose(stand.getRightArmPose().setX(stand.getRightArmPose().getX() + 0.7));
				
				 Block block = start.getBlock();
					// Any non-air block, or the end of the thrower's countdown, ends the flight;
					// the nearby-entity scan below still runs once in this same tick.
					if(block.getType() !=  Material.AIR || !cm.hasCountdown(p.getUniqueId())) {
						cancel();
						stand.remove();
			         
			          
				}
					
				
				
				
				
					// The box reaches one block each way from the hit point; the thrower can be
					// inside it but fails the role check as an accomplice.
					Collection<Entity> ent = start.getWorld().getNearbyEntities(start, 1, 1, 1);
							for(Entity entity : ent){
								if(entity instanceof Player){
									String name = ((Player)entity).getName();
									Player victim = (Player) entity;
								
									
							// Only an accomplice's throw kills, and never a murderer, another
							// accomplice or a dead player.
							if(arena.isAccomplice(p.getUniqueId()) && !arena.isMurderer(victim.getUniqueId()) && !arena.isAccomplice(victim.getUniqueId()) && !arena.isDead(victim.getUniqueId())){
								
					stand.remove();

					// Removing the stand and cancelling before the kill, with the return below,
					// limits a throw to one victim.
					cancel();
		              
				     dm.death(victim);

					victim.playSound(victim.getLocation(), Sound.valueOf(config.getString("SoundWhenAnPlayerWasDead")), 1, 1);
					p.playSound(p.getLocation(), Sound.valueOf(config.getString("SoundWhenPlayerIsKilled")), 1, 1);
									
									
									arena.performAndReward(killplayer * multiplier , p, Rewards.ACCOMPLICE);
								
									p.sendMessage(Utils.chat(mess.getString("RewardForKillPlayer").replace("%amount%", nf.format(killplayer * multiplier))));
									// Arena stats get the kill and the gold, while the stored
									// player data gets only the kill.
									if(arena.existStat(p.getUniqueId())) {
										arena.getStat(p.getUniqueId()).addKills(1);
										arena.getStat(p.getUniqueId()).addGold(killplayer * multiplier);
										   PlayerDataManager pm = AlleNor.getInstance().getPlayerDataManager(p.getUniqueId());
										   pm.addKills(1);
							       	   }
								
								return;
								
							}
							}
						}
					}
						
					
					
			
		   }.runTaskTimer(AlleNor.getInstance(), 0L, config.getInt("Gold_Axe_Speed"));
			
			     }
		      }
			} else {
				
	              api.sendActionBar(p, cm.getCountdown(p.getUniqueId()).getFormat());
		        }
	       }
	}
}
