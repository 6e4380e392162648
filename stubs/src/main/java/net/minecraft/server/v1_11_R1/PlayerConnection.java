// Stand-in for the Bukkit server, Minecraft internals v1_11_R1: a player's connection.
package net.minecraft.server.v1_11_R1;

import org.bukkit.entity.Player;

public class PlayerConnection extends standin.Packets.Connection {
	PlayerConnection(Player p) { super(p); }
}
