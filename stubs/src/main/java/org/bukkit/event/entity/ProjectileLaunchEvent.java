// Stand-in for the Bukkit server API: a projectile is launched; cancelled, it is not.
package org.bukkit.event.entity;

import org.bukkit.entity.Projectile;
import org.bukkit.event.Cancellable;

public class ProjectileLaunchEvent extends EntityEvent implements Cancellable {
	public ProjectileLaunchEvent(Projectile p) { super(p); }
	@Override public Projectile getEntity() { return (Projectile) entity; }
}
