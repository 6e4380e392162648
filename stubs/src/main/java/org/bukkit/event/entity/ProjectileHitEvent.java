// Stand-in for the Bukkit server API: a projectile hit an entity or a block.
package org.bukkit.event.entity;

import org.bukkit.entity.Projectile;

public class ProjectileHitEvent extends EntityEvent {
	public ProjectileHitEvent(Projectile p) { super(p); }
	@Override public Projectile getEntity() { return (Projectile) entity; }
}
