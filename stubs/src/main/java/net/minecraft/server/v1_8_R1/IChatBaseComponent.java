// Stand-in for the Bukkit server, Minecraft internals v1_8_R1: a chat component made from JSON.
package net.minecraft.server.v1_8_R1;

public class IChatBaseComponent extends standin.Packets.Component {
	IChatBaseComponent(String json) { super(json); }
}
