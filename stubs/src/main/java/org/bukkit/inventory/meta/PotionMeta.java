// Stand-in for the Bukkit server API: a potion's custom effects and bottle colour.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Color;
import org.bukkit.potion.PotionEffect;

public class PotionMeta extends ItemMeta {
	private List<PotionEffect> effects = new ArrayList<>();
	private Color color;

	/** Adds the effect; one of the same type is replaced only when overwrite is true. */
	public boolean addCustomEffect(PotionEffect effect, boolean overwrite) {
		for (int i = 0; i < effects.size(); i++)
			if (effects.get(i).getType() == effect.getType()) {
				if (overwrite) effects.set(i, effect);
				// Overwriting with an equal effect returns true here; Bukkit returns false.
				return overwrite;
			}
		return effects.add(effect);
	}
	public List<PotionEffect> getCustomEffects() { return new ArrayList<>(effects); }
	public Color getColor() { return color; }
	public void setColor(Color color) { this.color = color; }

	@Override public PotionMeta clone() { PotionMeta m = (PotionMeta) super.clone(); m.effects = new ArrayList<>(effects); return m; }
	@Override protected List<Object> parts() { List<Object> l = super.parts(); l.add(effects); l.add(color); return l; }
}
