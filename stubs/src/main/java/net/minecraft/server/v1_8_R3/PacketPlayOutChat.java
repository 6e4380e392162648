// Stand-in for the Bukkit server, Minecraft internals v1_8_R3: a chat packet (position 2: the action bar).
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutChat extends standin.Packets.Chat {
	/**
	 * Keeps only whether position is 2, unlike the real packet, which keeps every position.
	 */
	public PacketPlayOutChat(IChatBaseComponent c, byte position) { super(c, position == 2); }
}
