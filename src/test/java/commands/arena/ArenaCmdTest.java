/*
 * Drives the admin command "mma" as an operator through an arena's life: creating arenas of two
 * world types, placing and removing spawn and gold points, setting the lobby and limits, adding
 * holograms and finally removing the arena. Each step is checked twice, against arenas.yml read
 * back from the plugin folder and against a fresh GameManager, so the saved file and the loaded
 * Arena must agree. A create without a world type, or by a player lacking admin rights, must leave
 * no arena behind.
 */
package commands.arena;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import allenor.managers.Arena;
import allenor.managers.GameManager;

import epic.main.ServerTest;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

/** Job 3: the admin command builds and edits arenas. */
public class ArenaCmdTest extends ServerTest {

	@Test
	public void adminCreatesAndEditsAnArena() throws Exception {
		money("rich", 500);
		start();
		Player admin = join("admin", "op");
		// Creating an arena also moves the admin into its new world, in creative mode and flying,
		// as the next lines check.
		assertTrue(run(admin, "mma create a1 normal").stream().anyMatch(l -> l.contains("a1")));
		World w = Bukkit.getWorld("a1");
		assertNotNull(w);
		assertEquals(Material.AIR, w.getBlockAt(0, 64, 0).getType());
		assertEquals("a1", admin.getWorld().getName());
		assertEquals(GameMode.CREATIVE, admin.getGameMode());
		assertTrue(admin.isFlying());

		// Two spawns and one gold point are added: spawn and gold at 5, 70, 5, then a second spawn
		// at 20, 70, 20.
		admin.teleport(new Location(w, 5, 70, 5));
		run(admin, "mma add spawn a1");
		run(admin, "mma add gold a1");
		admin.teleport(new Location(w, 20, 70, 20));
		run(admin, "mma add spawn a1");
		for (String line : new String[] { "show spawn", "show gold", "hide spawn", "hide gold" }) {
			run(admin, "mma " + line + " a1");
		}
		// After every show has been matched by a hide, the world holds no armor stands at all.
		assertTrue(w.getEntities().stream().noneMatch(e -> e instanceof ArmorStand));
		// Run while the admin stands at 20, 70, 20; the one spawn left afterwards starts with
		// "5.0:70.0:", so the point at the admin's spot is the one removed.
		run(admin, "mma remove spawn a1");
		admin.teleport(new Location(w, 5, 70, 5));
		run(admin, "mma set lobby a1");
		run(admin, "mma set minplayers a1 3");
		run(admin, "mma set murderers a1 2");
		run(admin, "mma set prefix a1 &cOne");
		// Points are saved as colon-separated strings, starting with x and then y, while the lobby
		// is saved as a section with an x key.
		ConfigurationSection a1 = YamlConfiguration.loadConfiguration(new java.io.File(folder, "plugins/AlleNor/arenas.yml"))
				.getConfigurationSection("arenas.a1");
		assertEquals(1, a1.getStringList("spawn").size());
		assertEquals(1, a1.getStringList("gold").size());
		assertTrue(a1.getStringList("spawn").get(0).startsWith("5.0:70.0:"), a1.getStringList("spawn").toString());
		assertEquals(5, a1.getInt("lobby.x"));
		assertEquals(3, a1.getInt("minplayers"));
		// A newly built GameManager sees the arena the command made, so arena data is shared
		// between instances.
		Arena arena = new GameManager().getArena("a1");
		assertEquals(3, arena.getRequiredPlayers());
		assertEquals(2, arena.getMaxMurderers());
		assertEquals(1, arena.getSpawnLocation().size());
		assertEquals(70, arena.getGoldenLocation().get(0).getY());
		// Limits that were never set are compared with whatever create wrote to the file, not with
		// fixed numbers.
		assertEquals(a1.getInt("maxplayers"), arena.getMaxPlayers());
		assertEquals(a1.getInt("detectives"), arena.getMaxDetectives());
		assertEquals(a1.getInt("assistants"), arena.getMaxAssistants());
		assertTrue(run(admin, "mma hologram add kills").stream().noneMatch(l -> l.contains("Wrong HologramType")));
		assertTrue(file("leaderheads.yml").contains("KILLS"));
		run(admin, "mma hologram add deaths");
		run(admin, "mma hologram add losses");
		// Nobody has played, so each of the three holograms shows a value of 0; String.valueOf
		// turns a missing name into "null", which never matches.
		assertEquals(3, w.getEntities().stream().filter(e -> ChatColor.stripColor(String.valueOf(e.getCustomName())).endsWith(" 0")).count());

		List<String> hint = run(admin, "mma create a2");
		assertTrue(hint.stream().anyMatch(l -> l.contains("Missing Args")), hint.toString());
		assertFalse(new GameManager().exists("a2"));
		run(admin, "mma create n1 nether");
		assertEquals("NETHER", YamlConfiguration.loadConfiguration(new java.io.File(folder, "plugins/AlleNor/arenas.yml"))
				.getString("arenas.n1.worldtype"));

		// A plain user without admin rights is refused, and no arena a3 appears.
		Player user = join("user", "mm.user");
		assertTrue(run(user, "mma create a3 normal").stream().anyMatch(l -> l.contains("permission")));
		assertFalse(new GameManager().exists("a3"));

		run(admin, "mma remove a1");
		assertFalse(new GameManager().exists("a1"));
		assertNull(YamlConfiguration.loadConfiguration(new java.io.File(folder, "plugins/AlleNor/arenas.yml"))
				.getConfigurationSection("arenas.a1"));
		assertNoErrors();
	}
}
