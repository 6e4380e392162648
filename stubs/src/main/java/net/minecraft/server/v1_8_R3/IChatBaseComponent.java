// Stand-in for the Bukkit server, Minecraft internals v1_8_R3: a chat component made from JSON.
package net.minecraft.server.v1_8_R3;

public class IChatBaseComponent extends standin.Packets.Component {
	IChatBaseComponent(String json) { super(json); }

	public static class ChatSerializer {
		public static IChatBaseComponent a(String json) { return new IChatBaseComponent(json); }
	}
}
