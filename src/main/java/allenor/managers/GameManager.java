package allenor.managers;

import epic.main.AlleNor;
import epic.main.AlleNorConfigManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

import util.Utils;

/**
 * Keeps the arenas by name. The map is static, so every GameManager sees the same arenas.
 */
public class GameManager {

	/**
	 * Static, so arenas registered through one instance are found through any other.
	 */
	private static HashMap<String, Arena> arenas = new HashMap<>();

	/**
	 * Reads every arena from arenas.yml in the layout the admin command writes: spawns as
	 * x:y:z:yaw:pitch, gold points as x:y:z, the potion block as x, y and z in the arena's world,
	 * and the other places as sections whose world, when missing, is the arena's world.
	 */
	public void loadArenas() throws IOException {
		FileConfiguration base = AlleNorConfigManager.getInstance().getArenas();
		ConfigurationSection section = base.getConfigurationSection("arenas");
		if (section == null) {
			return;
		}
		WorldManager wm = new WorldManager();
		for (String key : section.getKeys(false)) {
			ConfigurationSection s = section.getConfigurationSection(key);
			String worldName = s.getString("world");
			// The world has to exist before Bukkit.getWorld below can find it.
			wm.createEmptyWorld(worldName, World.Environment.valueOf(s.getString("worldtype").toUpperCase()));
			World world = Bukkit.getWorld(worldName);
			List<Location> spawns = new ArrayList<>();
			for (String spawn : s.getStringList("spawn")) {
				// For example, "10.5:64:-3:90:0" is x 10.5, y 64, z -3, yaw 90, pitch 0; fewer
				// than five parts throws.
				String[] parts = spawn.split(":");
				spawns.add(new Location(world, Double.parseDouble(parts[0]), Double.parseDouble(parts[1]),
						Double.parseDouble(parts[2]), Float.parseFloat(parts[3]), Float.parseFloat(parts[4])));
			}
			List<Location> golds = new ArrayList<>();
			for (String gold : s.getStringList("gold")) {
				String[] parts = gold.split(":");
				golds.add(new Location(world, Double.parseDouble(parts[0]), Double.parseDouble(parts[1]),
						Double.parseDouble(parts[2])));
			}
			// Missing keys read as 0, so every loaded arena gets a potions location.
			Location potions = new Location(world, s.getDouble("mysterypotions.x"), s.getDouble("mysterypotions.y"),
					s.getDouble("mysterypotions.z"));
			// Registered under the "name" value, not the section key. A name already in use
			// replaces the earlier arena in the map.
			registerArena(s.getString("name"), s.getString("prefix"), s.getInt("minplayers"), s.getInt("maxplayers"),
					s.getInt("murderers"), s.getInt("detectives"), s.getInt("accomplices"), s.getInt("assistants"),
					s.getInt("waitimer"), spawns, golds, getLocation(s, "lobby", world),
					getLocation(s, "mainlobby", world), getLocation(s, "spectator", world),
					getLocation(s, "corpse", world), potions, s.getInt("minutes"), s.getInt("seconds"));
			Bukkit.getConsoleSender().sendMessage(Utils.chat("&aArena " + key + " Succefully Loaded"));
		}
	}

	private Location getLocation(ConfigurationSection s, String path, World world) {
		String name = s.getString(path + ".world");
		// A world that is named but not loaded gives a location with a null world.
		return new Location(name == null ? world : Bukkit.getWorld(name), s.getDouble(path + ".x"),
				s.getDouble(path + ".y"), s.getDouble(path + ".z"), (float) s.getDouble(path + ".yaw"),
				(float) s.getDouble(path + ".pitch"));
	}

	/**
	 * Registers the arena and gives it the first free place in the arena menu.
	 */
	public void registerArena(String name, String prefix, int min, int max, int murderers, int detectives,
			int accomplices, int assistants, int waitTimer, List<Location> spawns, List<Location> golds, Location lobby,
			Location mainlobby, Location spectator, Location corpse, Location potions, int minutes, int seconds) {
		Arena arena = new Arena(name, prefix, min, max, murderers, detectives, accomplices, assistants, waitTimer, spawns,
				golds, lobby, mainlobby, spectator, corpse, potions, minutes, seconds);
		arenas.put(name, arena);
		int slot = 0;
		// Takes the first unused slot: with 0, 1 and 3 taken, the arena goes to 2.
		while (MenuArenaManager.getMenu().containsKey(slot)) {
			slot++;
		}
		MenuArenaManager.getMenu().put(slot, arena);
	}

	public Arena getArena(String name) {
		return arenas.get(name);
	}

	public boolean exists(String name) {
		return arenas.containsKey(name);
	}

	public HashMap<String, Arena> getArenas() {
		return arenas;
	}

	public boolean isInArena(Player p) {
		return getArenaByPlayer(p) != null;
	}

	/**
	 * Returns null for a player in no arena.
	 */
	public Arena getArenaByPlayer(Player p) {
		for (Arena arena : arenas.values()) {
			// The first arena holding the player is returned; add refuses anyone already in an
			// arena, so there is at most one.
			if (arena.getPlayersInGame().contains(p.getUniqueId())) {
				return arena;
			}
		}
		return null;
	}

	/**
	 * Sends the players in the arena back to the main lobby, then forgets the arena and frees its
	 * place in the menu.
	 */
	public void remove(String name) {
		Arena arena = arenas.remove(name);
		if (arena != null) {
			// Reset first, so players get their inventories back before the arena is forgotten.
			arena.reset();
			// Iterates a copy of the keys, since matching slots are removed in the loop; arenas
			// are matched by identity.
			for (Integer slot : new ArrayList<>(MenuArenaManager.getMenu().keySet())) {
				if (MenuArenaManager.getMenu().get(slot) == arena) {
					MenuArenaManager.getMenu().remove(slot);
					AlleNor.getArenaManager().getArenas().setItem(slot, null);
				}
			}
		}
	}

	/**
	 * Puts the player into a random arena that is still gathering players and has room.
	 */
	public void randomJoin(Player p) {
		List<Arena> open = new ArrayList<>();
		for (Arena arena : arenas.values()) {
			// The same conditions add checks, so the chosen arena does not refuse the player for
			// its state or for room.
			if ((arena.getState() == ArenaState.WAITING || arena.getState() == ArenaState.STARTING)
					&& arena.getPlayersInGame().size() < arena.getMaxPlayers()) {
				open.add(arena);
			}
		}
		if (open.isEmpty()) {
			p.sendMessage(Utils.chat(AlleNorConfigManager.getInstance().getMessages().getString("NoArenaAvaliable")));
			return;
		}
		open.get(ThreadLocalRandom.current().nextInt(open.size())).add(p);
	}

	/**
	 * Resets every arena, so nobody is left without their own inventory, and forgets them all.
	 */
	public void clearAllArenas() {
		// The map is cleared after the loop, not during it.
		for (Arena arena : arenas.values()) {
			arena.reset();
		}
		arenas.clear();
		MenuArenaManager.getMenu().clear();
	}

}
