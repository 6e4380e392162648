/*
 * On quit, takes the player out of their arena if they are in one, drops their scoreboard entry
 * when scoreboards are enabled, and last of all removes their stored player data.
 */
package allenor.handlers;

import epic.main.AlleNor;

import allenor.managers.Arena;
import allenor.managers.GameManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class OnQuit implements Listener {

	@EventHandler
	public void onQuit(PlayerQuitEvent e) {

		Player p = e.getPlayer();

		GameManager gm = AlleNor.getGameManager();

		if (gm.isInArena(p)) {

			Arena arena = gm.getArenaByPlayer(p);
			
			arena.leave(p);
			
		}

		if (AlleNor.getInstance().isScoreboardActive()) {
			AlleNor.getInstance().removeFromBoard(p.getUniqueId());
		}
		AlleNor.getInstance().removeData(p.getUniqueId());
	}

}
