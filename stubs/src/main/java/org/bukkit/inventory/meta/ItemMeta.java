// Stand-in for the Bukkit server API: an item's name, lore and hidden tooltip parts.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.bukkit.inventory.ItemFlag;

public class ItemMeta implements Cloneable {
	private String displayName;
	private List<String> lore;
	private Set<ItemFlag> flags = new HashSet<>();

	public String getDisplayName() { return displayName; }
	public void setDisplayName(String name) { displayName = name; }
	public List<String> getLore() { return lore == null ? null : new ArrayList<>(lore); }
	public void setLore(List<String> lore) { this.lore = lore == null ? null : new ArrayList<>(lore); }
	/** A copy of the flags, as a server gives it; addItemFlags hides those parts. */
	public Set<ItemFlag> getItemFlags() { return new HashSet<>(flags); }
	public void addItemFlags(ItemFlag... add) { flags.addAll(Arrays.asList(add)); }

	@Override public ItemMeta clone() {
		try {
			ItemMeta m = (ItemMeta) super.clone();
			m.setLore(lore);
			m.flags = new HashSet<>(flags);
			return m;
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
	protected List<Object> parts() { List<Object> l = new ArrayList<>(); l.add(displayName); l.add(lore); l.add(flags); return l; }
	/**
	 * Only the name, lore and flags are compared in this stub, while Bukkit's item meta also
	 * compares enchantments and other item data.
	 */
	@Override public boolean equals(Object o) { return o != null && o.getClass() == getClass() && parts().equals(((ItemMeta) o).parts()); }
	@Override public int hashCode() { return Objects.hash(parts().toArray()); }
}
