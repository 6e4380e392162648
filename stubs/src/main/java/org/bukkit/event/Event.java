// Stand-in for the Bukkit server API: base of all events.
package org.bukkit.event;

public abstract class Event {
	public enum Result { DENY, DEFAULT, ALLOW }

	/**
	 * Returns null in this stub; in Bukkit this is abstract and each event supplies its
	 * HandlerList.
	 */
	public HandlerList getHandlers() {
		return null;
	}
}
