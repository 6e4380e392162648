// Stand-in for the Bukkit server API: an entity with health, a killer and potion effects.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class LivingEntity extends Entity {
	private double health = 20;
	private Player killer;
	private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();

	public double getHealth() { return health; }
	/**
	 * No range check here; Bukkit throws unless health is between 0 and the maximum.
	 */
	public void setHealth(double health) { this.health = health; }
	public double getMaxHealth() { return 20; }
	public Player getKiller() { return killer; }

	public void damage(double amount) { damage(amount, null); }
	/** Takes health; a player (or a player's projectile) as source becomes the killer. At 0 health it dies. */
	public void damage(double amount, Entity source) {
		if (health <= 0) return;
		Entity by = source instanceof Projectile && ((Projectile) source).getShooter() != null ? ((Projectile) source).getShooter() : source;
		if (by instanceof Player) killer = (Player) by;
		health = Math.max(0, health - amount);
		if (health == 0) die();
	}
	/** What dying does: a mob is removed; a player stays, dead, until it respawns. */
	protected void die() { remove(); }
	@Override public boolean isDead() { return super.isDead() || health <= 0; }

	public boolean addPotionEffect(PotionEffect effect) { effects.put(effect.getType(), effect); return true; }
	public boolean hasPotionEffect(PotionEffectType type) { return effects.containsKey(type); }
	public Collection<PotionEffect> getActivePotionEffects() { return new ArrayList<>(effects.values()); }

	/** Nothing despawns in the stand-in. */
	public void setRemoveWhenFarAway(boolean b) {}
}
