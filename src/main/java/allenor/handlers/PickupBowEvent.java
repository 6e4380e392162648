/*
 * Custom cancellable Bukkit event carrying a player and a target location, with the static handler
 * list that Bukkit needs for custom events. isNear compares the player's current position with a
 * given location.
 */
package allenor.handlers;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class PickupBowEvent extends Event implements Cancellable {

	/**
	 * getHandlers and the static getHandlerList return this one list, which is how Bukkit finds
	 * the listeners for this event type.
	 */
	private static final HandlerList handlers = new HandlerList();

	private Player p;
	private Location target;
	private boolean iscancelled;

	public PickupBowEvent(Player p, Location target, boolean iscancelled) {
		this.p = p;
		this.target = target;
		this.iscancelled = iscancelled;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}

	/**
	 * A squared distance of at most 0.5 means within about 0.71 blocks; 0.6 away gives 0.36 and is
	 * near, while 0.8 away gives 0.64 and is not. distanceSquared throws if the two locations are
	 * in different worlds.
	 */
	public boolean isNear(Location loc) {
		if (this.getPlayerLocation().distanceSquared(loc) <= 0.5) {
			return true;
		}
		return false;
	}

	public Player getPlayer() {
		return p;
	}

	/**
	 * The position is read live on each call, not fixed when the event is built.
	 */
	public Location getPlayerLocation() {
		return p.getLocation();
	}

	public Location getTarget() {
		return target;
	}

	@Override
	public boolean isCancelled() {
		return this.iscancelled;
	}

	@Override
	public void setCancelled(boolean iscancelled) {
		this.iscancelled = iscancelled;
	}
}
