/*
 * Gives "rich" 750 money before the plugin starts, then opens the nine-slot shop for two players.
 * The poor player cannot pay for slot 4 and lacks the permission for slot 5. The rich player buys
 * slot 4, the murderer pass, and slot 1, the fake detective pass. The test then checks the passes
 * and the money left.
 */
package allenor.managers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;


import epic.main.AlleNor;
import epic.main.PlayerDataManager;
import epic.main.ServerTest;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

import standin.Acts;

/** Job 10: the shop sells passes and extras for money, with permission and funds checks. */
public class ShopTest extends ServerTest {

	@Test
	public void buyingChecksPermissionAndFundsThenSpendsTheMoney() throws Exception {
		// Seeded before start() so the plugin loads it with the player's data.
		money("rich", 750);
		start();
		Player poor = join("poor", "mm.user", "mm.user.shop", "mm.user.shop.buy.murdererpass");
		Player rich2 = join("rich", "mm.user", "mm.user.shop", "mm.user.shop.buy.murdererpass", "mm.user.shop.buy.fakedetective");

		run(poor, "mm shop");
		assertEquals("Shop", ChatColor.stripColor(poor.getOpenInventory().getTitle()));
		Acts.click(poor, 4, false);
		assertTrue(last(poor).contains("You do not have enough money"));
		Acts.click(poor, 5, false);
		assertTrue(last(poor).contains("You do not have permission"));

		run(rich2, "mm shop");
		Acts.click(rich2, 4, false);
		assertTrue(last(rich2).contains("You bought Murderer Pass"), last(rich2));
		// Slot 1 sells the fake detective pass, which "rich" has the permission to buy.
		Acts.click(rich2, 1, false);
		PlayerDataManager pm = AlleNor.getInstance().getPlayerDataManager(rich2.getUniqueId());
		// 750 less 100 left means the two passes cost 650 together.
		assertEquals(100, pm.getMoney());
		assertEquals(1, pm.getMurdererPass());
		assertEquals(1, pm.getFakeDetectivePass());
		assertEquals(0, pm.getArrowExtra());
		// The shop stays open after buying, still with its nine slots.
		assertEquals(9, rich2.getOpenInventory().getTopInventory().getContents().length);
		assertNoErrors();
	}

	/**
	 * The most recent chat message, colours stripped, is the shop's reply to the last click.
	 */
	private static String last(Player p) {
		return ChatColor.stripColor(p.getMessages().get(p.getMessages().size() - 1));
	}
}
