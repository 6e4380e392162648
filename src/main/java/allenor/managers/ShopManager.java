/*
 * Fills a nine-slot shop inventory with fixed items: arrows, a compass, snowballs, four role
 * passes and two gold multipliers. Each item takes its display name from the messages file and a
 * single lore line holding its price from the plugin config. loadShop writes slots 0 to 8 in a
 * fixed order, and calling it again overwrites them with fresh config values.
 */
package allenor.managers;

import epic.main.AlleNor;
import epic.main.AlleNorConfigManager;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import util.Utils;

public class ShopManager {

	private FileConfiguration cg = AlleNor.getInstance().getConfig();
	private FileConfiguration mes = AlleNorConfigManager.getInstance().getMessages();

	/**
	 * One row of nine slots, and loadShop fills all of them; the inventory stays empty until
	 * loadShop is called.
	 */
	private Inventory shop = Bukkit.createInventory(null, 9, Utils.chat(mes.getString("ShopTitleMenu")));

	public void loadShop() {
		// The same ArrowExtrasAmount value sets both the stack size and the %amount% in the name,
		// while the price comes from the ArrowExtras key.
		ItemStack arr = new ItemStack(Material.ARROW, (cg.getInt("ArrowExtrasAmount")));
		ItemMeta arrows = arr.getItemMeta();
		arrows.setDisplayName(Utils.chat(mes.getString("ArrowsName").replace("%amount%",
				String.valueOf(cg.getInt("ArrowExtrasAmount")))));
		List<String> lore0 = new ArrayList<>();
		lore0.add(Utils.chat("&6$ " + cg.getInt("ArrowExtras")));
		arrows.setLore(lore0);
		arr.setItemMeta(arrows);
		shop.setItem(0, arr);

		ItemStack cp = new ItemStack(Material.COMPASS, 1);
		ItemMeta compas = cp.getItemMeta();
		compas.setDisplayName(Utils.chat(mes.getString("FakeDetective")));
		List<String> lore1 = new ArrayList<>();
		lore1.add(Utils.chat("&6$ " + cg.getInt("PriceToBuyFakeInnocent")));
		compas.setLore(lore1);
		cp.setItemMeta(compas);
		shop.setItem(1, cp);

		// As with arrows, SnowBallAmount sets both the stack size and the name's %amount%, and the
		// price key is SnowBalls.
		ItemStack bl = new ItemStack(Material.SNOW_BALL, cg.getInt("SnowBallAmount"));
		ItemMeta ball = bl.getItemMeta();
		ball.setDisplayName(
				Utils.chat(mes.getString("SnowBall").replace("%amount%", String.valueOf(cg.getInt("SnowBallAmount")))));
		List<String> lore9 = new ArrayList<>();
		lore9.add(Utils.chat("&6$ " + cg.getInt("SnowBalls")));
		ball.setLore(lore9);
		bl.setItemMeta(ball);
		shop.setItem(2, bl);

		ItemStack ax = new ItemStack(Material.IRON_AXE, 1);
		ItemMeta axe1 = ax.getItemMeta();
		axe1.setDisplayName(Utils.chat(mes.getString("AccomplicePass")));
		List<String> lore2 = new ArrayList<>();
		lore2.add(Utils.chat("&6$ " + cg.getInt("PriceToBuyRoleAccomplice")));
		axe1.setLore(lore2);
		ax.setItemMeta(axe1);
		shop.setItem(3, ax);

		ItemStack ir = new ItemStack(Material.IRON_SWORD, 1);
		ItemMeta iron1 = ir.getItemMeta();
		iron1.setDisplayName(Utils.chat(mes.getString("MurdererPass")));
		List<String> lore3 = new ArrayList<>();
		lore3.add(Utils.chat("&6$ " + cg.getInt("PriceToBuyRoleMurderer")));
		iron1.setLore(lore3);
		ir.setItemMeta(iron1);
		shop.setItem(4, ir);

		ItemStack dt = new ItemStack(Material.BOW, 1);
		ItemMeta bow = dt.getItemMeta();
		bow.setDisplayName(Utils.chat(mes.getString("DetectivePass")));
		List<String> lore4 = new ArrayList<>();
		lore4.add(Utils.chat("&6$ " + cg.getInt("PriceToBuyRoleDetective")));
		bow.setLore(lore4);
		dt.setItemMeta(bow);
		shop.setItem(5, dt);

		ItemStack gd = new ItemStack(Material.GOLD_BARDING, 1);
		ItemMeta gd1 = gd.getItemMeta();
		gd1.setDisplayName(Utils.chat(mes.getString("AssistantPass")));
		List<String> lore5 = new ArrayList<>();
		lore5.add(Utils.chat("&6$ " + cg.getInt("PriceToBuyRoleAssistant")));
		gd1.setLore(lore5);
		gd.setItemMeta(gd1);
		shop.setItem(6, gd);

		ItemStack ax1 = new ItemStack(Material.GOLD_AXE, 1);
		ItemMeta axe2 = ax1.getItemMeta();
		axe2.setDisplayName(Utils.chat(mes.getString("GoldMultiplierOne")));
		List<String> lore6 = new ArrayList<>();
		lore6.add(Utils.chat("&6$ " + cg.getInt("PriceToBuyGoldMultiplierAxe")));
		axe2.setLore(lore6);
		ax1.setItemMeta(axe2);
		shop.setItem(7, ax1);

		ItemStack ir2 = new ItemStack(Material.GOLD_SWORD, 1);
		ItemMeta iron2 = ir2.getItemMeta();
		iron2.setDisplayName(Utils.chat(mes.getString("GoldMultiplierTwo")));
		List<String> lore7 = new ArrayList<>();
		lore7.add(Utils.chat("&6$ " + cg.getInt("PriceToBuyGoldMultiplierSword")));
		iron2.setLore(lore7);
		ir2.setItemMeta(iron2);
		shop.setItem(8, ir2);
	}

	/**
	 * Returns the same inventory each time, so every player who opens it views the one shared
	 * shop.
	 */
	public Inventory getShopInventory() {
		return shop;
	}
}
