// Stand-in for the Bukkit server API: an RGB colour (potion bottles).
package org.bukkit;

public final class Color {
	public static final Color WHITE = fromRGB(0xFFFFFF), SILVER = fromRGB(0xC0C0C0), GRAY = fromRGB(0x808080),
			BLACK = fromRGB(0), RED = fromRGB(0xFF0000), MAROON = fromRGB(0x800000), YELLOW = fromRGB(0xFFFF00),
			OLIVE = fromRGB(0x808000), LIME = fromRGB(0x00FF00), GREEN = fromRGB(0x008000), AQUA = fromRGB(0x00FFFF),
			TEAL = fromRGB(0x008080), BLUE = fromRGB(0x0000FF), NAVY = fromRGB(0x000080), FUCHSIA = fromRGB(0xFF00FF),
			PURPLE = fromRGB(0x800080), ORANGE = fromRGB(0xFFA500);
	private final int rgb;

	private Color(int rgb) { this.rgb = rgb; }
	/**
	 * Masks off any bits above the low 24 (0x1FF0000 gives red, 0xFF0000), whereas Bukkit throws
	 * IllegalArgumentException for them.
	 */
	public static Color fromRGB(int rgb) { return new Color(rgb & 0xFFFFFF); }
	public int asRGB() { return rgb; }
	@Override public boolean equals(Object o) { return o instanceof Color && ((Color) o).rgb == rgb; }
	@Override public int hashCode() { return rgb; }
}
