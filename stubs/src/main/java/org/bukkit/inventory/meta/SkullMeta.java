// Stand-in for the Bukkit server API: the owner of a player head item.
package org.bukkit.inventory.meta;

import java.util.List;

public class SkullMeta extends ItemMeta {
	private String owner;

	public String getOwner() { return owner; }
	/**
	 * Always true here; Bukkit refuses an owner name over 16 characters and returns false.
	 */
	public boolean setOwner(String owner) { this.owner = owner; return true; }
	@Override public SkullMeta clone() { return (SkullMeta) super.clone(); }
	@Override protected List<Object> parts() { List<Object> l = super.parts(); l.add(owner); return l; }
}
