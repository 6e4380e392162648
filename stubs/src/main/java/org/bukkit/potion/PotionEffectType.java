// Stand-in for the Bukkit server API: kinds of potion effect, found by name.
package org.bukkit.potion;

public enum PotionEffectType {
	SPEED, SLOW, FAST_DIGGING, SLOW_DIGGING, INCREASE_DAMAGE, HEAL, HARM, JUMP, CONFUSION, REGENERATION,
	DAMAGE_RESISTANCE, FIRE_RESISTANCE, WATER_BREATHING, INVISIBILITY, BLINDNESS, NIGHT_VISION, HUNGER, WEAKNESS,
	POISON, WITHER, HEALTH_BOOST, ABSORPTION, SATURATION, GLOWING, LEVITATION;

	public String getName() { return name(); }
	/** The type of that name (any case), or null. */
	public static PotionEffectType getByName(String name) {
		for (PotionEffectType t : values()) if (t.name().equalsIgnoreCase(name)) return t;
		return null;
	}
}
