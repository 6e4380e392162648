/*
 * Runs a test server, acts as players through Acts, and checks cancelled events, health, chat and
 * respawn points. The first and third tests compare a player inside arena a1 with an outsider who
 * never joined it; the second checks melee damage with no arena. Each test calls start() before
 * acting and assertNoErrors() last.
 */
package allenor.handlers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import allenor.managers.Arena;
import allenor.managers.Matches;
import epic.main.ServerTest;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import standin.Acts;

/** Job 16: the arena rules, for players in an arena and (as a contrast) for players outside one. */
public class ArenaRulesTest extends ServerTest {

	/**
	 * Strips colors from the player's messages and then clears the list, so each call returns only
	 * what arrived since the last call. The third test uses it to discard earlier output.
	 */
	private static List<String> heard(Player p) {
		List<String> out = new ArrayList<>();
		for (String m : p.getMessages()) {
			out.add(ChatColor.stripColor(m));
		}
		p.getMessages().clear();
		return out;
	}

	@Test
	public void playersInAnArenaCannotDropBreakPlaceFallOrOpenThePotionBlockAndRespawnAtTheSpectatorPoint() throws Exception {
		start();
		Arena a = Matches.build(join("admin", "op"), "a1");
		Player p = Matches.join("a1", "P1").get(0), o = join("O");

		// The arena's mystery potion spot becomes a brewing stand. A right-click by the arena
		// player is cancelled, while the outsider's click goes through.
		Block potions = a.getMysterypotions().getBlock();
		potions.setType(Material.BREWING_STAND);
		assertTrue(Acts.interact(p, Action.RIGHT_CLICK_BLOCK, potions).isCancelled());
		assertFalse(Acts.interact(o, Action.RIGHT_CLICK_BLOCK, potions).isCancelled());

		Acts.hold(p, 8);
		assertTrue(Acts.drop(p).isCancelled());
		assertEquals(Material.BED, p.getItemInHand().getType());
		o.setItemInHand(new ItemStack(Material.STONE));
		assertFalse(Acts.drop(o).isCancelled());

		// Fall damage is distance minus 3: the outsider's 10-block fall takes 7 off 20, leaving
		// 13, while the arena player takes none.
		Acts.fall(p, 20);
		assertEquals(20, p.getHealth(), 0);
		Acts.fall(o, 10);
		assertEquals(13, o.getHealth(), 0);

		Block b = potions.getRelative(BlockFace.DOWN), air = b.getRelative(BlockFace.DOWN);
		b.setType(Material.STONE);
		assertTrue(Acts.breakBlock(p, b).isCancelled());
		assertTrue(Acts.place(p, air, Material.STONE, 0).isCancelled());
		// Both blocks keep their types, so the cancelled break and place left the world unchanged.
		assertEquals(Arrays.asList(Material.STONE, Material.AIR), Arrays.asList(b.getType(), air.getType()));
		assertFalse(Acts.breakBlock(o, b).isCancelled());
		assertFalse(Acts.place(o, air, Material.STONE, 0).isCancelled());

		assertEquals(a.getSpectator(), Acts.respawn(p).getRespawnLocation());
		assertEquals(Bukkit.getWorld("world").getSpawnLocation(), Acts.respawn(o).getRespawnLocation());
		assertNoErrors();
	}

	@Test
	public void playersHurtEachOtherOnlyWithAWeapon() throws Exception {
		start();
		Player o = join("O"), v = join("V");
		Acts.attack(o, v);
		// A bare-handed hit does no damage, and the sword hit takes exactly one point.
		assertEquals(20, v.getHealth(), 0);
		o.setItemInHand(new ItemStack(Material.IRON_SWORD));
		Acts.attack(o, v);
		assertEquals(19, v.getHealth(), 0);
		assertNoErrors();
	}

	@Test
	public void arenaChatStaysInTheArenaWorldSpectatorsTalkAmongThemselvesAndCorpsesAreProtected() throws Exception {
		start();
		Arena a = Matches.build(join("admin", "op"), "a1", "minplayers 3", "countdown 2", "detectives 0", "accomplices 0",
				"assistants 0");
		List<Player> ps = Matches.join("a1", "P1", "P2", "P3");
		Matches.start(host, a);
		// With no detectives, accomplices or assistants, the test expects one murderer and
		// innocents, and after the kill it looks up the remaining innocent as alive.
		Player m = Matches.who(ps, a::isMurderer), dead = Matches.who(ps, a::isInnocent), o = join("O");
		m.getInventory().setHeldItemSlot(0);
		Acts.attack(m, dead);
		Player alive = Matches.who(ps, a::isInnocent);
		assertEquals(GameMode.SPECTATOR, dead.getGameMode());
		for (Player p : Arrays.asList(m, dead, alive, o)) {
			heard(p);
		}

		// Living players' chat reaches everyone in the match, spectators included, as name: text.
		Acts.chat(alive, "hello");
		for (Player p : Arrays.asList(m, dead, alive)) {
			assertEquals(Arrays.asList(alive.getName() + ": hello"), heard(p));
		}
		// Spectator chat reaches only spectators, here the speaker alone; the outsider's chat
		// keeps the default <name> format and still reaches the murderer.
		Acts.chat(dead, "boo");
		assertEquals(Arrays.asList("[Spectator] " + dead.getName() + ": boo"), heard(dead));
		assertEquals(Arrays.asList(), heard(m));
		assertEquals(Arrays.asList(), heard(alive));
		assertEquals(Arrays.asList(), heard(o));
		Acts.chat(o, "hi all");
		assertEquals(Arrays.asList("<O> hi all"), heard(m));

		// The last armor stand found in the world is taken as the corpse; the murderer's attempt
		// to manipulate it must be cancelled.
		ArmorStand corpse = null;
		for (Entity e : dead.getWorld().getEntities()) {
			if (e instanceof ArmorStand) {
				corpse = (ArmorStand) e;
			}
		}
		assertTrue(Acts.manipulate(m, corpse).isCancelled());
		assertNoErrors();
	}
}
