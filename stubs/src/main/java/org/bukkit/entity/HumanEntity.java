// Stand-in for the Bukkit server API: a human (a player) with an inventory, a game mode and an open view.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class HumanEntity extends LivingEntity implements InventoryHolder {
	private final String name;
	private final PlayerInventory inventory = new PlayerInventory(this);
	private GameMode gameMode = GameMode.SURVIVAL;
	private InventoryView view;

	public HumanEntity(String name) { this.name = name; }

	@Override public String getName() { return name; }
	@Override public PlayerInventory getInventory() { return inventory; }
	public GameMode getGameMode() { return gameMode; }
	public void setGameMode(GameMode mode) { gameMode = mode; }
	public ItemStack getItemInHand() { return inventory.getItemInHand(); }
	public void setItemInHand(ItemStack item) { inventory.setItemInHand(item); }

	public InventoryView openInventory(Inventory top) { return view = new InventoryView(top, inventory, this); }
	/** The inventory view open on the client, or null when only its own inventory is shown. */
	public InventoryView getOpenInventory() { return view; }
	/**
	 * This leaves the view null; Bukkit's getOpenInventory never gives null but the player's own
	 * view.
	 */
	public void closeInventory() { view = null; }
	@Override public double getWidth() { return 0.6; }
	@Override public double getHeight() { return 1.8; }
}
