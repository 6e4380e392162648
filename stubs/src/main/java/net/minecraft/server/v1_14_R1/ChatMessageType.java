// Stand-in for the Bukkit server, Minecraft internals v1_14_R1: where a chat packet shows (GAME_INFO: the action bar).
package net.minecraft.server.v1_14_R1;

public enum ChatMessageType { CHAT, SYSTEM, GAME_INFO }
