// Stand-in for the Bukkit server API: a player selects another hotbar slot.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class PlayerItemHeldEvent extends PlayerEvent implements Cancellable {
	private final int next;

	public PlayerItemHeldEvent(Player player, int next) { super(player); this.next = next; }
	public int getNewSlot() { return next; }
}
