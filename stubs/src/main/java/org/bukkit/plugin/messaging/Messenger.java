// Stand-in for the Bukkit server API: plugin message channels registered by plugins.
package org.bukkit.plugin.messaging;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Keys channels by plugin name and channel, without the channel name check that Bukkit's messenger
 * makes.
 */
public class Messenger {
	private final Set<String> outgoing = new HashSet<>();

	public void registerOutgoingPluginChannel(JavaPlugin plugin, String channel) {
		outgoing.add(plugin.getName() + "\n" + channel);
	}

	public boolean isOutgoingChannelRegistered(JavaPlugin plugin, String channel) {
		return outgoing.contains(plugin.getName() + "\n" + channel);
	}

	public void unregisterAll(JavaPlugin plugin) {
		outgoing.removeIf(k -> k.startsWith(plugin.getName() + "\n"));
	}
}
