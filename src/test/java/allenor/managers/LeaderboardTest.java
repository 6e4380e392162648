/*
 * Plays a short match so the murderer ends it with two kills and a win, then checks that /mm top,
 * a wins hologram and a head-and-sign board all rank players by that stat. It also checks that
 * /mma update top rebuilds the boards from leaderheads.yml. The second test runs the plugin
 * against a MySQL database and seeds two rows there. It checks that the hologram puts the higher
 * win count first. The two helpers read hologram armor-stand names and sign lines with colour
 * codes stripped.
 */
package allenor.managers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import epic.main.ServerTest;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.block.Skull;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import standin.Acts;

/**
 * Job 13 (and the leader sign of job 12): after a match played through, /mm top, a hologram and a head sign rank the
 * players by the stat.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class) // data.yml's handle is kept from the JVM's first enable
public class LeaderboardTest extends ServerTest {

	@Test
	@Order(1)
	public void topListsHologramsAndHeadsRankByTheStat() throws Exception {
		// The file is written before start() so the plugin reads this entry when it enables; the
		// top lists below must still rank the real players.
		new File(folder, "plugins/AlleNor").mkdirs(); // an entry whose UUID reads "null" comes first
		Files.write(new File(folder, "plugins/AlleNor/data.yml").toPath(), "ghost:\n  UUID: 'null'\n".getBytes(StandardCharsets.UTF_8));
		start();
		Player admin = join("admin", "op");
		// Three players with one detective and no accomplice or assistant leave one murderer, one
		// detective and one innocent, so two knife kills end the match.
		Arena a1 = Matches.build(admin, "a1", "minplayers 3", "countdown 5", "detectives 1", "accomplices 0",
				"assistants 0");
		List<Player> ps = Matches.join("a1", "p1", "p2", "p3");
		Matches.start(host, a1);
		Player m = Matches.who(ps, a1::isMurderer);
		List<String> victims = new ArrayList<>();
		// Slot 0 holds the murderer's sword, so each attack below is a knife kill.
		Acts.hold(m, 0);
		for (Player o : ps) {
			if (o != m) {
				Acts.attack(m, o);
				victims.add(o.getName());
			}
		}
		// 120 ticks, six seconds at 20 ticks a second, let the finished match pass through its
		// restart and come back to WAITING.
		host.tick(20 * 6);
		assertEquals(ArenaState.WAITING, a1.getState());

		// The boards are reloaded only after the match, so they hold its kills, deaths and win.
		assertEquals(Arrays.asList("Leaderboards reloaded"), run(admin, "mma update top"));
		Player viewer = join("viewer", "mm.user.tops", "mm.user.join", "mm.user.arenas.list");
		List<String> kills = run(viewer, "mm top kills");
		assertEquals("Top kills", kills.get(0));
		assertEquals(" #1 " + m.getName() + " 2", kills.get(1));
		// The viewer joined after the reload, so it is not ranked yet; the header plus four rows
		// make five lines.
		assertEquals(5, kills.size(), "admin and the three players");
		List<String> deaths = run(viewer, "mm top deaths");
		// the two who died rank first, those with no death after them
		assertEquals(new HashSet<>(victims), new HashSet<>(Arrays.asList(deaths.get(1).split(" ")[2], deaths.get(2).split(" ")[2])));
		// The second row still has a death, and the last row, a player who never died, shows 0.
		assertTrue(!deaths.get(2).endsWith(" 0") && deaths.get(4).endsWith(" 0"), deaths.toString());

		World w = Bukkit.getWorld("world");
		admin.teleport(new Location(w, 30.5, 70, 30.5));
		run(admin, "mma hologram add wins");
		// Holograms write "# 1" with a space, unlike /mm top's "#1". The first two named stands
		// are the header and the leader.
		assertEquals(Arrays.asList("Top wins", "# 1 " + m.getName() + " 1"), holograms(w).subList(0, 2));
		// A hologram is stored as world:x:y:z:STAT, the position being where the admin stood.
		assertTrue(file("leaderheads.yml").contains("world:30.5:70.0:30.5:WINS"));

		// The head sits on top of the wall block, and the sign is one block further along +z, in
		// front of the wall.
		Block wall = w.getBlockAt(20, 64, 20), head = w.getBlockAt(20, 65, 20), sign = w.getBlockAt(20, 64, 21);
		Acts.place(admin, wall, Material.STONE, 0);
		Acts.place(admin, head, Material.SKULL, 1);
		Acts.place(admin, sign, Material.WALL_SIGN, 3);
		// The lines "leader", "1", "kills" make a rank-1 kills board; the 20 ticks give the head
		// and sign time to be filled in.
		Acts.sign(admin, sign, "leader", "1", "kills");
		host.tick(20);
		assertEquals(m.getName(), ((Skull) head.getState()).getOwner());
		assertEquals(Arrays.asList("Top Kills", "#1", m.getName(), "2"), lines(sign));
		// A head board is stored like a hologram but with its rank appended.
		assertTrue(file("leaderheads.yml").contains("world:20.0:64.0:21.0:KILLS:1"));

		// /mma update top reloads them from leaderheads.yml, as the enable does.
		Acts.sign(admin, sign, "x");
		// The sign was first overwritten with "x", so seeing its board text again proves the
		// reload rewrote it.
		run(admin, "mma update top");
		host.tick(20);
		assertEquals(Arrays.asList("Top Kills", "#1", m.getName(), "2"), lines(sign));
		assertEquals(Arrays.asList("Top wins", "# 1 " + m.getName() + " 1"), holograms(w).subList(0, 2));
		// The reload removes the old stands, so only the new header and its five rows remain.
		assertEquals(6, holograms(w).size(), "the header and five players (viewer now too), the old stands gone");
		assertNoErrors();
	}

	@Test
	@Order(2)
	public void mysqlBoardsRankByTheStat() throws Exception {
		// MYSQL_HOST and MYSQL_PORT come from the environment when set, otherwise localhost:3306.
		String host = System.getenv().getOrDefault("MYSQL_HOST", "localhost"), port = System.getenv().getOrDefault("MYSQL_PORT", "3306");
		start("Mysql.Enabled", true, "Mysql.Host", host, "Mysql.Port", Integer.parseInt(port), "Mysql.Database", "allenor",
				"Mysql.User", "allenor", "Mysql.Password", "allenor");
		try (Connection c = DriverManager.getConnection("jdbc:mysql://" + host + ":" + port + "/allenor?useSSL=false", "allenor", "allenor")) {
			// Earlier runs leave rows in the database, so they are removed first and each join
			// then inserts a fresh row.
			c.prepareStatement("DELETE FROM stats WHERE Player IN ('lo16', 'hi16')").execute();
			join("lo16");
			join("hi16");
			// lo16 joined first and gets 1000 wins, hi16 gets 1001, so a board that kept row order
			// would show lo16 on top.
			c.prepareStatement("UPDATE stats SET Wins = IF(Player = 'hi16', 1001, 1000) WHERE Player IN ('lo16', 'hi16')").execute();
		}
		Player admin = join("admin", "op");
		World w = Bukkit.getWorld("world");
		admin.teleport(new Location(w, 30.5, 70, 30.5));
		run(admin, "mma update top");
		run(admin, "mma hologram add wins");
		// Index 1 is the first ranked line after the header.
		assertEquals("# 1 hi16 1001", holograms(w).get(1), "the most wins first, not the first row");
	}

	/**
	 * Returns the stripped names of the named armor stands, in the order the world lists its
	 * entities.
	 */
	private static List<String> holograms(World w) {
		List<String> out = new ArrayList<>();
		for (Entity e : w.getEntities()) {
			if (e instanceof ArmorStand && e.getCustomName() != null) {
				out.add(ChatColor.stripColor(e.getCustomName()));
			}
		}
		return out;
	}

	/**
	 * Returns the sign's four lines with colours stripped; the block state is read again for each
	 * line.
	 */
	private static List<String> lines(Block b) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < 4; i++) {
			out.add(ChatColor.stripColor(((Sign) b.getState()).getLine(i)));
		}
		return out;
	}
}
