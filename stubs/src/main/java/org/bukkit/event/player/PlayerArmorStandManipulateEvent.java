// Stand-in for the Bukkit server API: a player swaps an item with an armor stand.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class PlayerArmorStandManipulateEvent extends PlayerEvent implements Cancellable {
	public PlayerArmorStandManipulateEvent(Player player) { super(player); }
}
