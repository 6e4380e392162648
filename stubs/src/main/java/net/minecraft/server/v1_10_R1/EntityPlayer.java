// Stand-in for the Bukkit server, Minecraft internals v1_10_R1: the server side of a player.
package net.minecraft.server.v1_10_R1;

import org.bukkit.entity.Player;

public class EntityPlayer {
	public final PlayerConnection playerConnection;

	public EntityPlayer(Player p) { playerConnection = new PlayerConnection(p); }
}
