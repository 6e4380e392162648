/*
 * Keeps five static ranked lists of Leader objects, one per LeaderType, shared by every instance.
 * loadPlayers empties the lists and refills them from either the MySQL-backed player store or the
 * YAML player data file. It registers each UUID once in every list and sorts each list so the
 * highest value comes first. The static getters return the live lists, so callers see later
 * reloads and sorts.
 */
package allenor.managers.leaderboards;

import epic.main.AlleNor;
import epic.main.AlleNorConfigManager;
import epic.main.PlayerStorageManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.error.YAMLException;

import util.Utils;

public class Leaderboard {

	/**
	 * These lists are static, so all Leaderboard instances read and write the same ones.
	 */
	private static List<Leader> wins = new ArrayList<Leader>();
	private static List<Leader> losses = new ArrayList<Leader>();
	private static List<Leader> kills = new ArrayList<Leader>();
	private static List<Leader> deaths = new ArrayList<Leader>();
	private static List<Leader> money = new ArrayList<Leader>();

	/**
	 * Adds five Leader objects for one UUID, one to each list. Calling it twice for the same UUID
	 * leaves duplicates, and it does not sort.
	 */
	public void registerNewLeaderboard(UUID id) {
		for (final LeaderType type : LeaderType.values()) {
			switch (type) {
			case KILLS:
				kills.add(new Leader(id, LeaderType.KILLS));
				break;
			case DEATHS:
				deaths.add(new Leader(id, LeaderType.DEATHS));
				break;
			case MONEY:
				money.add(new Leader(id, LeaderType.MONEY));
				break;
			case LOSSES:
				losses.add(new Leader(id, LeaderType.LOSSES));
				break;
			case WINS:
				wins.add(new Leader(id, LeaderType.WINS));
				break;
			default:
				break;

			}
		}
	}

	public void loadPlayers() {
		// Clearing first keeps a reload from listing players twice.
		money.clear();
		wins.clear();
		losses.clear();
		deaths.clear();
		kills.clear();
		if (AlleNor.getInstance().isMySQLActive()) {
			try {
				// All players are added first, and then each list is sorted once.
				for (final UUID id : PlayerStorageManager.getId()) {
					if (id != null) {
						registerNewLeaderboard(id);
					}
				}
				orderDeaths();
				orderKills();
				orderLosses();
				orderWins();
				orderMoney();
				// The count reported is the size of the money list, which equals the number of
				// registered UUIDs.
				Bukkit.getConsoleSender().sendMessage(Utils.chat("&dLeaders Loaded " + money.size()));
			} catch (final NullPointerException e) {
				e.printStackTrace();
			} catch (final NumberFormatException ex) {
				ex.printStackTrace();
			} catch (final UnknownError e) {
				e.printStackTrace();
			}
		} else {
			// With no player data file nothing is loaded, and the lists stay empty after the
			// clear.
			if (AlleNorConfigManager.getInstance().getPlayerDataFile().exists()) {
				try {
					final FileConfiguration base = AlleNorConfigManager.getInstance().getPlayerData();
					for (final String key : base.getKeys(false)) {
						// Each top-level key holds one player, whose UUID is read from the key's
						// UUID child.
						final String match = base.getString(key + ".UUID");
						// A stored "null" UUID skips only that key.
						if (match.equalsIgnoreCase("null")) {
							continue;
						}
						final UUID id = UUID.fromString(match);
						registerNewLeaderboard(id);
						// Sorting again after each player keeps the file-based boards in order.
						orderDeaths();
						orderKills();
						orderLosses();
						orderWins();
						orderMoney();
					}
				}catch (YAMLException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Each order method sorts its list in place with Leader.compareTo, highest value first.
	 */
	public void orderWins() {
		Collections.sort(wins);
	}

	public void orderLosses() {
		Collections.sort(losses);
	}

	public void orderKills() {
		Collections.sort(kills);
	}

	public void orderDeaths() {
		Collections.sort(deaths);
	}

	public void orderMoney() {
		Collections.sort(money);
	}

	public static List<Leader> getWins() {
		return wins;
	}

	public static List<Leader> getLosses() {
		return losses;
	}

	public static List<Leader> getKills() {
		return kills;
	}

	public static List<Leader> getDeaths() {
		return deaths;
	}

	public static List<Leader> getMoney() {
		return money;
	}

}
