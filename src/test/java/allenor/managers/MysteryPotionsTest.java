/*
 * Sets TimeToDropGold to 1, plays a three-player match and lets the innocent collect gold at the
 * gold point. With four ingots the potion block refuses and keeps the gold. With five it takes all
 * of them and drops a named potion below itself. Drinking the potion shows its name as a title,
 * applies an effect and leaves no empty bottle. A sheet of paper rides along in the inventory, and
 * the refusal must still be said only once.
 */
package allenor.managers;

import static allenor.managers.Matches.who;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import epic.main.ServerTest;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import standin.Acts;

/** Job 9: the potion block sells a random mystery potion for gold; drinking it shows its name. */
public class MysteryPotionsTest extends ServerTest {

	/**
	 * Unlike the contains checks in other tests, this one needs the whole stripped line to be
	 * equal, so the count at the end matches exact messages only.
	 */
	private static boolean said(Player p, String text) {
		return p.getMessages().stream().anyMatch(m -> ChatColor.stripColor(m).equals(text));
	}

	@Test
	public void thePotionBlockSellsAPotionForGoldAndDrinkingItShowsItsName() throws Exception {
		start("TimeToDropGold", 1);
		Arena a = Matches.build(join("admin", "op"), "a1", "minplayers 3", "countdown 1", "detectives 1", "accomplices 0",
				"assistants 0");
		List<Player> ps = Matches.play(host, a, 3);
		Player in = who(ps, a::isInnocent);
		Location g = a.getGoldenLocation().get(0);
		Block potions = a.getMysterypotions().getBlock();
		assertEquals(Material.BREWING_STAND, potions.getType());

		// Four ingots are not enough (said once, not for the paper too).
		in.getInventory().addItem(new ItemStack(Material.PAPER));
		host.tick(20 * 4);
		// Walking onto the gold point picks up the ingots dropped there so far.
		Acts.move(in, g);
		Acts.interact(in, Action.RIGHT_CLICK_BLOCK, potions);
		assertTrue(said(in, "You need 5 gold for a potion"));
		// The refused purchase took nothing; the four ingots are still in one stack.
		assertEquals(4, in.getInventory().getItem(in.getInventory().first(Material.GOLD_INGOT)).getAmount());

		// Five buy a potion, dropped under the block with its name.
		host.tick(20);
		Acts.move(in, g);
		Acts.interact(in, Action.RIGHT_CLICK_BLOCK, potions);
		assertTrue(said(in, "[a1] You bought a mystery potion!"));
		assertFalse(in.getInventory().contains(Material.GOLD_INGOT));
		// The potion is looked for as an item entity within half a block of the spot one block
		// under the potion block.
		Location under = potions.getLocation().add(0, -1, 0);
		Item potion = null;
		for (Entity e : under.getWorld().getNearbyEntities(under, 0.5, 0.5, 0.5)) {
			if (e instanceof Item && ((Item) e).getItemStack().getType() == Material.POTION) {
				potion = (Item) e;
			}
		}
		String name = ChatColor.stripColor(potion.getCustomName());
		assertTrue(Arrays.asList("Speed", "Jump", "Invisibility", "Blindness").contains(name), name);

		// Drinking it in the arena shows its name.
		Acts.move(in, potion.getLocation());
		Acts.hold(in, in.getInventory().first(Material.POTION));
		Acts.consume(in);
		assertEquals(name, ChatColor.stripColor(in.title));
		assertFalse(in.getInventory().contains(Material.POTION));
		// The empty bottle is removed a tick after drinking.
		host.tick(1);
		assertFalse(in.getInventory().contains(Material.GLASS_BOTTLE));
		assertFalse(in.getActivePotionEffects().isEmpty());
		assertEquals(1, in.getMessages().stream().filter(m -> ChatColor.stripColor(m).equals("You need 5 gold for a potion")).count());
		assertNoErrors();
	}
}
