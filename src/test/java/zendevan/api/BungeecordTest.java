/*
 * In Bungeecord mode with hub server hub1, a joining player is placed in the arena's lobby at
 * once. On shutdown each online player, the admin included, receives exactly one BungeeCord
 * message asking to connect to hub1, and the arena is left empty.
 */
package zendevan.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Arrays;
import java.util.Map;

import allenor.managers.Arena;
import allenor.managers.Matches;
import epic.main.ServerTest;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

import standin.Acts;

/** Job 18: Bungeecord mode. */
public class BungeecordTest extends ServerTest {

	@Test
	public void aJoiningPlayerIsPutInAGameAndOnDisableEveryoneIsSentToTheHub() throws Exception {
		start("Bungeecord", true, "HubServer", "hub1");
		Player admin = join("admin", "op");
		Arena a = Matches.build(admin, "a1");
		Player p = Acts.join("P1");
		assertEquals(Arrays.asList(p.getUniqueId()), a.getPlayers());
		assertEquals(a.getLobby(), p.getLocation());
		assertNoErrors();

		host.shutdown();
		for (Player each : new Player[] { admin, p }) {
			assertEquals(1, each.pluginMessages.size());
			Map.Entry<String, byte[]> m = each.pluginMessages.get(0);
			assertEquals("BungeeCord", m.getKey());
			// The payload holds two UTF strings, the subchannel followed by the target server.
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(m.getValue()));
			assertEquals("Connect", in.readUTF());
			assertEquals("hub1", in.readUTF());
		}
		assertTrue(a.getPlayers().isEmpty());
	}
}
