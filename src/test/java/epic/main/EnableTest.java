/*
 * Checks enabling and disabling the plugin: enable writes seven data files, selects the
 * ZendeVan_1_15 adapter, loads four mystery potions and registers both commands; shutdown disables
 * the plugin, clears the arena list and logs a farewell. A second test sets a 1.7.10 server
 * version, which the plugin refuses to enable on.
 */
package epic.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import allenor.handlers.MysteryPotions;
import allenor.managers.GameManager;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

import zendevan.api.ZendeVan_1_15;

/** Job 1: enable and disable. */
public class EnableTest extends ServerTest {

	@Test
	public void enableWritesTheDataFilesLoadsThemAndRegistersCommands() throws Exception {
		start();
		List<String> console = Bukkit.getConsoleSender().getMessages();
		assertTrue(console.stream().anyMatch(l -> l.contains("--[AlleNor]--")), console.toString());
		for (String f : new String[] { "config.yml", "arenas.yml", "achievements.yml", "mysterypotions.yml", "data.yml",
				"leaderheads.yml", "messages_en.yml" }) {
			assertTrue(new File(folder, "plugins/AlleNor/" + f).isFile(), f);
		}
		// With no version property set, the server's version maps to the 1.15 adapter.
		assertTrue(AlleNor.getAPI() instanceof ZendeVan_1_15);
		assertEquals(4, MysteryPotions.getMysteryPotions().size());
		Player admin = join("admin", "op");
		assertTrue(run(admin, "mma").stream().anyMatch(l -> l.contains("/mma create <name> <normal/nether/end>")));
		assertTrue(run(admin, "mm").stream().anyMatch(l -> l.contains("/mm randomjoin")));
		run(admin, "mma create a1 normal");
		assertEquals(1, new GameManager().getArenas().size());
		assertNoErrors();

		host.shutdown();
		assertFalse(plugin.isEnabled());
		// Disabling empties the arena list that every GameManager reads.
		assertTrue(new GameManager().getArenas().isEmpty());
		assertTrue(Bukkit.getConsoleSender().getMessages().stream().anyMatch(l -> l.contains("Plugin has been disabled")));
	}

	@Test
	public void anUnlistedVersionIsRefused() throws Exception {
		// Read when the server starts; stop() clears the property after each test, so other tests
		// run on the default version.
		System.setProperty("standin.version", "1.7.10-R0.1-SNAPSHOT");
		start();
		assertFalse(plugin.isEnabled());
		assertTrue(Bukkit.getConsoleSender().getMessages().stream().anyMatch(l -> l.contains("Unsupported Version 1.7.10")));
		assertNoErrors();
	}
}
