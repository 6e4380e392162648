// Stand-in for the Bukkit server, Minecraft internals v1_9_R2: a player's connection.
package net.minecraft.server.v1_9_R2;

import org.bukkit.entity.Player;

public class PlayerConnection extends standin.Packets.Connection {
	PlayerConnection(Player p) { super(p); }
}
