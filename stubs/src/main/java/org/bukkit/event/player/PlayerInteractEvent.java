// Stand-in for the Bukkit server API: a player clicks a block or the air. Cancelled means the clicked block is
// not used; a click on the air starts out so.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;

public class PlayerInteractEvent extends PlayerEvent implements Cancellable {
	private final Action action;
	private final ItemStack item;
	private final Block clicked;
	private Result useBlock;

	public PlayerInteractEvent(Player player, Action action, ItemStack item, Block clicked) {
		super(player);
		this.action = action; this.item = item; this.clicked = clicked;
		useBlock = clicked == null ? Result.DENY : Result.ALLOW;
	}
	public Action getAction() { return action; }
	public ItemStack getItem() { return item; }
	public Block getClickedBlock() { return clicked; }
	public Result useInteractedBlock() { return useBlock; }
	public void setUseInteractedBlock(Result r) { useBlock = r; }
	@Override public boolean isCancelled() { return useBlock == Result.DENY; }
	/**
	 * Bukkit's setCancelled also denies use of the held item; this stub tracks only block use.
	 */
	@Override public void setCancelled(boolean cancel) { useBlock = cancel ? Result.DENY : useBlock == Result.DENY ? Result.DEFAULT : useBlock; }
}
