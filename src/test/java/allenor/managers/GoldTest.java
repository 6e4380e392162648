package allenor.managers;

import static allenor.managers.Matches.who;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import epic.main.AlleNor;
import epic.main.ServerTest;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import standin.Acts;

/** Job 8: gold pays money and, every third ingot here, a bow and arrow, an arrow or a bullet. */
public class GoldTest extends ServerTest {
	private Arena a;

	private List<Player> play(String tag) throws Exception {
		// An ingot drops every 2 s (40 ticks), and every 3 ingots buy a reward.
		start("TimeToDropGold", 2, "GoldNeededToGetAShot", 3);
		a = Matches.build(join("admin", "op"), "a1", "minplayers 4", "countdown 1", "detectives 1", "accomplices 0",
				"assistants 1");
		List<Player> ps = Matches.join("a1", tag + 1, tag + 2, tag + 3, tag + 4);
		Matches.start(host, a);
		return ps;
	}

	/** The player picks up the next n ingots, one per drop (every 2 s), then the reward has a second to come. */
	private void collect(Player p, int n) {
		// The first gold spot is always used. The trip back to the lobby lets the next move count
		// as reaching it again.
		Location g = a.getGoldenLocation().get(0);
		for (int i = 0; i < n; i++) {
			host.tick(40);
			Acts.move(p, g);
			p.teleport(a.getLobby());
		}
		host.tick(20);
	}

	/** From no gold, one ingot, then two at once that pass the price of 3. */
	private void jump(Player p) {
		// Stacks of 1 and then 2 take the count from 0 to 1 to 3, passing the price of 3 in one
		// pickup.
		p.getInventory().remove(Material.GOLD_INGOT);
		for (int n = 1; n <= 2; n++) {
			Acts.pickup(p, a.getLobby().getWorld().dropItem(a.getLobby(), new ItemStack(Material.GOLD_INGOT, n)));
		}
		host.tick(20);
	}

	private static int count(Player p, Material m) {
		int n = 0;
		for (ItemStack s : p.getInventory().getContents()) {
			// Empty slots come back null and are skipped.
			n += s != null && s.getType() == m ? s.getAmount() : 0;
		}
		return n;
	}

	@Test
	public void goldPaysAndBuysABowThenArrowsAndBulletsForTheAssistant() throws Exception {
		List<Player> ps = play("P");
		Player in = who(ps, a::isInnocent), as = who(ps, a::isAssistant);
		collect(in, 2);
		// Two ingots give 2 money and a gold stat of 2, but that is below the price of 3, so there
		// is no bow yet.
		assertEquals(2, AlleNor.getInstance().getPlayerDataManager(in.getUniqueId()).getMoney());
		assertEquals(2, a.getStat(in.getUniqueId()).getGold());
		assertTrue(in.getMessages().stream().anyMatch(l -> ChatColor.stripColor(l).equals("+1 gold")));
		assertFalse(in.getInventory().contains(Material.BOW));

		collect(in, 1);
		// The third ingot is spent in full on a bow and one arrow.
		assertEquals(0, count(in, Material.GOLD_INGOT));
		assertEquals(1, count(in, Material.BOW));
		assertEquals(1, count(in, Material.ARROW));
		assertEquals("You got the bow!", ChatColor.stripColor(in.title));
		collect(in, 3);
		// With the bow already owned, three more ingots give only an arrow, for 2 in all.
		assertEquals(1, count(in, Material.BOW));
		assertEquals(2, count(in, Material.ARROW));
		// The murderer, the knife in the first slot, gets a bow, then only an arrow.
		Player m = who(ps, a::isMurderer);
		collect(m, 3);
		// Two rounds of 3 ingots give the murderer a bow and then only an arrow.
		collect(m, 3);
		assertEquals(1, count(m, Material.BOW));
		assertEquals(2, count(m, Material.ARROW));

		collect(as, 3);
		// The assistant's 3 ingots are spent in full, and 2 ghast tears, the bullets, are counted
		// afterwards.
		assertEquals(0, count(as, Material.GOLD_INGOT));
		assertEquals(2, count(as, Material.GHAST_TEAR));
		jump(in);
		// Passing the price in one pickup still pays, and adds a third arrow.
		assertEquals(3, count(in, Material.ARROW));
		assertNoErrors();
	}

	@Test
	public void onOneEightThePlayerPickupEventPays() throws Exception {
		// Makes the test server report 1.8.8, so pickups go through the player pickup event.
		System.setProperty("standin.version", "1.8.8-R0.1-SNAPSHOT");
		List<Player> ps = play("Q");
		Player in = who(ps, a::isInnocent);
		// A potion picked up pays nothing.
		Acts.pickup(in, a.getLobby().getWorld().dropItem(a.getLobby(), new ItemStack(Material.POTION)));
		collect(in, 3);
		// Money is 3 from three ingots; the potion added nothing.
		assertEquals(3, AlleNor.getInstance().getPlayerDataManager(in.getUniqueId()).getMoney());
		assertEquals(1, count(in, Material.BOW));
		assertEquals(1, count(in, Material.ARROW));
		jump(in);
		assertEquals(2, count(in, Material.ARROW));
		assertNoErrors();
	}
}
