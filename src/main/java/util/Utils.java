package util;

import org.bukkit.ChatColor;
import org.bukkit.util.Vector;

public class Utils {

	public static String chat(String s) {
		// '&' codes become chat colours, so "&aHi" shows "Hi" in green.
		return ChatColor.translateAlternateColorCodes('&', s);
	}

	/**
	 * Angles are in degrees; a positive pitch turns (0, 0, 1) downwards, as the player's pitch does.
	 */
	public static Vector rotateAroundAxisX(Vector v, double angle) {
		double a = Math.toRadians(angle);
		double cos = Math.cos(a), sin = Math.sin(a);
		// For example, pitch 90 turns (0, 0, 1) into (0, -1, 0), straight down.
		return new Vector(v.getX(), v.getY() * cos - v.getZ() * sin, v.getY() * sin + v.getZ() * cos);
	}

	/**
	 * Turns the vector the way the player's yaw does: (0, 0, 1) ends up along the look direction.
	 */
	public static Vector rotateAroundAxisY(Vector v, double angle) {
		double a = Math.toRadians(angle);
		double cos = Math.cos(a), sin = Math.sin(a);
		// For example, yaw 90 turns (0, 0, 1) into (-1, 0, 0); yaw 0 leaves it unchanged.
		return new Vector(v.getX() * cos - v.getZ() * sin, v.getY(), v.getX() * sin + v.getZ() * cos);
	}
}
