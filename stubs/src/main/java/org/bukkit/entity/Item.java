// Stand-in for the Bukkit server API: an item stack lying in the world.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public class Item extends Entity {
	private ItemStack stack;

	public ItemStack getItemStack() { return stack; }
	public void setItemStack(ItemStack stack) { this.stack = stack.clone(); }
	@Override public double getWidth() { return 0.25; }
	@Override public double getHeight() { return 0.25; }
}
