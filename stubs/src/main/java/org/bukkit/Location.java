// Stand-in for the Bukkit server API: a position with facing in a world.
package org.bukkit;

import java.util.Objects;

import org.bukkit.block.Block;
import org.bukkit.util.Vector;

public class Location implements Cloneable {
	private World world;
	private double x, y, z;
	private float yaw, pitch;

	public Location(World world, double x, double y, double z) { this(world, x, y, z, 0, 0); }
	public Location(World world, double x, double y, double z, float yaw, float pitch) {
		this.world = world; this.x = x; this.y = y; this.z = z; this.yaw = yaw; this.pitch = pitch;
	}

	public World getWorld() { return world; }
	public double getX() { return x; }
	public double getY() { return y; }
	public double getZ() { return z; }
	public void setY(double y) { this.y = y; }
	public float getYaw() { return yaw; }
	public float getPitch() { return pitch; }
	public void setYaw(float yaw) { this.yaw = yaw; }
	public int getBlockX() { return (int) Math.floor(x); }
	public int getBlockY() { return (int) Math.floor(y); }
	public int getBlockZ() { return (int) Math.floor(z); }
	public Block getBlock() { return world.getBlockAt(getBlockX(), getBlockY(), getBlockZ()); }

	public Location add(double dx, double dy, double dz) { x += dx; y += dy; z += dz; return this; }
	public Location add(Vector v) { return add(v.getX(), v.getY(), v.getZ()); }
	/**
	 * Adds the coordinates without comparing worlds, whereas Bukkit throws
	 * IllegalArgumentException when the other location is null or in a different world.
	 */
	public Location add(Location l) { return add(l.x, l.y, l.z); }

	/** Unit vector of the facing: yaw 0 looks to +z, yaw 90 to -x; pitch 90 looks down. */
	public Vector getDirection() {
		double ry = Math.toRadians(yaw), rp = Math.toRadians(pitch);
		return new Vector(-Math.sin(ry) * Math.cos(rp), -Math.sin(rp), Math.cos(ry) * Math.cos(rp));
	}

	public double distanceSquared(Location o) {
		if (o == null || o.world == null || world == null || o.world != world)
			throw new IllegalArgumentException("Cannot measure distance between locations of different worlds");
		return (x - o.x) * (x - o.x) + (y - o.y) * (y - o.y) + (z - o.z) * (z - o.z);
	}
	public double distance(Location o) { return Math.sqrt(distanceSquared(o)); }

	@Override public Location clone() { return new Location(world, x, y, z, yaw, pitch); }
	/**
	 * Compares doubles with ==, so 0.0 equals -0.0 and a NaN coordinate never matches, whereas
	 * Bukkit compares their bit patterns.
	 */
	@Override public boolean equals(Object o) {
		if (!(o instanceof Location)) return false;
		Location l = (Location) o;
		return l.world == world && l.x == x && l.y == y && l.z == z && l.yaw == yaw && l.pitch == pitch;
	}
	@Override public int hashCode() { return Objects.hash(world, x, y, z, yaw, pitch); }
	@Override public String toString() {
		return "Location{" + (world == null ? null : world.getName()) + "," + x + "," + y + "," + z + "," + yaw + "," + pitch + "}";
	}
}
