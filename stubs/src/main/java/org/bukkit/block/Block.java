// Stand-in for the Bukkit server API: one block of a world (air until set). Sign lines and the skull owner
// live on the block; getState() gives a copy that update() writes back.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.SkullType;
import org.bukkit.World;

public class Block {
	private final World world;
	private final int x, y, z;
	private Material type = Material.AIR;
	private byte data;
	String[] lines = { "", "", "", "" };
	String owner;
	SkullType skullType = SkullType.SKELETON;

	/** Plumbing: blocks are made by World.getBlockAt. */
	public Block(World world, int x, int y, int z) { this.world = world; this.x = x; this.y = y; this.z = z; }

	public World getWorld() { return world; }
	public int getX() { return x; }
	public int getY() { return y; }
	public int getZ() { return z; }
	public Location getLocation() { return new Location(world, x, y, z); }
	public Material getType() { return type; }
	public void setType(Material type) { this.type = type; }
	public byte getData() { return data; }
	/** For a WALL_SIGN: 2 faces north, 3 south, 4 west, 5 east (it hangs on the block behind). */
	public void setData(byte data) { this.data = data; }
	public Block getRelative(BlockFace f) { return world.getBlockAt(x + f.getModX(), y + f.getModY(), z + f.getModZ()); }

	public BlockState getState() {
		if (type == Material.WALL_SIGN || type == Material.SIGN_POST) return new Sign(this);
		if (type == Material.SKULL) return new Skull(this);
		return new BlockState(this);
	}
}
