// Stand-in for the Bukkit server API: a player eats or drinks the held item (getItem is a copy).
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.ItemStack;

public class PlayerItemConsumeEvent extends PlayerEvent implements Cancellable {
	private ItemStack item;

	public PlayerItemConsumeEvent(Player player, ItemStack item) { super(player); this.item = item; }
	public ItemStack getItem() { return item.clone(); }
}
