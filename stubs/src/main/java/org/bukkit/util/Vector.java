// Stand-in for the Bukkit server API: a 3D vector with the maths the plugin uses.
package org.bukkit.util;

import org.bukkit.Location;
import org.bukkit.World;

/**
 * With no equals here, two vectors compare by identity, while Bukkit's Vector compares coordinates
 * within a small epsilon.
 */
public class Vector implements Cloneable {
	private double x, y, z;

	public Vector(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }

	public double getX() { return x; }
	public double getY() { return y; }
	public double getZ() { return z; }
	public Vector add(Vector v) { x += v.x; y += v.y; z += v.z; return this; }
	public Vector multiply(double m) { x *= m; y *= m; z *= m; return this; }
	public double length() { return Math.sqrt(x * x + y * y + z * z); }
	public Vector normalize() { return multiply(1 / length()); }
	public Location toLocation(World world) { return new Location(world, x, y, z); }
	@Override public Vector clone() { return new Vector(x, y, z); }
	@Override public String toString() { return x + "," + y + "," + z; }
}
