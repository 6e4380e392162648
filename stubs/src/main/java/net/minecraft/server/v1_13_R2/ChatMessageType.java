// Stand-in for the Bukkit server, Minecraft internals v1_13_R2: where a chat packet shows (GAME_INFO: the action bar).
package net.minecraft.server.v1_13_R2;

public enum ChatMessageType { CHAT, SYSTEM, GAME_INFO }
