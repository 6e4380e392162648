/*
 * Seeds stats for the admin in data.yml and nine custom in-game sidebar lines in messages_en.yml,
 * then starts with MainScoreboard on. It checks each sidebar in turn: none for a player standing
 * in an arena world, and the lobby board with the seeded stats. It then checks the arena's waiting
 * and starting boards, titled with the arena prefix, and the in-game board with every placeholder
 * filled. Finally it checks that a killed player's role reads Dead and that leaving brings back
 * the lobby board.
 */
package allenor.managers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import epic.main.ServerTest;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Scoreboard;
import org.junit.jupiter.api.Test;

import standin.Acts;

/** Job 14: with MainScoreboard on, the lobby, waiting, starting and in-game sidebars. */
public class ScoreboardTest extends ServerTest {

	@Test
	public void eachPlaceAndStateHasItsSidebar() throws Exception {
		File dir = new File(folder, "plugins/AlleNor");
		dir.mkdirs();
		String id = UUID.nameUUIDFromBytes("OfflinePlayer:admin".getBytes(StandardCharsets.UTF_8)).toString();
		// These stats are the ones the lobby sidebar must show.
		Files.write(new File(dir, "data.yml").toPath(), ("'" + id + "':\n  Wins: 3\n  Losses: 2\n  Kills: 7\n  Deaths: 4\n  Money: 120\n  UUID: " + id + "\n").getBytes(StandardCharsets.UTF_8));
		// Each line holds one placeholder or plain text; the in-game check expects these nine
		// lines in this order with the values filled in.
		Files.write(new File(dir, "messages_en.yml").toPath(), ("GameScoreboard:\n- '&fRole: %role%'\n- '&fClock: &e%time%'\n"
				+ "- '&fState: %arenastate%'\n- '&fMurderers: &c%murderers%'\n- '&fDetectives: &9%detectives%'\n- '&fGold: &e%points%'\n"
				+ "- '&fKills: &a%kills%'\n- '&fBow: %bow%'\n- '&eHave a good time!'\n").getBytes(StandardCharsets.UTF_8));
		start("MainScoreboard", true);
		Player admin = join("admin", "op");
		Arena a1 = Matches.build(admin, "a1", "minplayers 2", "countdown 20", "detectives 1", "accomplices 0",
				"assistants 0", "prefix Alpha");
		Player away = join("away");
		// The player only stands in the arena world without joining, so no lobby sidebar is
		// expected.
		away.teleport(new Location(Bukkit.getWorld("a1"), 0, 64, 0));
		host.tick(20);
		assertTrue(sidebar(away).isEmpty(), "a world not in Worlds has no lobby sidebar");
		List<String> lobby = sidebar(admin);
		assertEquals("AlleNor", title(admin));
		assertEquals(Arrays.asList("-------------", "", "Wins: 3", "Losses: 2", "", "Kills: 7", "Deaths: 4", "", "Money: 120"), lobby.subList(0, 9));
		assertTrue(lobby.contains("/mm menu"), lobby.toString());

		Player p1 = Matches.join("a1", "p1").get(0);
		host.tick(20);
		assertEquals("Alpha", title(p1));
		List<String> waiting = sidebar(p1);
		assertTrue(waiting.contains("Waiting") && waiting.contains("1/8") && waiting.contains("Clock: " + a1.getFormat()),
				waiting.toString());

		Player p2 = Matches.join("a1", "p2").get(0);
		host.tick(20);
		List<String> starting = sidebar(p2);
		assertTrue(starting.contains("Starting") && starting.contains("2/8"), starting.toString());
		// The line after "Starting in:" holds the countdown as m:ss.
		assertTrue(starting.get(starting.indexOf("Starting in:") + 1).matches("0:[0-9]+"), starting.toString());

		Matches.start(host, a1);
		host.tick(20);
		// With two players and one detective, exactly one of them is the murderer.
		Player m = a1.isMurderer(p1.getUniqueId()) ? p1 : p2;
		List<String> game = sidebar(m);
		// The clock reads 10:05, create's default game length; the gold, kills and bow values are
		// their start-of-game state.
		assertEquals(Arrays.asList("Role: Murderer", "Clock: 10:05", "State: In game", "Murderers: 1", "Detectives: 1", "Gold: 0",
				"Kills: 0", "Bow: available", "Have a good time!"), game, "a board of nine lines below 16 from the starting one");
		Player v = m == p1 ? p2 : p1;
		m.getInventory().setHeldItemSlot(0);
		Acts.attack(m, v);
		host.tick(20);
		assertTrue(sidebar(v).contains("Role: Dead"), sidebar(v).toString());

		m.grant("mm.user.leave");
		m.performCommand("mm leave");
		host.tick(20);
		assertEquals("AlleNor", title(m), "back in the lobby world, the lobby sidebar");
		assertNoErrors();
	}

	private static String title(Player p) {
		return ChatColor.stripColor(p.getScoreboard().getObjective(DisplaySlot.SIDEBAR).getDisplayName());
	}

	/**
	 * Lists the sidebar's lines in board order with colours stripped.
	 */
	private static List<String> sidebar(Player p) {
		Scoreboard board = p.getScoreboard();
		List<String> out = new ArrayList<>();
		for (String line : board.sidebar()) {
			out.add(ChatColor.stripColor(line));
		}
		return out;
	}
}
