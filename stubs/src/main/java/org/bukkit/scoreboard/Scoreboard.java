// Stand-in for the Bukkit server API: objectives and teams, each name once per board.
package org.bukkit.scoreboard;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Scoreboard {
	private final Map<String, Objective> objectives = new LinkedHashMap<>();
	final Map<String, Team> teams = new LinkedHashMap<>();

	public Objective registerNewObjective(String name, String criteria) {
		if (objectives.containsKey(name)) throw new IllegalArgumentException("An objective of name '" + name + "' already exists");
		Objective o = new Objective(this, name);
		objectives.put(name, o);
		return o;
	}
	public Objective getObjective(String name) { return objectives.get(name); }
	public Objective getObjective(DisplaySlot slot) {
		for (Objective o : objectives.values()) if (o.getDisplaySlot() == slot) return o;
		return null;
	}
	Collection<Objective> objectives() { return objectives.values(); }
	/** Removes the entry's score from every objective, so it is no longer shown. */
	public void resetScores(String entry) {
		for (Objective o : objectives.values()) o.scores.remove(entry);
	}

	public Team registerNewTeam(String name) {
		if (teams.containsKey(name)) throw new IllegalArgumentException("Team name '" + name + "' is already in use");
		Team t = new Team(this, name);
		teams.put(name, t);
		return t;
	}
	public Team getTeam(String name) { return teams.get(name); }
	public Team getEntryTeam(String entry) {
		for (Team t : teams.values()) if (t.hasEntry(entry)) return t;
		return null;
	}

	/** Plumbing: the sidebar as a client shows it, highest score first, each entry with its team's prefix and suffix. */
	public List<String> sidebar() {
		List<String> out = new ArrayList<>();
		Objective o = getObjective(DisplaySlot.SIDEBAR);
		if (o == null) return out;
		List<Score> scores = new ArrayList<>(o.scores.values());
		scores.sort((a, b) -> b.getScore() - a.getScore());
		for (Score s : scores) {
			Team t = getEntryTeam(s.getEntry());
			out.add(t == null ? s.getEntry() : t.getPrefix() + s.getEntry() + t.getSuffix());
		}
		return out;
	}
}
