// Stand-in for the Bukkit server API: a stack of items of one type, with its data value and meta.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack implements Cloneable {
	private Material type;
	private int amount;
	private short durability;
	private ItemMeta meta;

	public ItemStack(Material type) { this(type, 1); }
	public ItemStack(Material type, int amount) { this(type, amount, (short) 0); }
	public ItemStack(Material type, int amount, short durability) { this.type = type; this.amount = amount; this.durability = durability; }

	public Material getType() { return type; }
	public void setType(Material type) { this.type = type; }
	public int getAmount() { return amount; }
	public void setAmount(int amount) { this.amount = amount; }
	public short getDurability() { return durability; }
	public int getMaxStackSize() { return type.getMaxStackSize(); }

	/** A copy of the meta (a PotionMeta for potions, a SkullMeta for heads); changes count once set back. */
	public ItemMeta getItemMeta() {
		if (meta != null) return meta.clone();
		if (type == Material.POTION) return new PotionMeta();
		if (type == Material.SKULL_ITEM) return new SkullMeta();
		// Air gets a plain meta here; Bukkit gives null for air.
		return new ItemMeta();
	}
	public boolean setItemMeta(ItemMeta m) { meta = m == null ? null : m.clone(); return true; }
	/**
	 * Any set meta counts here, even an empty one; Bukkit treats an empty meta as none.
	 */
	public boolean hasItemMeta() { return meta != null; }

	/** Same type, data value and meta; the amount may differ. */
	public boolean isSimilar(ItemStack o) {
		return o != null && o.type == type && o.durability == durability && Objects.equals(o.meta, meta);
	}
	@Override public boolean equals(Object o) { return o instanceof ItemStack && isSimilar((ItemStack) o) && ((ItemStack) o).amount == amount; }
	@Override public int hashCode() { return Objects.hash(type, amount, durability, meta); }
	@Override public ItemStack clone() {
		ItemStack c = new ItemStack(type, amount, durability);
		c.setItemMeta(meta);
		return c;
	}
	@Override public String toString() {
		return "ItemStack{" + type + " x " + amount + (meta != null && meta.getDisplayName() != null ? " " + meta.getDisplayName() : "") + "}";
	}
}
