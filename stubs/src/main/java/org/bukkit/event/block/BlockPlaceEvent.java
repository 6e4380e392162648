// Stand-in for the Bukkit server API: a player places a block (getBlock is the placed one).
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class BlockPlaceEvent extends BlockEvent {
	public BlockPlaceEvent(Block block, Player player) { super(block, player); }
}
