// Stand-in for the Bukkit server API: the running server, holding players, worlds, plugins and the scheduler.
package org.bukkit;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public class Server {
	private final File folder;
	private final Map<UUID, Player> players = new LinkedHashMap<>();
	private final Map<String, World> worlds = new LinkedHashMap<>();
	private final PluginManager pluginManager = new PluginManager(this);
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final Messenger messenger = new Messenger();
	private final ConsoleCommandSender console = new ConsoleCommandSender();
	private final List<Throwable> errors = new ArrayList<>();
	private final ScoreboardManager scoreboards = new ScoreboardManager();
	private final Properties names = new Properties(); // UUID -> name of everyone who ever joined (usercache.properties)

	public Server(File folder) {
		this.folder = folder;
		try (InputStream in = new FileInputStream(new File(folder, "usercache.properties"))) {
			names.load(in);
		} catch (IOException e) {
			// no one has played here yet
		}
	}

	public String getBukkitVersion() {
		// A fixed string unless the standin.version property is set.
		return System.getProperty("standin.version", "1.15.2-R0.1-SNAPSHOT");
	}

	public Collection<? extends Player> getOnlinePlayers() {
		return Collections.unmodifiableList(new ArrayList<>(players.values()));
	}

	public Player getPlayer(UUID id) {
		return players.get(id);
	}

	/**
	 * Needs the full name here, unlike Bukkit, which also falls back to the closest online name
	 * starting with it.
	 */
	public Player getPlayer(String name) {
		for (Player p : players.values()) if (p.getName().equalsIgnoreCase(name)) return p;
		return null;
	}

	public void addPlayer(Player p) {
		players.put(p.getUniqueId(), p);
		if (p.getName().equals(names.put(p.getUniqueId().toString(), p.getName()))) return;
		try (OutputStream out = new FileOutputStream(new File(folder, "usercache.properties"))) {
			names.store(out, null);
		} catch (IOException e) {
			report("Could not save usercache.properties", e);
		}
	}

	/** The online player, or one known by the name it last played with (null name if it never played here). */
	public OfflinePlayer getOfflinePlayer(UUID id) {
		Player p = getPlayer(id);
		if (p != null) return p;
		String name = names.getProperty(id.toString());
		return new OfflinePlayer() {
			@Override public String getName() { return name; }
			@Override public UUID getUniqueId() { return id; }
		};
	}

	public void removePlayer(Player p) {
		players.remove(p.getUniqueId());
	}

	public World getWorld(String name) {
		return worlds.get(name);
	}

	public List<World> getWorlds() {
		return new ArrayList<>(worlds.values());
	}

	public void addWorld(World w) {
		worlds.put(w.getName(), w);
	}

	public ScoreboardManager getScoreboardManager() {
		return scoreboards;
	}

	public Inventory createInventory(InventoryHolder holder, int size, String title) {
		return new Inventory(holder, size, title);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public Messenger getMessenger() {
		return messenger;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	/** Logs a failure the server caught (in a handler, task or command) like a real server, and keeps it for tests. */
	public void report(String what, Throwable t) {
		System.out.println("[Server] " + what);
		t.printStackTrace(System.out);
		errors.add(t);
	}

	public List<Throwable> getErrors() {
		return errors;
	}

	/** Runs a typed command line (without the leading slash); false if no command has that name or alias. */
	public boolean dispatchCommand(CommandSender sender, String line) {
		return pluginManager.dispatch(sender, line.startsWith("/") ? line.substring(1) : line);
	}
}
