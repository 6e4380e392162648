/*
 * Builds two arenas and opens the arena menu for a player who has only the menu permission. Each
 * arena shows as a wool item whose name and lore give its map, player count and state. Clicking
 * the a1 item joins it without moving the wool into the player's inventory. After a tick the same
 * open menu shows a1's new count and state. The bed in slot 8 then takes the player out of the
 * arena to the main lobby.
 */
package allenor.managers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import epic.main.ServerTest;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import standin.Acts;

/** Job 11: the arena picker shows every arena with its state; clicking one joins it; the leave item leaves. */
public class MenuTest extends ServerTest {

	@Test
	public void thePickerShowsEachArenaJoinsOnClickAndTheLeaveItemLeaves() throws Exception {
		start();
		Player admin = join("admin", "op");
		// With minplayers 2, q and p together start a1's countdown; a2 keeps the defaults.
		Arena a1 = Matches.build(admin, "a1", "minplayers 2");
		Matches.build(admin, "a2");
		Player p = join("p", "mm.user.menu");
		host.tick(1);

		run(p, "mm menu");
		Inventory menu = p.getOpenInventory().getTopInventory();
		assertEquals("Arenas", ChatColor.stripColor(menu.getTitle()));
		assertItem(menu.getItem(0), "a1", 5, "Map: a1", "Players: 0/8", "State: Waiting");
		assertItem(menu.getItem(1), "a2", 5, "Map: a2", "Players: 0/8", "State: Waiting");

		// q joins first, so p's click makes two players and moves the arena to Starting.
		Matches.join("a1", "q");
		Acts.click(p, 0, false);
		assertTrue(a1.getPlayersInGame().contains(p.getUniqueId()));
		assertFalse(p.getInventory().contains(Material.WOOL), "the click is cancelled");
		// The test keeps the menu it read before the click, so the item must be refreshed in place
		// within a tick.
		host.tick(1);
		assertItem(menu.getItem(0), "a1", 4, "Map: a1", "Players: 2/8", "State: Starting");

		assertEquals(Material.BED, p.getInventory().getItem(8).getType());
		Acts.hold(p, 8);
		Acts.interact(p, Action.RIGHT_CLICK_AIR, null);
		assertFalse(a1.getPlayersInGame().contains(p.getUniqueId()));
		assertEquals(a1.getMainLobby(), p.getLocation());
		assertNoErrors();
	}

	/**
	 * Checks the wool type and its durability value, then the display name and lore, each with
	 * colours stripped.
	 */
	private static void assertItem(ItemStack item, String name, int data, String... lore) {
		assertEquals(Material.WOOL, item.getType());
		assertEquals(data, item.getDurability());
		assertEquals(name, ChatColor.stripColor(item.getItemMeta().getDisplayName()));
		String[] got = item.getItemMeta().getLore().stream().map(ChatColor::stripColor).toArray(String[]::new);
		assertEquals(Arrays.asList(lore), Arrays.asList(got));
	}
}
