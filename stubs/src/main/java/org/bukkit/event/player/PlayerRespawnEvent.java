// Stand-in for the Bukkit server API: a dead player comes back, at a location handlers may change.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class PlayerRespawnEvent extends PlayerEvent {
	private Location at;

	public PlayerRespawnEvent(Player player, Location at) { super(player); this.at = at; }
	public Location getRespawnLocation() { return at; }
	public void setRespawnLocation(Location at) { this.at = at; }
}
