// Stand-in for the Bukkit server API: an entity is about to take damage; cancelled, it takes none.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;

public class EntityDamageEvent extends EntityEvent implements Cancellable {
	public enum DamageCause { ENTITY_ATTACK, PROJECTILE, FALL, VOID, CUSTOM }

	private final DamageCause cause;
	private final double damage;

	public EntityDamageEvent(Entity entity, DamageCause cause, double damage) { super(entity); this.cause = cause; this.damage = damage; }
	public DamageCause getCause() { return cause; }
	public double getDamage() { return damage; }
}
