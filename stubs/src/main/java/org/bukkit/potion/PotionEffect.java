// Stand-in for the Bukkit server API: an effect of a type, for a duration in ticks, at an amplifier.
package org.bukkit.potion;

import java.util.Objects;

public class PotionEffect {
	private final PotionEffectType type;
	private final int duration, amplifier;

	public PotionEffect(PotionEffectType type, int duration, int amplifier) { this.type = type; this.duration = duration; this.amplifier = amplifier; }
	public PotionEffectType getType() { return type; }
	public int getDuration() { return duration; }
	public int getAmplifier() { return amplifier; }
	@Override public boolean equals(Object o) {
		return o instanceof PotionEffect && ((PotionEffect) o).type == type && ((PotionEffect) o).duration == duration && ((PotionEffect) o).amplifier == amplifier;
	}
	@Override public int hashCode() { return Objects.hash(type, duration, amplifier); }
	@Override public String toString() { return type + ":" + duration + "t-x" + amplifier; }
}
