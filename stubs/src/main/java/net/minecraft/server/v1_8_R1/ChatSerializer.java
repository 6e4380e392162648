// Stand-in for the Bukkit server, Minecraft internals v1_8_R1: turns JSON into a chat component.
package net.minecraft.server.v1_8_R1;

public class ChatSerializer {
	public static IChatBaseComponent a(String json) { return new IChatBaseComponent(json); }
}
