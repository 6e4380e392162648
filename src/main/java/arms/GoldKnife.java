/*
 * A right-click in the air with the configured gold-knife material throws the knife, but only for
 * a player with no countdown who is in an INGAME arena. The throw starts that player's countdown
 * and spawns an invisible marker armor stand holding the knife in a fixed pose. A repeating task
 * moves the stand and a separate hit point one step along the look direction each run until a
 * block or the countdown's end stops it. A qualifying player near the hit point is killed once,
 * shown a death title, and the thrower is paid the scaled reward. While a countdown exists, the
 * click only shows its format.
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

public class GoldKnife implements Listener {
	
	
	private ZendeVan api = AlleNor.getAPI();
	
	private FileConfiguration mess = AlleNorConfigManager.getInstance().getMessages();

	private FileConfiguration config = AlleNor.getInstance().getConfig();
	
	private DeathManager dm = AlleNor.getDeathManager();
	
	
	private CountdownManager cm = AlleNor.getCountdownManager();
	
	
	 @SuppressWarnings({ "deprecation", "unused" })
	@EventHandler
	 public void onGold(PlayerInteractEvent e) {
		
		
		Player p = e.getPlayer();
		NumberFormat nf = NumberFormat.getInstance();
		// The paid amount is MoneyForKillInnocent times MultiplierWithGoldSword, e.g. 10 and 2
		// give 20, used for the reward, the message and the arena gold stat.
		int killplayer = config.getInt("MoneyForKillInnocent");
		int multiplier = config.getInt("MultiplierWithGoldSword");
		int time = config.getInt("WaitingTimeToThrowTheGoldSword");
			
		
		GameManager am = AlleNor.getGameManager();
		
		// Material.valueOf throws if the configured name is no Material, and a missing key makes
		// getString return null so toUpperCase throws.
		if(e.getAction() == Action.RIGHT_CLICK_AIR && api.getItemInMainHand(p) != null && api.getItemInMainHand(p).getType() == Material.valueOf(config.getString("GOLD_KNIFE_MATERIAL").toUpperCase())) {
		
			if (!cm.hasCountdown(p.getUniqueId())){
				
			  if(am.isInArena(p)) {
			     Arena arena = am.getArenaByPlayer(p);
			     if(arena.getState() == ArenaState.INGAME) {
		
			    // Registered at throw time; the task also ends once this countdown is gone, so
			    // time bounds both the wait and the flight.
			    cm.registerNewCountdown(p.getUniqueId(), time);
   	        Location loc = p.getLocation();
	        Vector vec = loc.getDirection();
		    // The unit look direction scaled to a 0.5-block step, shared by the stand and the hit
		    // point on each run.
		    vec.normalize().multiply(0.5);
		
				  Vector lef = new Vector(1, 0, 0);
			  // The stand starts one block to the side of the player's feet, the offset turned by
			  // yaw.
			  Location asstart = Utils.rotateAroundAxisY(lef, loc.getYaw()).toLocation(p.getWorld()).add(loc);
			  asstart.setYaw(loc.getYaw());
			  ArmorStand stand = p.getLocation().getWorld().spawn(asstart, ArmorStand.class);
			  stand.setVisible(false);
			  stand.setArms(true);
			  stand.setItemInHand(new ItemStack(Material.valueOf(config.getString("GOLD_KNIFE_MATERIAL").toUpperCase())));
			  stand.setGravity(false);
		   	  stand.setMarker(true);
		   	  stand.setRemoveWhenFarAway(true);
			  // X 350°, Y the negated pitch, Z 90°; the task never changes this pose, so the knife
			  // flies without spinning.
			  stand.setRightArmPose(new EulerAngle(Math.toRadians(350), Math.toRadians(loc.getPitch() * -1), Math.toRadians(90)));
			
				Vector right = new Vector(-0.8, 1.45, 0);
			    Vector front = new Vector(0, 0, 1);
			   // Hit point: stand position plus the yaw-turned (-0.8, 1.45, 0) offset plus one
			   // block forward, tilted by pitch about X and then turned by yaw about Y.
			   final Location start = Utils.rotateAroundAxisY(right, loc.getYaw()).toLocation(p.getWorld()).add(asstart).add(Utils.rotateAroundAxisY(Utils.rotateAroundAxisX(front, loc.getPitch()), loc.getYaw()));

			
			
		// Starts at once and repeats every Gold_Knife_Speed ticks; a smaller value means a faster
		// knife.
		new BukkitRunnable() {
			
			
			@Override
			public void run() {
				
				// asstart is moved in place by add, so the stand advances one step each run.
				stand.teleport(asstart.add(vec));
				start.add(vec);
				
				
				 Block b = start.getBlock();
					// Hitting a block, or the end of the thrower's countdown, stops the throw, but
					// the player check below still runs for this tick.
					if(b.getType() !=  Material.AIR || !cm.hasCountdown(p.getUniqueId())) {
						cancel();
						stand.remove();
					}
					// The box reaches one block each way from the hit point; the thrower, being
					// the murderer, fails the victim check.
					Collection<Entity> ent = start.getWorld().getNearbyEntities(start, 1, 1, 1);
							for(Entity entity : ent){
								if(entity instanceof Player){
									String name = ((Player)entity).getName();
									Player victim = (Player) entity;
									
									// Only the murderer's throw kills, and never another murderer,
									// an accomplice or a dead player.
									if (arena.isMurderer(p.getUniqueId()) && !arena.isMurderer(victim.getUniqueId()) && !arena.isAccomplice(victim.getUniqueId()) && !arena.isDead(victim.getUniqueId()) ){
								
					stand.remove();

					// Stopping the stand and task before the kill, together with the return below,
					// means one victim per throw.
					cancel();
		              
				     dm.death(victim);

					victim.playSound(victim.getLocation(), Sound.valueOf(config.getString("SoundWhenAnPlayerWasDead")), 1, 1);
					p.playSound(p.getLocation(), Sound.valueOf(config.getString("SoundWhenPlayerIsKilled")), 1, 1);
									
									
					// Fade-in 0, stay 60 and fade-out 0 ticks; the subtitle names the thrower in
					// place of %player%.
					victim.sendTitle(Utils.chat(mess.getString("Roles.Dead.Title")), Utils.chat(mess.getString("Roles.Dead.Subtitle").replace("%player%", p.getName())), 0, 60, 0);

									
				   // Looks the arena up again from the thrower rather than reusing arena, and
				   // passes the Murderer reward type.
				   am.getArenaByPlayer(p).performAndReward(killplayer * multiplier, p, Rewards.Murderer);
								
									p.sendMessage(Utils.chat(mess.getString("RewardForKillPlayer").replace("%amount%", nf.format(killplayer * multiplier))));
									// Arena stats get the kill and the gold; the stored player
									// data gets only the kill.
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
						
					
					
			
		   }.runTaskTimer(AlleNor.getInstance(), 0L, config.getInt("Gold_Knife_Speed"));
			
			     }
		      }
			} else {
				
	              api.sendActionBar(p, cm.getCountdown(p.getUniqueId()).getFormat());
		        }
	       }
	
	
	
	}
}
