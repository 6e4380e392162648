// Stand-in for the Bukkit server API: a player wrote a sign; the lines are written unless cancelled.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class SignChangeEvent extends BlockEvent {
	private final String[] lines;

	public SignChangeEvent(Block block, Player player, String[] lines) { super(block, player); this.lines = lines; }
	public String getLine(int i) { return lines[i]; }
	public void setLine(int i, String line) { lines[i] = line; }
	public String[] getLines() { return lines; }
}
