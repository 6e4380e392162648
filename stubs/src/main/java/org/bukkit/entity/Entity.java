// Stand-in for the Bukkit server API: anything placed in a world (players, stands, items, projectiles).
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public class Entity {
	protected UUID uuid = UUID.randomUUID();
	private Location location;
	private Vector velocity = new Vector(0, 0, 0);
	private boolean removed, customNameVisible;
	private String customName;

	public UUID getUniqueId() { return uuid; }
	public String getName() { return customName != null ? customName : getClass().getSimpleName(); }
	/** A copy of where the entity is. */
	public Location getLocation() { return location == null ? null : location.clone(); }
	public World getWorld() { return location == null ? null : location.getWorld(); }

	/** Moves the entity, changing worlds' entity lists when the world changes (also how an entity is placed). */
	public boolean teleport(Location to) {
		World from = getWorld();
		location = to.clone();
		if (from != to.getWorld()) {
			if (from != null) from.getEntities().remove(this);
			if (!removed) to.getWorld().getEntities().add(this);
		}
		return true;
	}
	public void remove() {
		removed = true;
		if (getWorld() != null) getWorld().getEntities().remove(this);
	}
	public boolean isDead() { return removed; }

	public Vector getVelocity() { return velocity.clone(); }
	public void setVelocity(Vector v) { velocity = v.clone(); }
	public String getCustomName() { return customName; }
	public void setCustomName(String name) { customName = name; }
	public boolean isCustomNameVisible() { return customNameVisible; }
	public void setCustomNameVisible(boolean b) { customNameVisible = b; }
	/** The stand-in has no physics and nothing attacks entities on its own, so these change nothing. */
	public void setGravity(boolean b) {}
	public void setInvulnerable(boolean b) {}

	/** Size of the entity's box, which getNearbyEntities tests; it stands on its location. */
	public double getWidth() { return 0.5; }
	public double getHeight() { return 0.5; }
}
