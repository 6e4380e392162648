// Stand-in for the Bukkit server API: effects a player can see played at a place.
package org.bukkit;

public enum Effect { COLOURED_DUST }
