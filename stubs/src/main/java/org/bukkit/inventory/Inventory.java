// Stand-in for the Bukkit server API: a titled row of slots; adding merges into like stacks and splits at the
// stack size, removing takes amounts across stacks.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

public class Inventory {
	/**
	 * The holder passed to the constructor is not kept; Bukkit's inventories return it from
	 * getHolder.
	 */
	private final String title;
	private final ItemStack[] slots;

	/** Plumbing: made by Bukkit.createInventory and for each player. */
	public Inventory(InventoryHolder holder, int size, String title) { this.title = title; slots = new ItemStack[size]; }

	public String getTitle() { return title; }
	public int getSize() { return slots.length; }
	public ItemStack getItem(int i) { return slots[i]; }
	public void setItem(int i, ItemStack item) { slots[i] = item == null || item.getType() == Material.AIR ? null : item; }
	/** The slots (the stacks themselves, null where empty). */
	public ItemStack[] getContents() { return slots.clone(); }
	public void setContents(ItemStack[] items) { for (int i = 0; i < slots.length; i++) setItem(i, i < items.length ? items[i] : null); }
	public void clear() { for (int i = 0; i < slots.length; i++) slots[i] = null; }
	public void clear(int i) { slots[i] = null; }

	/** Fills like stacks first, then empty slots; returns what did not fit, by argument index. */
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for (int n = 0; n < items.length; n++) {
			ItemStack it = items[n];
			int rest = it.getAmount(), max = it.getMaxStackSize();
			for (int pass = 0; pass < 2 && rest > 0; pass++)
				for (int i = 0; i < slots.length && rest > 0; i++) {
					ItemStack s = slots[i];
					if (pass == 0 ? !it.isSimilar(s) || s.getAmount() >= max : s != null) continue;
					if (s == null) { s = it.clone(); s.setAmount(0); slots[i] = s; }
					int put = Math.min(rest, max - s.getAmount());
					s.setAmount(s.getAmount() + put);
					rest -= put;
				}
			if (rest > 0) { ItemStack l = it.clone(); l.setAmount(rest); left.put(n, l); }
		}
		return left;
	}

	/** Takes each item's amount from like stacks; returns what could not be taken, by argument index. */
	public HashMap<Integer, ItemStack> removeItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for (int n = 0; n < items.length; n++) {
			int rest = items[n].getAmount();
			for (int i = 0; i < slots.length && rest > 0; i++) {
				if (!items[n].isSimilar(slots[i])) continue;
				int take = Math.min(rest, slots[i].getAmount());
				slots[i].setAmount(slots[i].getAmount() - take);
				if (slots[i].getAmount() == 0) slots[i] = null;
				rest -= take;
			}
			if (rest > 0) { ItemStack l = items[n].clone(); l.setAmount(rest); left.put(n, l); }
		}
		return left;
	}

	/** Removes every stack equal to the item (same amount too). */
	public void remove(ItemStack item) { for (int i = 0; i < slots.length; i++) if (item.equals(slots[i])) slots[i] = null; }
	public void remove(Material type) { for (int i = 0; i < slots.length; i++) if (slots[i] != null && slots[i].getType() == type) slots[i] = null; }
	public boolean contains(Material type) { return first(type) >= 0; }
	public int first(Material type) {
		for (int i = 0; i < slots.length; i++) if (slots[i] != null && slots[i].getType() == type) return i;
		return -1;
	}
}
