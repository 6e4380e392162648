// Stand-in for the Bukkit server API: a player's 36 slots (0-8 the hotbar), the held slot and the armor.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory extends Inventory {
	private final ItemStack[] armor = new ItemStack[4]; // boots, leggings, chestplate, helmet
	private int held;

	public PlayerInventory(InventoryHolder owner) { super(owner, 36, "Inventory"); }

	public int getHeldItemSlot() { return held; }
	public void setHeldItemSlot(int slot) { held = slot; }
	/** The held stack; air (never null) when the hand is empty. */
	public ItemStack getItemInHand() { return getItem(held) != null ? getItem(held) : new ItemStack(Material.AIR, 0); }
	public void setItemInHand(ItemStack item) { setItem(held, item); }
	public ItemStack getItemInMainHand() { return getItemInHand(); }
	public ItemStack getHelmet() { return armor[3]; }
	public void setHelmet(ItemStack item) { armor[3] = item; }
	@Override public void clear() { super.clear(); armor[3] = null; }
}
