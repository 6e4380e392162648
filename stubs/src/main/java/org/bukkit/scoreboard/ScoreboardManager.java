// Stand-in for the Bukkit server API: makes scoreboards; the main one is what players see by default.
package org.bukkit.scoreboard;

public class ScoreboardManager {
	private final Scoreboard main = new Scoreboard();

	public Scoreboard getMainScoreboard() { return main; }
	public Scoreboard getNewScoreboard() { return new Scoreboard(); }
}
