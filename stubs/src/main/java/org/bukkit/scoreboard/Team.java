// Stand-in for the Bukkit server API: a team of entries (player names) with a prefix, suffix and options.
package org.bukkit.scoreboard;

import java.util.EnumMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class Team {
	public enum Option { NAME_TAG_VISIBILITY, DEATH_MESSAGE_VISIBILITY, COLLISION_RULE }
	public enum OptionStatus { ALWAYS, NEVER, FOR_OTHER_TEAMS, FOR_OWN_TEAM }

	private final Scoreboard board;
	private final String name;
	private final Set<String> entries = new LinkedHashSet<>();
	private final Map<Option, OptionStatus> options = new EnumMap<>(Option.class);
	private String prefix = "", suffix = "";
	private boolean friendlyFire = true;

	Team(Scoreboard board, String name) { this.board = board; this.name = name; }

	public String getName() { return name; }
	public Scoreboard getScoreboard() { return board; }
	public String getPrefix() { return prefix; }
	public void setPrefix(String prefix) { this.prefix = prefix; }
	public String getSuffix() { return suffix; }
	public void setSuffix(String suffix) { this.suffix = suffix; }
	public boolean allowFriendlyFire() { return friendlyFire; }
	public void setAllowFriendlyFire(boolean b) { friendlyFire = b; }
	/** The older view of the NAME_TAG_VISIBILITY option (the constants are in the same order). */
	public NameTagVisibility getNameTagVisibility() { return NameTagVisibility.values()[getOption(Option.NAME_TAG_VISIBILITY).ordinal()]; }
	public void setNameTagVisibility(NameTagVisibility v) { setOption(Option.NAME_TAG_VISIBILITY, OptionStatus.values()[v.ordinal()]); }
	public OptionStatus getOption(Option o) { return options.getOrDefault(o, OptionStatus.ALWAYS); }
	public void setOption(Option o, OptionStatus s) { options.put(o, s); }

	/** An entry is on one team of a board at a time: adding it here takes it off any other. */
	public void addEntry(String entry) {
		for (Team t : board.teams.values()) t.entries.remove(entry);
		entries.add(entry);
	}
	public boolean removeEntry(String entry) { return entries.remove(entry); }
	public boolean hasEntry(String entry) { return entries.contains(entry); }
	public Set<String> getEntries() { return new HashSet<>(entries); }
	public void addPlayer(OfflinePlayer p) { addEntry(p.getName()); }
	/** The online players whose names are entries. */
	public Set<OfflinePlayer> getPlayers() {
		// Only online players here, unlike Bukkit, which gives an OfflinePlayer for every entry.
		Set<OfflinePlayer> out = new HashSet<>();
		for (Player p : Bukkit.getOnlinePlayers()) if (entries.contains(p.getName())) out.add(p);
		return out;
	}
}
