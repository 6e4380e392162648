package zendevan.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import allenor.handlers.MysteryPotions;
import allenor.managers.Arena;
import allenor.managers.Matches;
import epic.main.AlleNor;
import epic.main.ServerTest;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scoreboard.Team;
import org.junit.jupiter.api.Test;

import standin.Acts;
import standin.Host;

/** Job 19: each version adapter, on a server of its version, through the plugin's own paths. */
public class AdaptersTest extends ServerTest {

	private static String strip(String s) {
		return ChatColor.stripColor(s);
	}

	@Test
	public void eachAdapterShowsTitlesActionBarsTeamsPotionsParticlesAndMenus() throws Exception {
		// Server version and expected adapter suffix; they do not always match, e.g. 1.8.8 uses
		// 1_8_4 and 1.13.2 uses 1_13_1.
		String[][] versions = { { "1.8", "1_8" }, { "1.8.3", "1_8_3" }, { "1.8.8", "1_8_4" }, { "1.9.2", "1_9" },
				{ "1.9.4", "1_9_4" }, { "1.10.2", "1_10" }, { "1.11.2", "1_11" }, { "1.12.2", "1_12" }, { "1.13", "1_13" },
				{ "1.13.2", "1_13_1" }, { "1.14.4", "1_14" }, { "1.15.2", "1_15" } };
		for (String[] v : versions) {
			// The previous version's server is shut down before the next starts.
			if (host != null) {
				host.shutdown();
			}
			// Set before the server is built so it reports this version.
			System.setProperty("standin.version", v[0] + "-R0.1-SNAPSHOT");
			// Each version gets its own folder, so no data file carries over from the last.
			host = new Host(new File(folder, v[0]));
			plugin = (AlleNor) host.loadPlugin(getClass().getClassLoader());
			host.enablePlugins();
			assertEquals("ZendeVan_" + v[1], AlleNor.getAPI().getClass().getSimpleName());
			List<String> names = new ArrayList<>();
			for (ItemStack s : MysteryPotions.getMysteryPotions()) {
				names.add(strip(s.getItemMeta().getDisplayName()));
				assertTrue(s.getItemMeta().getItemFlags().contains(ItemFlag.HIDE_POTION_EFFECTS), v[0]); // the effect stays a mystery
			}
			// The order of the bundled potions is fixed and the same on every version.
			assertEquals(Arrays.asList("Speed", "Jump", "Invisibility", "Blindness"), names, v[0]);

			Arena a = Matches.build(join("admin", "op"), "a1", "minplayers 2", "countdown 3", "seconds 20", "detectives 1",
					"accomplices 0", "assistants 0");
			// one player joins through the arena menu (an inventory title), one by command
			Player p = join("P1", "mm.user.menu");
			host.tick(1);
			run(p, "mm menu");
			// Slot 0 of the arena menu is a1, the only arena.
			Acts.click(p, 0, false);
			Player q = Matches.join("a1", "P2").get(0);
			assertEquals(2, a.getPlayers().size(), v[0]);
			Team team = p.getScoreboard().getTeam("PLAYERS_IN_GAME");
			assertTrue(team.hasEntry("P1"), v[0]);
			// Players in game have their name tags hidden.
			assertEquals(Team.OptionStatus.NEVER, team.getOption(Team.Option.NAME_TAG_VISIBILITY), v[0]);

			// With countdown 3, twenty ticks bring the subtitle countdown.
			host.tick(20); // the lobby countdown's last seconds are shown as titles
			assertTrue(strip(q.subtitle).startsWith("The game starts in"), v[0] + " " + q.subtitle);
			Matches.start(host, a); // each player's role is shown as a title
			// With detectives 1 and two players, one is detective and the other murderer.
			Player d = Matches.who(Arrays.asList(p, q), a::isDetective), m = Matches.who(Arrays.asList(p, q), a::isMurderer);
			assertEquals("Detective", strip(d.title), v[0]);

			// a second shot while the bow reloads is refused with the reload bar as action bar
			assertNull(d.actionBar, v[0]);
			Acts.launch(d, Arrow.class);
			// A second launch while reloading returns null.
			assertNull(Acts.launch(d, Arrow.class), v[0]);
			assertEquals(strip(AlleNor.getCountdownManager().getCountdown(d.getUniqueId()).getFormat()), strip(d.actionBar), v[0]);

			// the murderer buys a mystery potion at the potion block: particles and a potion drop
			Block block = a.getMysterypotions().getBlock();
			block.setType(Material.BREWING_STAND);
			// The murderer is given gold to pay for the potion.
			m.getInventory().addItem(new ItemStack(Material.GOLD_INGOT, 5));
			Acts.interact(m, Action.RIGHT_CLICK_BLOCK, block);
			// The particles are recorded on the block's world.
			assertFalse(block.getWorld().shown.isEmpty(), v[0]);
			Location below = block.getLocation().add(0, -1, 0);
			boolean dropped = false;
			// The potion is looked for within one block of the block below the stand.
			for (Entity e : below.getWorld().getNearbyEntities(below, 1, 1, 1)) {
				dropped |= e instanceof Item && names.contains(strip(((Item) e).getCustomName()));
			}
			assertTrue(dropped, v[0]);
			assertNoErrors();
		}
	}
}
