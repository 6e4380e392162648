/*
 * Checks that a shop purchase and player stats persist, first in data.yml across a server restart,
 * then in a MySQL stats table that the plugin creates on enable and that feeds the stats and top
 * commands. The MySQL test needs a reachable server with a database, user and password all named
 * "allenor".
 */
package epic.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

import standin.Acts;
import standin.Host;

/** Job 17: stats, money and passes are kept in data.yml, or in MySQL with Mysql.Enabled: true. */
public class StorageTest extends ServerTest {
	/**
	 * Host and port come from MYSQL_HOST and MYSQL_PORT, defaulting to localhost and 3306.
	 */
	private static final String HOST = System.getenv().getOrDefault("MYSQL_HOST", "localhost");
	private static final int PORT = Integer.parseInt(System.getenv().getOrDefault("MYSQL_PORT", "3306"));

	@Test
	public void dataFileKeepsAPurchaseAcrossARestart() throws Exception {
		// 450 money minus the detective pass leaves 50 after the restart, so the pass costs 400.
		money("ann", 450);
		start();
		Player ann = join("ann", "mm.user", "mm.user.shop", "mm.user.shop.buy.detectivepass", "mm.user.stats");
		run(ann, "mm shop");
		// Slot 5 of the shop menu is the detective pass, as the data.yml check shows.
		Acts.click(ann, 5, false);
		assertTrue(file("data.yml").contains("DetectivePass: 1"), file("data.yml"));

		host.shutdown();
		// A new server in the same folder must read the purchase back from data.yml.
		host = new Host(folder);
		host.loadPlugin(getClass().getClassLoader());
		host.enablePlugins();
		ann = join("ann", "mm.user.stats");
		assertTrue(run(ann, "mm stats").contains("Money: 50"));
		assertNoErrors();
	}

	@Test
	public void mysqlTableKeepsTheRowAndFeedsStatsAndTops() throws Exception {
		try (Connection c = db()) {
			// Dropping the table makes the plugin create it on enable, before the row below is
			// inserted.
			c.prepareStatement("DROP TABLE IF EXISTS stats").execute();
		}
		start("Mysql.Enabled", true, "Mysql.Host", HOST, "Mysql.Port", PORT, "Mysql.Database", "allenor", "Mysql.User",
				"allenor", "Mysql.Password", "allenor");
		String id = UUID.nameUUIDFromBytes("OfflinePlayer:bea".getBytes(StandardCharsets.UTF_8)).toString();
		// The row is stored under the old name but looked up by UUID, so bea's kills come from it
		// and the top list shows her current name.
		try (Connection c = db()) { // bea's row, written when she was named bee
			PreparedStatement st = c.prepareStatement("INSERT INTO stats (Player, UUID, Money, Kills, MurdererPass) VALUES ('bee', ?, 700, 3, 0)");
			st.setString(1, id);
			st.executeUpdate();
		}
		Player bea = join("bea", "mm.user", "mm.user.shop", "mm.user.shop.buy.murdererpass", "mm.user.stats",
				"mm.user.tops");
		run(bea, "mm shop");
		// Slot 4 is the murderer pass: 700 money drops to 200, so the pass costs 500.
		Acts.click(bea, 4, false);
		List<String> stats = run(bea, "mm stats");
		assertTrue(stats.contains("Money: 200") && stats.contains("Kills: 3"), stats.toString());
		try (Connection c = db()) {
			PreparedStatement st = c.prepareStatement("SELECT MurdererPass FROM stats WHERE UUID=?");
			st.setString(1, id);
			ResultSet rs = st.executeQuery();
			assertTrue(rs.next());
			assertEquals(1, rs.getInt(1));
			// Exactly one row exists for the UUID, so joining did not insert a second one.
			assertFalse(rs.next());
		}
		// Without op the update is refused; once bea is an operator it refreshes the leaderboard
		// before reading it.
		run(bea, "mma update top");
		bea.setOp(true);
		run(bea, "mma update top");
		assertTrue(run(bea, "mm top money").contains(" #1 bea 200"));
		// every statement and its result set are closed
		assertEquals(0, PlayerStorageManager.getConnection().unwrap(com.mysql.jdbc.Connection.class).getActiveStatementCount());
		assertNoErrors();
	}

	private static Connection db() throws Exception {
		return DriverManager.getConnection("jdbc:mysql://" + HOST + ":" + PORT + "/allenor?useSSL=false", "allenor", "allenor");
	}
}
