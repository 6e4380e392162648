package zendevan.api;

import epic.main.AlleNor;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.bukkit.entity.Player;

/**
 * Talks to the BungeeCord proxy over its plugin channel.
 */
public class EpicBungeecord {

	/**
	 * Asks the proxy to move the player to the server named by "HubServer" in the config.
	 */
	public void sendPlayerToHub(Player player) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try {
			// BungeeCord reads the subchannel name first and the target server second, so these
			// two writes must stay in this order.
			out.writeUTF("Connect");
			out.writeUTF(AlleNor.getInstance().getConfig().getString("HubServer"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The message goes out through the player's connection, so a player must be online for the
		// proxy to receive it.
		player.sendPluginMessage(AlleNor.getInstance(), "BungeeCord", bytes.toByteArray());
	}
}
