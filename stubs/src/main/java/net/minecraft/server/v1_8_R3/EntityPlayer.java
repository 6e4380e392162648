// Stand-in for the Bukkit server, Minecraft internals v1_8_R3: the server side of a player.
package net.minecraft.server.v1_8_R3;

import org.bukkit.entity.Player;

public class EntityPlayer {
	public final PlayerConnection playerConnection;

	public EntityPlayer(Player p) { playerConnection = new PlayerConnection(p); }
}
