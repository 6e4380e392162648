// Stand-in for the Bukkit server API: a player is about to pick up an item lying in the world.
package org.bukkit.event.player;

import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class PlayerPickupItemEvent extends PlayerEvent implements Cancellable {
	private final Item item;

	public PlayerPickupItemEvent(Player player, Item item) { super(player); this.item = item; }
	public Item getItem() { return item; }
}
