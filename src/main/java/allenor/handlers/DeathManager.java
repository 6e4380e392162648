/*
 * Turns an in-arena player's death into spectating. It clears drops at the death spot, spawns a
 * corpse, sends the player a title and message, moves them from their role set to the dead set,
 * records a death and a loss, and asks the arena to check for a winner. When a detective or fake
 * detective dies, it also registers a Helper at the death spot in a static multimap keyed by arena
 * name and activates it. The lookup methods read that shared map, so helpers outlive any single
 * DeathManager instance until removeByArena drops them.
 */
package allenor.handlers;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Iterables;
import com.google.common.collect.ListMultimap;

import epic.main.AlleNor;
import epic.main.AlleNorConfigManager;
import epic.main.PlayerDataManager;

import zendevan.api.ZendeVan;

import java.util.Collection;
import java.util.UUID;

import allenor.corpses.Corpse;
import allenor.managers.Arena;
import allenor.managers.GameManager;
import allenor.managers.Helper;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

import util.Utils;

public class DeathManager  {
	
	/**
	 * Static and keyed by arena name. An arena can hold several Helpers, one per detective death,
	 * kept in registration order.
	 */
	private static ListMultimap<String, Helper> helper = ArrayListMultimap.create();
	private ZendeVan api = AlleNor.getAPI();
	private DropManager dm = AlleNor.getDropManager();
	private Corpse cm = AlleNor.getCorpseManager();
	
	

	/**
	 * Does nothing for players not in an arena. Roles are checked in order. A fake detective (an
	 * innocent or assistant who took the bow) dies once, in the detective block, which also takes
	 * them off that role.
	 */
	public void death(Player p) {
		GameManager am = AlleNor.getGameManager();
		FileConfiguration mess = AlleNorConfigManager.getInstance().getMessages();
		if(am.isInArena(p)) {
			// Drops are cleared and a corpse is spawned before any role check, so this happens for
			// every arena player passed in, even one matching no role.
			dm.clear(p.getLocation());
			cm.SpawnCorpse(p);
			Arena arena = am.getArenaByPlayer(p);
			PlayerDataManager pm = AlleNor.getInstance().getPlayerDataManager(p.getUniqueId());
			UUID id = p.getUniqueId();
			Entity ent;
			Player killer;
			// %player% becomes the name of whatever getKiller reports, or the NameNoHeroes text
			// when no killer is recorded.
			String subtitle = mess.getString("Roles.Dead.Subtitle");
			if(p.getKiller() != null) {
				if(p.getKiller() instanceof Player) {
					killer = p.getKiller();
					subtitle = subtitle.replace("%player%", killer.getName());
				}
				else {
					ent = p.getKiller();
					subtitle = subtitle.replace("%player%", ent.getName());
				}
			}else {
				subtitle = subtitle.replace("%player%", mess.getString("NameNoHeroes")); 
			}
				// Health is reset to 20 before the role branches run.
				p.setHealth(20);
			if(arena.isDetective(id) || arena.isFakeDetective(id)) {
				// The location is cloned before the teleport, so the Helper and the compass call
				// receive the death spot rather than the spectator point.
				Location loc = p.getLocation().clone();
				p.setGameMode(GameMode.SPECTATOR);
				p.teleport(arena.getSpectator());
				api.sendTitle(p, Utils.chat(mess.getString("Roles.Dead.Title")),Utils.chat(subtitle), 0, 60, 0);
				p.sendMessage(Utils.chat(mess.getString("YouHaveDied").replace("[PREFIX]", arena.getPrefix())));
				pm.addDeaths(1);
				pm.addLosses(1);
				// The player is removed from the detective, innocent and assistant sets, so a fake
				// detective leaves whichever of those roles it held.
				arena.getDetectives().remove(id);
				arena.getInnocents().remove(id);
				arena.getAssistants().remove(id);
				arena.getDeadPlayers().add(id);
				// Both branches do the same thing: each detective death adds another Helper and
				// activates it, the last one registered.
				if(!exist(arena.getName())) {
					registerHelper(arena,loc, true);
					Helper active =  Iterables.getLast(helper.get(arena.getName()));
					active.activeHelper();
				} else {
					registerHelper(arena,loc, true);
					Helper active =  Iterables.getLast(helper.get(arena.getName()));
					active.activeHelper();
				}
				arena.broadcastMessage(mess.getString("ThePlayerWasDead").replace("%player%", p.getName()));
				arena.broadcastMessage(mess.getString("TheDetectiveHasDied"));
				arena.broadcastMessage(mess.getString("BowAvaliableBroadCast").replace("%avaliable%", mess.getString("BowAvaliable")));
				// checkForWin runs before the compass step, and giveCompass is called with the
				// death spot only while innocents remain.
				arena.checkForWin();
				if(arena.getInnocents().size() > 0) {
					arena.giveCompass(loc);
				}
				return;
			}
			// The remaining branches differ only in which set the player leaves, and each returns
			// after its match. A player in none of them keeps their game mode and position, with
			// only the corpse, drop clearing and health reset applied.
			if(arena.isMurderer(id)) {
				p.setGameMode(GameMode.SPECTATOR);
				p.teleport(arena.getSpectator());
				arena.broadcastMessage(mess.getString("ThePlayerWasDead").replace("%player%", p.getName()));
				api.sendTitle(p, Utils.chat(mess.getString("Roles.Dead.Title")), Utils.chat(subtitle), 0, 60, 0);
				p.sendMessage(Utils.chat(mess.getString("YouHaveDied").replace("[PREFIX]", arena.getPrefix())));
				arena.getMurderers().remove(id);
				arena.getDeadPlayers().add(id);
				pm.addDeaths(1);
				pm.addLosses(1);
				arena.checkForWin();
				return;
			}
			if(arena.isAccomplice(id)) {
				p.setGameMode(GameMode.SPECTATOR);
				p.teleport(arena.getSpectator());
				arena.broadcastMessage(mess.getString("ThePlayerWasDead").replace("%player%", p.getName()));
				api.sendTitle(p, Utils.chat(mess.getString("Roles.Dead.Title")), Utils.chat(subtitle), 0, 60, 0);
				p.sendMessage(Utils.chat(mess.getString("YouHaveDied").replace("[PREFIX]", arena.getPrefix())));
				arena.getAccomplices().remove(p.getUniqueId());
				arena.getDeadPlayers().add(p.getUniqueId());
				pm.addDeaths(1);
				pm.addLosses(1);
				arena.checkForWin();
				return;
			}
			if(arena.isAssistant(id)) {
				p.setGameMode(GameMode.SPECTATOR);
				p.teleport(arena.getSpectator());
				arena.broadcastMessage(mess.getString("ThePlayerWasDead").replace("%player%", p.getName()));
				api.sendTitle(p, Utils.chat(mess.getString("Roles.Dead.Title")), Utils.chat(subtitle), 0, 60, 0);
				p.sendMessage(Utils.chat(mess.getString("YouHaveDied").replace("[PREFIX]", arena.getPrefix())));
				arena.getAssistants().remove(p.getUniqueId());
				arena.getDeadPlayers().add(p.getUniqueId());
				pm.addDeaths(1);
				pm.addLosses(1);
				arena.checkForWin();
				return;
			}
			if(arena.isInnocent(id)) {
				p.setGameMode(GameMode.SPECTATOR);
				p.teleport(arena.getSpectator());
				arena.broadcastMessage(mess.getString("ThePlayerWasDead").replace("%player%", p.getName()));
				api.sendTitle(p, Utils.chat(mess.getString("Roles.Dead.Title")), Utils.chat(subtitle), 0, 60, 0);
				p.sendMessage(Utils.chat(mess.getString("YouHaveDied").replace("[PREFIX]", arena.getPrefix())));
				arena.getInnocents().remove(p.getUniqueId());
				arena.getDeadPlayers().add(p.getUniqueId());
				pm.addDeaths(1);
				pm.addLosses(1);
				arena.checkForWin();
				return;
			}
		}
	}
	
/**
 * Always appends rather than replaces, so repeated detective deaths in one arena accumulate
 * Helpers.
 */
public void registerHelper(Arena arena ,Location loc, boolean avaliable) {
		helper.put(arena.getName(), new Helper(loc, avaliable));
	}
	
	/**
	 * Returns the first non-null Helper registered under the name, or null when the name has none.
	 */
	public Helper getHelper(String name) {
		if(exist(name)) {
			for(Helper shelper: helper.get(name)) {
				if(shelper == null) {
					continue;
				}
				return shelper;
			}
		}
		return null;
	}
	
	public boolean exist(String name) {
		return helper.containsKey(name);
	}
	
	/**
	 * Matches a Helper whose stand is in the same world as loc and within a squared distance of
	 * 0.5, about 0.71 blocks. For example, a stand at (0,64,0) matches (0.5,64,0.5), since 0.25 +
	 * 0.25 = 0.5.
	 */
	public Helper getByLocation(Arena arena ,Location loc) {
		Collection<Helper> helpers = helper.get(arena.getName());
		if(exist(arena.getName())) {
			for(Helper shelper : helpers) {
				if(shelper == null) {
					continue;
				}
				if(shelper.getStand().getWorld().getUID().equals(loc.getWorld().getUID())) {
					if(shelper.getStand().distanceSquared(loc) <= 0.5) {
						return shelper;
					}
				}
			}
			
		}
		return null;
	}
	
	
	
public void removeByArena(String name) {
	if(exist(name)) {
		// Removes only the first non-null Helper per call, so an arena with several keeps the rest
		// and exist stays true until each one has been removed.
		helper.remove(name, getHelper(name));
	}
}
	
}
