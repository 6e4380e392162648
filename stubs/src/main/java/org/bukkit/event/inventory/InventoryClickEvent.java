// Stand-in for the Bukkit server API: a click on a slot of an open view (raw slots count the top inventory
// first, then the player's own); cancelled, nothing moves.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event implements Cancellable {
	private final InventoryView view;
	private final int raw;
	private final boolean shift;
	private boolean cancelled;

	public InventoryClickEvent(InventoryView view, int rawSlot, boolean shift) { this.view = view; raw = rawSlot; this.shift = shift; }
	public InventoryView getView() { return view; }
	public HumanEntity getWhoClicked() { return view.getPlayer(); }
	public Inventory getInventory() { return view.getTopInventory(); }
	/** The inventory the raw slot is in (top or the player's own), or null outside. */
	public Inventory getClickedInventory() {
		int top = view.getTopInventory().getSize();
		return raw < 0 ? null : raw < top ? view.getTopInventory() : view.getBottomInventory();
	}
	/**
	 * Raw slots past the top map straight across, hotbar first; in Bukkit the hotbar's raw slots
	 * come last.
	 */
	public int getSlot() { return raw < view.getTopInventory().getSize() ? raw : raw - view.getTopInventory().getSize(); }
	public InventoryType.SlotType getSlotType() {
		if (getClickedInventory() == null) return InventoryType.SlotType.OUTSIDE;
		return getClickedInventory() == view.getBottomInventory() && getSlot() < 9 ? InventoryType.SlotType.QUICKBAR : InventoryType.SlotType.CONTAINER;
	}
	public ItemStack getCurrentItem() { return getClickedInventory() == null ? null : getClickedInventory().getItem(getSlot()); }
	public boolean isShiftClick() { return shift; }
	@Override public boolean isCancelled() { return cancelled; }
	@Override public void setCancelled(boolean cancel) { cancelled = cancel; }
}
