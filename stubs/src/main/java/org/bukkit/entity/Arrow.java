// Stand-in for the Bukkit server API: an arrow, and whether it can be picked up once it lands.
package org.bukkit.entity;

public class Arrow extends Projectile {
	public enum PickupStatus { DISALLOWED, ALLOWED, CREATIVE_ONLY }

	private PickupStatus pickup = PickupStatus.ALLOWED;

	public PickupStatus getPickupStatus() { return pickup; }
	public void setPickupStatus(PickupStatus status) { pickup = status; }
}
