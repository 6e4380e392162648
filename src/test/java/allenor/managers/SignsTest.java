package allenor.managers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import epic.main.AlleNor;
import epic.main.ServerTest;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.junit.jupiter.api.Test;

import standin.Acts;
import standin.Host;

/**
 * Job 12: an allenor sign joins its arena and keeps showing its players and state, colouring the block behind it,
 * and comes back after a restart. (The leader sign under a head is in LeaderboardTest, which has ranked stats.)
 */
public class SignsTest extends ServerTest {

	@Test
	public void anArenaSignJoinsShowsTheArenaAndComesBackAfterARestart() throws Exception {
		// The messages file is written before start() so the plugin uses this Sign-Arena line.
		// With prefix Alpha and arena a1, it gives the second line "Alpha a1".
		new File(folder, "plugins/AlleNor").mkdirs(); // the sign shows the arena's prefix beside its name
		Files.write(new File(folder, "plugins/AlleNor/messages_en.yml").toPath(), "Sign-Arena: '&1[PREFIX] %arena%'\n".getBytes(StandardCharsets.UTF_8));
		start();
		Player admin = join("admin", "op");
		Arena a1 = Matches.build(admin, "a1", "minplayers 2", "maxplayers 8", "prefix Alpha");
		World w = Bukkit.getWorld("world");
		Block wall = w.getBlockAt(10, 64, 10), sign = w.getBlockAt(10, 64, 11);
		Acts.place(admin, wall, Material.STONE, 0);
		Acts.place(admin, sign, Material.WALL_SIGN, 3); // hangs on the wall to its north
		Player p = join("p");
		Acts.place(admin, w.getBlockAt(12, 64, 11), Material.SIGN_POST, 0);
		// A player without the permission has the sign change cancelled and gets the refusal as
		// his last message.
		assertTrue(Acts.sign(p, w.getBlockAt(12, 64, 11), "allenor", "a1").isCancelled());
		assertEquals("You do not have permission", ChatColor.stripColor(last(p)));

		Acts.sign(admin, sign, "allenor", "a1");
		assertEquals("Sign created for a1", ChatColor.stripColor(last(admin)));
		// The lines are checked only after a tick has run.
		host.tick(1);
		// Stained clay data follows the state: 5 while Waiting, 4 while Starting. "0/8" is players
		// in game over maxplayers.
		assertShows(sign, wall, 5, "[AlleNor]", "Alpha a1", "0/8", "Waiting");

		Acts.interact(p, Action.RIGHT_CLICK_BLOCK, sign);
		assertTrue(a1.getPlayersInGame().contains(p.getUniqueId()));
		Matches.join("a1", "q");
		// After 15 ticks, the second player has reached minplayers 2 and the arena is Starting.
		host.tick(15);
		assertShows(sign, wall, 4, "[AlleNor]", "Alpha a1", "2/8", "Starting");

		// A server keeps its worlds on disk; the stand-in does not, so the sign and its wall are carried over as they
		// stood, into the same folder's new server.
		Sign old = (Sign) sign.getState();
		host.shutdown();
		host = new Host(folder);
		w = Bukkit.getWorld("world");
		wall = w.getBlockAt(10, 64, 10);
		// The wall is rebuilt with data 4, the Starting colour, so the 5 checked below proves the
		// plugin recolours it on load.
		wall.setType(Material.STAINED_CLAY);
		wall.setData((byte) 4);
		sign = w.getBlockAt(10, 64, 11);
		sign.setType(Material.WALL_SIGN);
		sign.setData((byte) 3);
		Sign copy = (Sign) sign.getState();
		for (int i = 0; i < 4; i++) {
			copy.setLine(i, old.getLine(i));
		}
		copy.update();
		plugin = (AlleNor) host.loadPlugin(getClass().getClassLoader());
		host.enablePlugins();
		// This matches the console line as the plugin prints it, spelling included.
		assertTrue(Bukkit.getConsoleSender().getMessages().stream().anyMatch(l -> l.contains("Sign Loaded Succefully for a1")));
		host.tick(1);
		assertShows(sign, wall, 5, "[AlleNor]", "Alpha a1", "0/8", "Waiting");
		Player r = join("r");
		// A left click joins as well as a right click.
		Acts.interact(r, Action.LEFT_CLICK_BLOCK, sign);
		assertTrue(AlleNor.getGameManager().getArena("a1").getPlayersInGame().contains(r.getUniqueId()));
		assertNoErrors();
	}

	/**
	 * Compares all four lines with colours stripped, and requires the wall behind to be stained
	 * clay with the given data.
	 */
	private static void assertShows(Block sign, Block wall, int data, String... lines) {
		Sign s = (Sign) sign.getState();
		String[] got = new String[4];
		for (int i = 0; i < 4; i++) {
			got[i] = ChatColor.stripColor(s.getLine(i));
		}
		assertEquals(Arrays.asList(lines), Arrays.asList(got));
		assertEquals(Material.STAINED_CLAY, wall.getType());
		assertEquals(data, wall.getData());
	}

	private static String last(Player p) {
		// The player must have at least one message; an empty list gives index -1 and throws.
		return p.getMessages().get(p.getMessages().size() - 1);
	}
}
