/*
 * Plays one match end to end. A seeded data.yml gives P5 a murderer pass. Players join and one
 * leaves around the lobby countdown. Roles and items are dealt, gold drops and the clock counts
 * down, and then the murderer kills the rest. The arena then resets and returns everyone to the
 * main lobby. A second test lets the game clock run out instead. The helpers read a slot's
 * material, search chat for text and fetch a player's stored data.
 */
package allenor.managers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import epic.main.AlleNor;
import epic.main.PlayerDataManager;
import epic.main.ServerTest;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import standin.Acts;

/** Job 5: a whole match, from the lobby to the reset. */
public class MatchTest extends ServerTest {

	/**
	 * An empty slot gives null, so assertNull can check that a slot is bare.
	 */
	private static Material at(Player p, int slot) {
		ItemStack s = p.getInventory().getItem(slot);
		return s == null ? null : s.getType();
	}

	/**
	 * Matches any message containing the text once colours are stripped, so partial phrases such
	 * as "Not enough players" are enough.
	 */
	private static boolean said(Player p, String text) {
		return p.getMessages().stream().anyMatch(m -> ChatColor.stripColor(m).contains(text));
	}

	private static PlayerDataManager data(Player p) {
		return AlleNor.getInstance().getPlayerDataManager(p.getUniqueId());
	}

	@Test
	public void aMatchRunsFromTheLobbyToTheWinAndTheArenaResets() throws Exception {
		// P5 bought a murderer pass in an earlier session.
		File dir = new File(folder, "plugins/AlleNor");
		dir.mkdirs();
		// The name-based UUID an offline-mode server gives a player named P5, so the seeded entry
		// belongs to the P5 who joins later.
		String p5 = UUID.nameUUIDFromBytes("OfflinePlayer:P5".getBytes(StandardCharsets.UTF_8)).toString();
		// The entry is keyed by the quoted UUID and holds one murderer pass.
		Files.write(new File(dir, "data.yml").toPath(), ("'" + p5 + "':\n  MurdererPass: 1\n  Achievements: [NONULL]\n  UUID: " + p5 + "\n").getBytes(StandardCharsets.UTF_8));
		start();
		// A game of 1 minute 5 seconds, so the clock reads "1:05" once it starts; "maxplayers 5"
		// overrides the 8 that build sets.
		Arena a = Matches.build(join("admin", "op"), "a1", "minplayers 3", "maxplayers 5", "minutes 1", "seconds 5",
				"detectives 1", "assistants 1");
		List<Player> ps = Matches.join("a1", "P1", "P2", "P3");
		Player p1 = ps.get(0), p3 = ps.get(2);
		assertEquals(a.getLobby(), p1.getLocation());
		// Slot 8 holds the bed, the item that leaves the arena.
		assertEquals(Material.BED, at(p1, 8));
		assertEquals(GameMode.ADVENTURE, p1.getGameMode());
		assertNotNull(p1.getScoreboard());
		assertEquals(ArenaState.STARTING, a.getState());

		// Too few again: the countdown stops.
		p3.grant("mm.user.leave");
		// Leaving drops the arena to two players, below minplayers 3.
		p3.performCommand("mm leave");
		assertEquals(a.getMainLobby(), p3.getLocation());
		// One second lets the countdown notice it is short and stop.
		host.tick(20);
		assertEquals(ArenaState.WAITING, a.getState());
		assertTrue(said(p1, "Not enough players"));

		// Full: the countdown is cut to 10 s; the last seconds show titles and play sounds.
		p3.performCommand("mm join a1");
		// Five players reach maxplayers 5, so the countdown is cut, down from the default of 45
		// seconds.
		ps.addAll(Matches.join("a1", "P4", "P5"));
		host.tick(40);
		assertTrue(a.getSeconds() <= 10, a.getFormat());
		Matches.start(host, a);
		assertTrue(p1.sounds.contains(Sound.UI_BUTTON_CLICK));
		assertTrue(said(p1, "The game starts in 1 seconds"));

		// Roles dealt, the pass honoured and spent, items given, role title shown.
		Player m = Matches.who(ps, a::isMurderer), d = Matches.who(ps, a::isDetective),
				ac = Matches.who(ps, a::isAccomplice), as = Matches.who(ps, a::isAssistant), in = Matches.who(ps, a::isInnocent);
		// P5 holds the pass, so P5 is the one who is dealt the murderer role.
		assertEquals("P5", m.getName());
		assertEquals(0, data(m).getMurdererPass());
		// Five players with one of each role, checked in one list so a failure shows all five
		// counts.
		assertEquals(Arrays.asList(1, 1, 1, 1, 1), Arrays.asList(a.getMurderers().size(), a.getDetectives().size(),
				a.getAccomplices().size(), a.getAssistants().size(), a.getInnocents().size()));
		assertEquals(Material.IRON_SWORD, at(m, 0));
		assertEquals(Material.IRON_AXE, at(ac, 0));
		assertEquals(Material.BOW, at(d, 8));
		assertEquals(Material.ARROW, at(d, 9));
		assertEquals(Material.GOLD_BARDING, at(as, 0));
		assertEquals(Material.GHAST_TEAR, at(as, 1));
		assertNull(at(in, 0));
		assertEquals("Murderer", ChatColor.stripColor(m.title));
		assertEquals("Innocent", ChatColor.stripColor(in.title));
		assertTrue(a.getSpawnLocation().contains(in.getLocation()));

		// Gold drops at the gold point and the clock runs.
		host.tick(1);
		assertEquals("1:05", a.getFormat());
		host.tick(20 * 10);
		Location g = a.getGoldenLocation().get(0);
		assertTrue(g.getWorld().getNearbyEntities(g, 1, 1, 1).stream().anyMatch(e -> e instanceof Item
				&& ((Item) e).getItemStack().getType() == Material.GOLD_INGOT));
		assertEquals("0:55", a.getFormat());

		// The murderer kills everyone else: the killers win, the victims lose.
		m.getInventory().setHeldItemSlot(0);
		for (Player v : new Player[] { d, as, in }) {
			Acts.attack(m, v);
		}
		// The last kill sets RESTARTING at once; the win message comes a tick later.
		assertEquals(ArenaState.RESTARTING, a.getState());
		host.tick(1);
		assertTrue(said(p1, "The murderers win!"));
		assertEquals(1, data(m).getWins());
		assertEquals(1, data(ac).getWins());
		assertEquals(1, data(in).getLosses());
		assertEquals(0, data(in).getWins());
		assertEquals(3, data(m).getKills());

		// The arena resets: everyone back in the main lobby with what they had.
		host.tick(20 * 5);
		assertEquals(ArenaState.WAITING, a.getState());
		assertTrue(a.getPlayers().isEmpty());
		assertEquals(a.getMainLobby(), in.getLocation());
		assertEquals(GameMode.SURVIVAL, in.getGameMode());
		// The bed in slot 8 is gone because the inventory the player had before joining is
		// restored.
		assertNull(at(in, 8));
		assertNoErrors();
	}

	@Test
	public void theArenaResetsWhenTheTimeIsUp() throws Exception {
		start();
		// A 2-second countdown and a 65-second game.
		Arena a = Matches.build(join("admin", "op"), "a1", "minplayers 3", "countdown 2", "minutes 1", "seconds 5");
		List<Player> ps = Matches.join("a1", "P1", "P2", "P3");
		Matches.start(host, a);
		// 1300 ticks cover exactly 65 seconds, and the game is still on; one more second ends it,
		// and the arena resets straight to WAITING.
		host.tick(20 * 65);
		assertEquals(ArenaState.INGAME, a.getState());
		host.tick(20);
		assertEquals(ArenaState.WAITING, a.getState());
		assertEquals(a.getMainLobby(), ps.get(0).getLocation());
		assertNoErrors();
	}
}
