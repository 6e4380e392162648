// Stand-in for the Bukkit server, Minecraft internals v1_13_R1: a chat packet.
package net.minecraft.server.v1_13_R1;

public class PacketPlayOutChat extends standin.Packets.Chat {
	/**
	 * Keeps only whether type is GAME_INFO, unlike the real packet, which keeps the type.
	 */
	public PacketPlayOutChat(IChatBaseComponent c, ChatMessageType type) { super(c, type == ChatMessageType.GAME_INFO); }
}
