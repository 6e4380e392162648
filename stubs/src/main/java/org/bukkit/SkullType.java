// Stand-in for the Bukkit server API: skull kinds.
package org.bukkit;

/**
 * Only two kinds here, unlike Bukkit, which also has WITHER, ZOMBIE, CREEPER and DRAGON, so
 * ordinals differ too.
 */
public enum SkullType { SKELETON, PLAYER }
