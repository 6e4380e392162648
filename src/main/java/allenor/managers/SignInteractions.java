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
				// A sign placed or loaded for an arena is found by its block, so a prefix beside the
				// name does not stop the lookup; any other sign by line two with its colors stripped.
				Arena arena = AlleNor.getSignManager().getArena(e.getClickedBlock());
				String name = arena != null ? arena.getName() : ChatColor.stripColor(sign.getLine(1));
				if (am.exists(name)) {
					arena = am.getArena(name);

					arena.add(p);
				}
			}
		}
	}
}
