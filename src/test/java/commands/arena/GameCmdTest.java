/*
 * Exercises the player command "mm" as a player holding only the listed user permissions:
 * randomjoin with no arena, help, join and leave with their error replies, repeated random joins,
 * the arena list, leaderboards and the arena menu. Arena a2 is forced into INGAME, so a1 is the
 * only arena randomjoin may choose.
 */
package commands.arena;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import allenor.managers.ArenaState;
import allenor.managers.GameManager;

import epic.main.ServerTest;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

/** Job 4: the player command. */
public class GameCmdTest extends ServerTest {

	@Test
	public void playerJoinsLeavesListsAndOpensMenus() throws Exception {
		start();
		Player admin = join("admin", "op");
		Player p = join("p", "mm.user", "mm.user.join", "mm.user.leave", "mm.user.randomjoin", "mm.user.menu",
				"mm.user.arenas.list", "mm.user.tops", "mm.user.help");
		// This runs before any arena exists.
		assertTrue(run(p, "mm randomjoin").contains("No arena is available right now"));
		run(admin, "mma create a1 normal");
		admin.teleport(new Location(Bukkit.getWorld("a1"), 0, 70, 0));
		run(admin, "mma set lobby a1");
		run(admin, "mma set mainlobby a1");
		run(admin, "mma create a2 normal");
		GameManager gm = new GameManager();
		// Set through a separate GameManager; the command still sees a2 as in game and passes it
		// over when joining at random.
		gm.getArena("a2").setState(ArenaState.INGAME);

		assertTrue(run(p, "mm").contains("/mm randomjoin"));
		List<String> help = run(p, "mm help");
		assertTrue(help.contains("/mm stats") && !help.contains("Wrong Command, Avaliable Commands"), help.toString());
		assertTrue(run(p, "mm join nope").stream().anyMatch(l -> l.contains("does not exist")));
		run(p, "mm join a1");
		assertTrue(gm.isInArena(p));
		// Joining teleports the player to the lobby set above in world a1.
		assertEquals("a1", p.getWorld().getName());
		assertTrue(run(p, "mm join a1").stream().anyMatch(l -> l.contains("already")));
		assertTrue(run(p, "mm randomjoin").contains("You are already in an arena"));
		assertEquals(1, gm.getArena("a1").getPlayersInGame().size());
		run(p, "mm leave");
		assertFalse(gm.isInArena(p));
		// Ten rounds make it very unlikely that a random pick able to reach a2 would go unnoticed.
		for (int i = 0; i < 10; i++) {
			run(p, "mm randomjoin");
			assertEquals(gm.getArena("a1"), gm.getArenaByPlayer(p));
			run(p, "mm leave");
		}

		List<String> list = run(p, "mm arenas list");
		assertTrue(list.contains("- a1"), list.toString());
		assertTrue(run(p, "mm top kills").contains("Top kills"));
		// With no leaderboard name, the command answers with the list of available leaderboards.
		assertTrue(run(p, "mm top").contains("Wrong Command, Avaliable Leaderboards"));
		// A player holding only mm.user.tops, without mm.user, still gets the leaderboard and no
		// permission message.
		List<String> top = run(join("t", "mm.user.tops"), "mm top kills");
		assertTrue(top.contains("Top kills") && top.stream().noneMatch(l -> l.contains("permission")), top.toString());
		host.tick(1);
		run(p, "mm menu");
		// The menu's first slot carries arena a1's name.
		assertEquals("a1", ChatColor.stripColor(p.getOpenInventory().getTopInventory().getItem(0).getItemMeta().getDisplayName()));
		// Likewise, mm.user.join alone is enough to join an arena.
		Player j = join("j", "mm.user.join");
		assertTrue(run(j, "mm join a1").stream().noneMatch(l -> l.contains("permission")));
		assertTrue(gm.isInArena(j));
		assertNoErrors();
	}
}
