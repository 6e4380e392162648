// Stand-in for the Bukkit server API: a sign's data, telling which face it hangs on.
package org.bukkit.material;

import org.bukkit.Material;
import org.bukkit.block.BlockFace;

public class Sign extends MaterialData {
	public Sign(Material type, byte data) { super(type, data); }

	/** A standing sign rests on the block below; a wall sign (data 2..5) on the block behind its face. */
	public BlockFace getAttachedFace() {
		if (getItemType() != Material.WALL_SIGN) return BlockFace.DOWN;
		switch (getData()) {
		case 3: return BlockFace.NORTH;
		case 4: return BlockFace.EAST;
		case 5: return BlockFace.WEST;
		// Other data values give south here; Bukkit returns null.
		default: return BlockFace.SOUTH;
		}
	}
}
