// Stand-in for the Bukkit server API: a chat line a player sends; cancelled, nobody receives it.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class AsyncPlayerChatEvent extends PlayerEvent implements Cancellable {
	private final String message;

	public AsyncPlayerChatEvent(Player player, String message) { super(player); this.message = message; }
	public String getMessage() { return message; }
}
