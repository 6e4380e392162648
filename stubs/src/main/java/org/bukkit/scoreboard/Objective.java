// Stand-in for the Bukkit server API: a named set of scores, shown in a display slot.
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

public class Objective {
	private final Scoreboard board;
	private final String name;
	private String displayName;
	private DisplaySlot slot;
	final Map<String, Score> scores = new LinkedHashMap<>();

	Objective(Scoreboard board, String name) { this.board = board; this.name = name; displayName = name; }

	public String getName() { return name; }
	public Scoreboard getScoreboard() { return board; }
	public String getDisplayName() { return displayName; }
	public void setDisplayName(String name) { displayName = name; }
	public DisplaySlot getDisplaySlot() { return slot; }
	/** Takes the slot from any other objective of the board that had it. */
	public void setDisplaySlot(DisplaySlot slot) {
		for (Objective o : board.objectives()) if (o.slot == slot && slot != null) o.slot = null;
		this.slot = slot;
	}
	public Score getScore(String entry) { return scores.computeIfAbsent(entry, e -> new Score(this, e)); }
}
