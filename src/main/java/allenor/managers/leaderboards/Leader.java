/*
 * Pairs one player's UUID with a leaderboard category and reads that category's stat from the
 * player's data manager each time it is asked, so sorting uses current values. compareTo puts
 * higher values first.
 */
package allenor.managers.leaderboards;

import epic.main.AlleNor;
import epic.main.PlayerDataManager;

import java.util.UUID;

public class Leader implements Comparable<Leader> {
	private UUID id;
	private LeaderType type;
	private PlayerDataManager pm;

	public Leader(UUID id, LeaderType type) {
		this.id = id;
		this.type = type;
		// The data manager is looked up once here, and every stat getter reads through it.
		this.pm = AlleNor.getInstance().getPlayerDataManager(id);
	}

	public int getWins() {
		return pm.getWins();
	}

	public int getLosses() {
		return pm.getLosses();
	}

	public int getKills() {
		return pm.getKills();
	}

	public int getDeaths() {
		return pm.getDeaths();
	}

	public int getMoney() {
		return pm.getMoney();
	}

	/**
	 * A null type matches no branch and returns 0.
	 */
	public int getValue() {
		int i = 0;
		if (getType() == LeaderType.MONEY) {
			i = getMoney();
		}

		if (getType() == LeaderType.KILLS) {
			i = getKills();
		}

		if (getType() == LeaderType.DEATHS) {
			i = getDeaths();
		}

		if (getType() == LeaderType.WINS) {
			i = getWins();
		}

		if (getType() == LeaderType.LOSSES) {
			i = getLosses();
		}
		return i;
	}

	public LeaderType getType() {
		return type;
	}

	public void setType(LeaderType type) {
		this.type = type;
	}

	public UUID getId() {
		return id;
	}

	@Override
	public int compareTo(Leader leader) {
		// Sorts in descending order: with this at 5 and the other at 9 the result is 4, so this
		// leader sorts after the other.
		return leader.getValue() - getValue();
	}

}
