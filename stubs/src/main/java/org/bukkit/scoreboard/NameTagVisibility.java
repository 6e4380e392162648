// Stand-in for the Bukkit server API: who sees a team's name tags (the older team setting).
package org.bukkit.scoreboard;

public enum NameTagVisibility { ALWAYS, NEVER, HIDE_FOR_OTHER_TEAMS, HIDE_FOR_OWN_TEAM }
