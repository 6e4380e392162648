// Stand-in for the Bukkit server API: a connected player. What its client would show is kept in public
// fields for tests to read (chat lines, title, subtitle, action bar, sounds, plugin messages).
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.Scoreboard;

import standin.Acts;

public class Player extends HumanEntity implements CommandSender, OfflinePlayer {
	public final List<String> messages = new ArrayList<>();
	public String title, subtitle, actionBar;
	public final List<Sound> sounds = new ArrayList<>();
	public final List<Map.Entry<String, byte[]>> pluginMessages = new ArrayList<>();
	private final Set<String> granted = new HashSet<>();
	private boolean op, flying;
	private Scoreboard scoreboard;
	private Location compassTarget;

	/** Plumbing: players are made by standin.Acts.join, as the CraftPlayer of the server's version. */
	public Player(String name) {
		super(name);
		uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	@Override public void sendMessage(String message) { messages.add(message); }
	public List<String> getMessages() { return messages; }
	public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
		// Fade and stay times are ignored here.
		this.title = title;
		this.subtitle = subtitle;
	}
	/**
	 * Only the sound is kept; location, volume and pitch are dropped.
	 */
	public void playSound(Location at, Sound sound, float volume, float pitch) { sounds.add(sound); }
	/** Sent only on a channel the plugin registered as outgoing, as on a server. */
	public void sendPluginMessage(JavaPlugin source, String channel, byte[] message) {
		if (!Bukkit.getServer().getMessenger().isOutgoingChannelRegistered(source, channel))
			throw new IllegalArgumentException("Plugin " + source.getName() + " did not register outgoing channel " + channel);
		pluginMessages.add(new AbstractMap.SimpleEntry<>(channel, message.clone()));
	}

	@Override public boolean isOp() { return op; }
	public void setOp(boolean op) { this.op = op; }
	/** Plumbing: gives the player a permission (as a permissions plugin would). */
	public void grant(String permission) { granted.add(permission.toLowerCase()); }
	@Override public boolean hasPermission(String permission) { return op || granted.contains(permission.toLowerCase()); }

	public boolean performCommand(String line) { return Bukkit.getServer().dispatchCommand(this, line); }
	public void chat(String message) { Acts.chat(this, message); }

	public Scoreboard getScoreboard() { return scoreboard != null ? scoreboard : Bukkit.getScoreboardManager().getMainScoreboard(); }
	public void setScoreboard(Scoreboard board) { scoreboard = board; }
	public Location getCompassTarget() { return compassTarget != null ? compassTarget : getWorld().getSpawnLocation(); }
	public void setCompassTarget(Location target) { compassTarget = target.clone(); }
	public boolean isFlying() { return flying; }
	public void setFlying(boolean flying) { this.flying = flying; }

	/** A dead player stays in the world until it respawns. */
	@Override protected void die() {}
	@Override public String toString() { return "Player{" + getName() + "}"; }
}
