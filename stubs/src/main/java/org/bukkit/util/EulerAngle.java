// Stand-in for the Bukkit server API: three rotation angles in radians (an armor stand's pose).
package org.bukkit.util;

public class EulerAngle {
	private final double x, y, z;

	public EulerAngle(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
	public double getX() { return x; }
	public double getY() { return y; }
	public double getZ() { return z; }
	public EulerAngle setX(double x) { return new EulerAngle(x, y, z); }
}
