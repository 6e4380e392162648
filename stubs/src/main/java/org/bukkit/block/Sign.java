// Stand-in for the Bukkit server API: the state of a sign block, its four lines.
package org.bukkit.block;

import org.bukkit.material.MaterialData;

public class Sign extends BlockState {
	private final String[] lines;

	Sign(Block block) { super(block); lines = block.lines.clone(); }

	public String getLine(int i) { return lines[i]; }
	public void setLine(int i, String line) { lines[i] = line; }
	@Override public MaterialData getData() { return new org.bukkit.material.Sign(getType(), super.getData().getData()); }
	@Override public boolean update(boolean force, boolean physics) {
		super.update(force, physics);
		block.lines = lines.clone();
		return true;
	}
}
