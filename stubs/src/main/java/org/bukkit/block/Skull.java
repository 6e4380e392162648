// Stand-in for the Bukkit server API: the state of a skull block, its kind and owner.
package org.bukkit.block;

import org.bukkit.SkullType;

public class Skull extends BlockState {
	private String owner;
	private SkullType type;

	Skull(Block block) { super(block); owner = block.owner; type = block.skullType; }

	public String getOwner() { return owner; }
	public boolean setOwner(String owner) { this.owner = owner; return true; }
	public void setSkullType(SkullType type) { this.type = type; }
	@Override public boolean update(boolean force, boolean physics) {
		super.update(force, physics);
		block.owner = owner;
		block.skullType = type;
		return true;
	}
}
