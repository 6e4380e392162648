// Stand-in for the Bukkit server API: parts of an item's tooltip that can be hidden.
package org.bukkit.inventory;

public enum ItemFlag { HIDE_ENCHANTS, HIDE_ATTRIBUTES, HIDE_POTION_EFFECTS }
