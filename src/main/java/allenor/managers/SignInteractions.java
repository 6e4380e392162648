package allenor.managers;

import epic.main.AlleNor;
import epic.main.AlleNorConfigManager;

import org.bukkit.ChatColor;
import org.bukkit.block.Sign;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

import util.Utils;

/**
 * Joins a player to an arena when they click a sign whose first line matches the configured title.
 */
public class SignInteractions implements Listener {

	@EventHandler
	public void onTouch(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		FileConfiguration mes = AlleNorConfigManager.getInstance().getMessages();
		GameManager am = AlleNor.getGameManager();
		// Both left and right clicks count. getClickedBlock is non-null for these block actions.
		if ((e.getAction() == Action.RIGHT_CLICK_BLOCK || e.getAction() == Action.LEFT_CLICK_BLOCK)
				&& e.getClickedBlock().getState() instanceof Sign) {
			Sign sign = (Sign) e.getClickedBlock().getState();
			if (!sign.getLine(0).equalsIgnoreCase(Utils.chat(mes.getString("Sign-Title")))) {
				return;
			}
			if (sign.getLine(0).equalsIgnoreCase(Utils.chat(mes.getString("Sign-Title")))) {
				// Line two is compared with its colors stripped, so coloring the arena name on the
				// sign does not stop the lookup.
				if (am.exists(ChatColor.stripColor(sign.getLine(1)))) {
					Arena arena = am.getArena(ChatColor.stripColor(sign.getLine(1)));

					arena.add(p);
				}
			}
		}
	}
}
