// Stand-in for the Bukkit server API: a thrown snowball.
package org.bukkit.entity;

public class Snowball extends Projectile {
	@Override public double getWidth() { return 0.25; }
	@Override public double getHeight() { return 0.25; }
}
