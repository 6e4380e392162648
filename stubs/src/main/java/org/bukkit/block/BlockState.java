// Stand-in for the Bukkit server API: a copy of a block's type and data; update() writes it back to the block.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.material.MaterialData;

public class BlockState {
	protected final Block block;
	private Material type;
	private byte data;

	BlockState(Block block) { this.block = block; type = block.getType(); data = block.getData(); }

	public Block getBlock() { return block; }
	public World getWorld() { return block.getWorld(); }
	public Location getLocation() { return block.getLocation(); }
	public Material getType() { return type; }
	public void setType(Material type) { this.type = type; }
	public MaterialData getData() { return new MaterialData(type, data); }
	public void setData(MaterialData d) { data = d.getData(); }

	public boolean update() { return update(false); }
	public boolean update(boolean force) { return update(force, true); }
	/**
	 * Ignores force: Bukkit returns false without it if the block's type changed.
	 */
	public boolean update(boolean force, boolean physics) {
		block.setType(type);
		block.setData(data);
		return true;
	}
}
