package allenor.managers;

/**
 * What one player did in the current match: kills and the gold earned. The arena makes one for
 * every player when the match starts and drops them all on reset.
 */
public class Stat {

	/**
	 * Both start at 0 and only grow; each match gets a new Stat.
	 */
	private int kills;
	private int gold;

	public void addKills(int amount) {
		this.kills += amount;
	}

	public void addGold(int amount) {
		this.gold += amount;
	}

	public int getKills() {
		return kills;
	}

	public int getGold() {
		return gold;
	}

}
