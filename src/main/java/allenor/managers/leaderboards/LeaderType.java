/*
 * The five stats a Leader can be ranked by, each with its own list in Leaderboard.
 */
package allenor.managers.leaderboards;

public enum LeaderType {
	WINS, LOSSES, MONEY, KILLS, DEATHS;
}
