/*
 * On each join, saves the player's data record, then registers a scoreboard manager for them when
 * scoreboards are enabled, and sends them into a random game through the shared game manager when
 * Bungeecord mode is on.
 */
package allenor.handlers;

import epic.main.AlleNor;
import epic.main.PlayerDataManager;

import allenor.managers.GameManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinHandler implements Listener{
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		
		PlayerDataManager pm = AlleNor.getInstance().getPlayerDataManager(p.getUniqueId());
		
		pm.SaveData();
		
		if(AlleNor.getInstance().isScoreboardActive()) {
			AlleNor.getInstance().registerNewManager(p.getUniqueId());
		}
		
		if(AlleNor.getInstance().isBungeecordActive()) {
			GameManager gm = AlleNor.getGameManager();
			
			gm.randomJoin(p);
		}
		
	}
	

}
