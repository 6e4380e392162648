// Stand-in for the Bukkit server API: a flying entity with the one who shot it.
package org.bukkit.entity;

public class Projectile extends Entity {
	private LivingEntity shooter;

	public LivingEntity getShooter() { return shooter; }
	public void setShooter(LivingEntity shooter) { this.shooter = shooter; }
}
