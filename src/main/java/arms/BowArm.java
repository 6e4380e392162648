/*
 * Puts a per-player wait on fireballs and arrows that a player launches: the first launch starts a
 * countdown, and any launch made while one exists is cancelled and the countdown's format is shown
 * in the action bar. On impact, a player's arrow can no longer be picked up and a player's
 * fireball keeps no fire and no explosion yield.
 */
package arms;

import epic.main.AlleNor;

import zendevan.api.ZendeVan;

import allenor.countdowns.CountdownManager;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Snowball;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;

public class BowArm implements Listener {
	
	
	private CountdownManager cm = AlleNor.getCountdownManager();
	
	private ZendeVan api = AlleNor.getAPI();
	
	
	
	@EventHandler
	public void onLaunch(ProjectileLaunchEvent e) {
		Projectile pro = e.getEntity();
		
		if(pro.getShooter() instanceof Player){
			Player p = (Player) pro.getShooter();
			FileConfiguration cg = AlleNor.getInstance().getConfig();
			// Read again on every launch; a missing key makes getInt return 0.
			int time = cg.getInt("WaitingTimeToShootTheArrow");
             
			
			if(e.getEntity() instanceof Fireball){
				if(!cm.hasCountdown(p.getUniqueId())) {
					cm.registerNewCountdown(p.getUniqueId(), time);
				} else {
					e.setCancelled(true);
					api.sendActionBar(p, cm.getCountdown(p.getUniqueId()).getFormat());
				}
			}
			
			// Same check on the same UUID as the fireball branch, so a fireball launch also blocks
			// the next arrow and the other way round.
			if(e.getEntity() instanceof Arrow){
				if(!cm.hasCountdown(p.getUniqueId())) {
					cm.registerNewCountdown(p.getUniqueId(), time);
				} else {
					e.setCancelled(true);
					api.sendActionBar(p, cm.getCountdown(p.getUniqueId()).getFormat());
				}
			}
			
			// Only the shooter is set again; snowballs never start or meet a countdown.
			if(e.getEntity() instanceof Snowball){
				Snowball ball = (Snowball) e.getEntity();
				ball.setShooter(p);
				
			}
			
			
			
		}
		
	}
	
	
	@EventHandler
	public void onHit(ProjectileHitEvent e) {
		Projectile pro = e.getEntity();
		
		if(pro.getShooter() instanceof Player){
		
			if(e.getEntity() instanceof Arrow){
				Arrow arrow = (Arrow) e.getEntity();
			    arrow.setPickupStatus(Arrow.PickupStatus.DISALLOWED);
			}
			
			
			
			if(e.getEntity() instanceof Fireball){
				Fireball ball = (Fireball) e.getEntity();
				ball.setIsIncendiary(false);
				ball.setYield(0.0F);
			}
			
			
		}
		
	}

	
	
	
}
