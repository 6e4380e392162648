// Stand-in for the Bukkit server, Minecraft internals v1_8_R1: what a title packet sets.
package net.minecraft.server.v1_8_R1;

/**
 * Only two actions here, unlike the real enum, which also has TIMES, CLEAR and RESET.
 */
public enum EnumTitleAction { TITLE, SUBTITLE }
