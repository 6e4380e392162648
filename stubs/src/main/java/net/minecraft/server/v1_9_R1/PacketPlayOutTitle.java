// Stand-in for the Bukkit server, Minecraft internals v1_9_R1: a title packet (fade times in ticks).
package net.minecraft.server.v1_9_R1;

public class PacketPlayOutTitle extends standin.Packets.Title {
	/**
	 * Fade times are ignored, and only two actions exist, unlike the real packet, which sends the
	 * times and also has TIMES, CLEAR and RESET.
	 */
	public PacketPlayOutTitle(EnumTitleAction action, IChatBaseComponent c, int fadeIn, int stay, int fadeOut) { super(action, c); }

	public enum EnumTitleAction { TITLE, SUBTITLE }
}
