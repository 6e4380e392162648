/*
 * Draws a per-player sidebar by giving each of 16 lines its own team, SLOT_0 to SLOT_15, whose
 * single entry is an invisible color-code pair; a line's text lives in that team's prefix and
 * suffix, and its score equals its slot. Each update method reads a line list from the messages
 * file, clears unused slots with updateScoreboard, writes line i into slot 15 minus i with
 * setSlot, and assigns the board to the player. The arena constructor serves the waiting, starting
 * and game boards; the UUID-only one leaves arena unset, so only updateLobby works with it.
 */
package allenor.managers;

import epic.main.AlleNor;
import epic.main.AlleNorConfigManager;
import epic.main.PlayerDataManager;

import zendevan.api.ZendeVan;

import java.text.NumberFormat;
import java.util.List;
import java.util.UUID;

import allenor.handlers.DeathManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

import util.Utils;

public class ScoreboardManager {
	private Arena arena;
	private FileConfiguration mes = AlleNorConfigManager.getInstance().getMessages();
	private NumberFormat nf = NumberFormat.getInstance();
	private ZendeVan api = AlleNor.getAPI();
	private Scoreboard board;
	private Objective objective;

	/**
	 * Builds a fresh board for one player in an arena. The title gets the arena prefix in place of
	 * [PREFIX], and the player and board are handed to the ZendeVan API before the slot teams are
	 * registered.
	 */
	public ScoreboardManager(Arena arena, UUID id) {

		this.arena = arena;

		this.board = Bukkit.getScoreboardManager().getNewScoreboard();

		// The dummy criterion means scores change only when this code sets them.
		this.objective = this.board.registerNewObjective("test", "dummy");

		this.objective.setDisplaySlot(DisplaySlot.SIDEBAR);
		this.objective
				.setDisplayName(Utils.chat(mes.getString("ScoreboardName").replace("[PREFIX]", arena.getPrefix())));

		api.getTeam(Bukkit.getPlayer(id), board);

		createTeams();
	}

	public ScoreboardManager(UUID id) {
		this.board = Bukkit.getScoreboardManager().getNewScoreboard();

		this.objective = this.board.registerNewObjective("test", "dummy");

		this.objective.setDisplaySlot(DisplaySlot.SIDEBAR);
		this.objective.setDisplayName(Utils.chat(mes.getString("MainName")));

		createTeams();
	}

	public Arena getArena() {
		return arena;
	}

	/**
	 * registerNewTeam throws when a team name already exists, so this must run once per board;
	 * both constructors already call it.
	 */
	public void createTeams() {
		for (int i = 0; i < 16; i++) {
			Team team = this.board.registerNewTeam("SLOT_" + i);
			team.addEntry(getEntry(i));
		}
	}

	public void updateLobby(UUID id) {
		// Line i is given score 15 - i, so the first configured line shows at the top of the
		// sidebar.
		List<String> scoreboards = mes.getStringList("Main");
		PlayerDataManager pm = AlleNor.getInstance().getPlayerDataManager(id);
		// Slots beyond the list are cleared first, so a shorter list than last time leaves no
		// stale lines.
		updateScoreboard(scoreboards);
		for (int i = 0; i < scoreboards.size(); i++) {
			setSlot(15 - i,
					Utils.chat(scoreboards.get(i)
							.replace("%wins%", nf.format(pm.getWins())).replace("%losses%", nf.format(pm.getLosses()))
							.replace("%kills%", nf.format(pm.getKills()))
							.replace("%deaths%", nf.format(pm.getDeaths()))
							.replace("%money%", nf.format(pm.getMoney())).replace("%%player", nf.format(0L))));
		}

		// Bukkit.getPlayer returns null for an offline UUID, so these update methods expect the
		// player to be online.
		Bukkit.getPlayer(id).setScoreboard(board);
	}

	public void updateWaitingLobby(UUID id) {
		// The key is spelled as it appears in the messages file.
		List<String> scoreboards = mes.getStringList("LobbyScoreabord");
		updateScoreboard(scoreboards);
		for (int i = 0; i < scoreboards.size(); i++) {
			setSlot(15 - i, Utils.chat(scoreboards.get(i)
					.replace("%time%", arena.getFormat()).replace("%state%", getState())
					.replace("%players%", nf.format(arena.getPlayers().size()))
					.replace("%maxplayers%", nf.format(arena.getMaxPlayers()))));
		}
		Bukkit.getPlayer(id).setScoreboard(getBoard());
	}

	public void updateStartingLobby(UUID id) {

		List<String> lobbyst = mes.getStringList("LobbyScoreabordToStart");
		updateScoreboard(lobbyst);
		for (int i = 0; i < lobbyst.size(); i++) {
			setSlot(15 - i,
					Utils.chat(lobbyst.get(i).replace("%time%", arena.getFormat()).replace("%state%", getState())
							.replace("%players%", nf.format(arena.getPlayers().size()))
							.replace("%maxplayers%", nf.format(arena.getMaxPlayers()))));
		}
		Bukkit.getPlayer(id).setScoreboard(getBoard());

	}

	public void updateGame(UUID id) {

		// The API call is repeated on every game update, with the same player and board as in the
		// constructor.
		api.getTeam(Bukkit.getPlayer(id), board);

		List<String> scoreboard = mes.getStringList("GameScoreboard");
		updateScoreboard(scoreboard);
		for (int i = 0; i < scoreboard.size(); i++) {
			setSlot(15 - i,
					Utils.chat(scoreboard.get(i).replace("%time%", arena.getFormat()).replace("%state%", getState())
							.replace("%players%", nf.format(arena.getPlayers().size()))
							.replace("%maxplayers%", nf.format(arena.getMaxPlayers())).replace("%role%", getRole(id))
							.replace("%arenastate%", getState()).replace("%bow%", getBow())
							.replace("%accomplices%", nf.format(arena.getAccomplices().size()))
							.replace("%detectives%", nf.format(arena.getDetectives().size()))
							.replace("%assistants%", nf.format(arena.getAssistants().size()))
							.replace("%murderers%", nf.format(arena.getMurderers().size()))
							.replace("%points%", nf.format(arena.getStat(id).getGold()))
							.replace("%kills%", nf.format(arena.getStat(id).getKills()))));
		}
		Bukkit.getPlayer(id).setScoreboard(getBoard());
	}

	public String getRole(UUID id) {
		// Checks run in this order and the first match wins: a dead accomplice or assistant still
		// shows that role, while a dead detective, innocent or murderer shows Dead. A player
		// matching none gets an empty string.
		if (arena.isAccomplice(id))
			return mes.getString("Accomplice");
		else if (arena.isAssistant(id))
			return mes.getString("Assistant");
		else if (arena.isDead(id))
			return mes.getString("Dead");
		else if (arena.isDetective(id))
			return mes.getString("Detective");
		else if (arena.isInnocent(id))
			return mes.getString("Innocent");
		else if (arena.isMurderer(id))
			return mes.getString("Murderer");
		else
			return "";
	}

	/**
	 * With no helper registered for the arena the bow counts as available; once a helper exists,
	 * it tells whether the bow is available or occupied.
	 */
	public String getBow() {
		DeathManager death = AlleNor.getDeathManager();
		Helper h = death.getHelper(arena.getName());
		if (h == null) {
			return mes.getString("BowAvaliable");
		}
		if (h.isAvaliable()) {
			return mes.getString("BowAvaliable");
		} else if (!h.isAvaliable()) {
			return mes.getString("BowOccupied");
		}
		return null;
	}

	public String getState() {
		ArenaState s = arena.getState();
		// Any state other than these four returns null, which would then reach String.replace in
		// the callers.
		switch (s) {
		case WAITING:
			return mes.getString("WAITING");
		case STARTING:
			return mes.getString("STARTING");
		case INGAME:
			return mes.getString("INGAME");
		case RESTARTING:
			return mes.getString("RESTARTING");
		}
		return null;
	}

	// Clears the score of every slot that has no line
	public void updateScoreboard(List<String> list) {
		// Line i is drawn in slot 15 - i, so a list shorter than 16 lines leaves the lowest slots
		// empty.
		for (int i = 0; i < 16; i++) {
			// Example: with a 10-line list, indexes 10 to 15 yield null, so the entries of slots 5
			// down to 0 are reset.
			String s = i < list.size() ? list.get(i) : null;
			if (s == null) {
				getBoard().resetScores(getEntry(15 - i));
			}
		}
	}

	/**
	 * Writes one sidebar line through its slot team. If the team is missing, it is registered and
	 * the method returns without writing, so the line only appears on the next call. Up to 16
	 * characters fit in the prefix. A longer line is split: the first 16 characters go in the
	 * prefix, and the rest go in the suffix behind the last colors of that first part, so the
	 * color carries across. Example: a 20-character line gets characters 0 to 15 as prefix and 16
	 * to 19 as suffix.
	 */
	public void setSlot(int slot, String line) {
		Team team = getBoard().getTeam("SLOT_" + slot);
		if (team == null) {
			team = getBoard().registerNewTeam("SLOT_" + slot);
			return;
		}
		if (line.length() <= 16) {
			team.setPrefix(Utils.chat(line));
			team.setSuffix("");
			// The score equals the slot, so slot 15 sits at the top of the sidebar.
			getBoard().getObjective(DisplaySlot.SIDEBAR).getScore(getEntry(slot)).setScore(slot);
		} else {
			team.setPrefix(Utils.chat(line.substring(0, 16)));
			team.setSuffix(Utils.chat(ChatColor.getLastColors(line.substring(0, 16)) + line.substring(16)));
			getBoard().getObjective(DisplaySlot.SIDEBAR).getScore(getEntry(slot)).setScore(slot);
		}
	}

	public String getEntry(int slot) {
		// Slots 0 to 15 take the first 16 ChatColor constants, so every entry is a distinct pair
		// of color codes that renders as blank text.
		return "" + getChatColor(slot) + ChatColor.WHITE;
	}

	public void removeEntry(int slot) {
		// Assumes the slot team exists; getTeam returns null for a name never registered.
		Team team = getBoard().getTeam("SLOT_" + slot);
		team.removeEntry(getEntry(slot));
	}

	public ChatColor getChatColor(int slot) {
		return ChatColor.values()[slot];
	}

	public Scoreboard getBoard() {
		return board;
	}

	/**
	 * Swapping the board does not register the SLOT teams or the objective on the new one.
	 */
	public void setBoard(Scoreboard board) {
		this.board = board;
	}

	public Objective getObjective() {
		return objective;
	}

	public void setObjective(Objective objective) {
		this.objective = objective;
	}

}
