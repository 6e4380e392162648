/*
 * Cancels chat from players that GameManager reports as in an arena and resends it only within the
 * sender's world. Survival and adventure players reach everyone in that world as "name: message".
 * Spectators reach only the spectators there, through the SpectatorChat template with %player% and
 * %msg% filled in. Arena players in any other game mode, such as creative, send nothing at all,
 * while chat outside an arena passes through untouched.
 */
package allenor.handlers;

import epic.main.AlleNor;
import epic.main.AlleNorConfigManager;

import allenor.managers.GameManager;

import org.bukkit.GameMode;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

import util.Utils;

public class ArChat implements Listener {

	@EventHandler
	public void onChat(AsyncPlayerChatEvent e){
		Player p = e.getPlayer();
		GameManager gm = AlleNor.getGameManager();
		FileConfiguration ms = AlleNorConfigManager.getInstance()
				.getMessages();
		if(gm.isInArena(p)){
			// Cancelling before the game-mode checks keeps the server's own broadcast from going
			// out, whichever branch follows.
			e.setCancelled(true);
			if(p.getGameMode() == GameMode.SURVIVAL || p.getGameMode() == GameMode.ADVENTURE){
				String mess = e.getMessage();
				for(Player ps : p.getWorld().getPlayers()){
					ps.sendMessage(p.getName() + ": " + mess);
				}
			}
			if(p.getGameMode() == GameMode.SPECTATOR){
				String mess = e.getMessage();
				for(Player ps : p.getWorld().getPlayers()){
					if(ps.getGameMode() == GameMode.SPECTATOR){
						ps.sendMessage(Utils.chat(ms.getString("SpectatorChat")
								.replace("%player%", p.getName())
								.replace("%msg%", mess)));
					}
				}
				return;
			}
		}
	}
}
