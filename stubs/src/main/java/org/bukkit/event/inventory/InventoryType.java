// Stand-in for the Bukkit server API: kinds of slot a click can land on.
package org.bukkit.event.inventory;

public enum InventoryType {
	CHEST, PLAYER;

	public enum SlotType { CONTAINER, QUICKBAR, OUTSIDE }
}
