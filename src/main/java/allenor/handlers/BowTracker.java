/*
 * Shows distance readouts on the action bar while an arena player holds the tracker item whose
 * material is named by BOW_TRACKER_MATERIAL. Each held-slot change in an arena whose Helper has a
 * stand location starts a task that runs every tick. Innocents see their distance to the stand
 * while the Helper is available, and murderers and accomplices see their distance to a nearby
 * innocent. The task keeps the slot number and the stack read when it started, and it cancels
 * itself once the player switches slot, leaves the arena or that stack's type no longer matches.
 */
package allenor.handlers;

import epic.main.AlleNor;
import epic.main.AlleNorConfigManager;

import zendevan.api.ZendeVan;

import java.text.NumberFormat;

import allenor.managers.Arena;
import allenor.managers.GameManager;
import allenor.managers.Helper;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

import util.Utils;

public class BowTracker implements Listener {
	
	/**
	 * These fields are read once, when the listener is constructed.
	 */
	private ZendeVan api = AlleNor.getAPI();
	private GameManager gm = AlleNor.getGameManager();
	private DeathManager death = AlleNor.getDeathManager();
	private FileConfiguration mess = AlleNorConfigManager.getInstance()
			.getMessages();

	private FileConfiguration cg = AlleNor.getInstance().getConfig();
	@EventHandler
	public void onTrack(PlayerItemHeldEvent e) {
		Player p = e.getPlayer();
		// The default-locale format groups digits, so a rounded distance of 1234 shows as 1,234 in
		// an English locale.
		NumberFormat nf = NumberFormat.getInstance();
		
		if (gm.isInArena(p)) {
			Arena arena = gm.getArenaByPlayer(p);
			Helper s = death.getHelper(arena.getName());
			ItemStack stack = p.getInventory().getItem(e.getNewSlot());
			// Nothing is tracked when the arena has no Helper or the new slot is empty.
			if(s != null && stack != null){
				Location loc = s.getStand();
				if(loc != null){
					// Starts a repeating task each time the held slot changes to an item; it stops
					// when that stack is not the tracker material, the player holds another slot or
					// is no longer in an arena.
					new BukkitRunnable(){

						@Override
						public void run() {
							if(stack != null){
								// The material is looked up in config again on every tick. A
								// config value that names no Material makes valueOf throw inside
								// the task.
								if(stack.getType() != Material.valueOf(cg.getString("BOW_TRACKER_MATERIAL").toUpperCase()) || p.getInventory().getHeldItemSlot() != e.getNewSlot() || !gm.isInArena(p)){
									cancel();
								}else{
									if(arena.isInnocent(p.getUniqueId()) || arena.isAssistant(p.getUniqueId())){
										// When the Helper is unavailable, innocents and assistants
										// lose an item of the tracker material on each tick of
										// this branch.
										if(s.isAvaliable()){
											// Location.distance throws for locations in different
											// worlds, so the world names are compared first.
											if(loc.getWorld().getName().equals(p.getWorld().getName())){
												// Assistants pass the outer test but get no readout,
												// so their ticks do nothing while the Helper is
												// available.
												if(arena.isInnocent(p.getUniqueId())){
													double d = p.getLocation().distance(loc);
													// Math.round turns a distance of 12.6 into 13 before
													// formatting.
													api.sendActionBar(p, Utils.chat(mess.getString("BowTracker").replace("%distance%", nf.format(Math.round(d)))));
												}
											}
										}else{
											p.getInventory().remove(new ItemStack(Material.valueOf(cg.getString("BOW_TRACKER_MATERIAL").toUpperCase()),1));
										}
											
									}
									else if(arena.isMurderer(p.getUniqueId()) || arena.isAccomplice(p.getUniqueId())){
										// The helper returns 0 when no innocent is within 10
										// blocks, so the bar then shows 0.
										double d = getDistanceToInnocent(p.getWorld(),p);
										api.sendActionBar(p, Utils.chat(mess.getString("PlayerTracker").replace("%distance%", nf.format(Math.round(d)))));
									}
								}
							}
						}
						
					}.runTaskTimer(AlleNor.getInstance(), 0, 1);
				}
			}
			
		}
		
		
	}
	/**
	 * Returns the distance to the last innocent of the player's arena found within 10 blocks in
	 * the loop order, or 0 when none is that close.
	 */
	public double getDistanceToInnocent(World world, Player player){
		double i = 0;
		for(Player target : world.getPlayers()){
			// getArenaByPlayer is looked up again for every player in the world.
			if(target != null && gm.getArenaByPlayer(player).isInnocent(target.getUniqueId()) && target.getWorld().getName().equals(player.getWorld().getName()) && target.getLocation().distance(player.getLocation()) <= 10){
				i = target.getLocation().distance(player.getLocation());
			}
		}
		return i;
	}
}
