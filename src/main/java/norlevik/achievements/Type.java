/*
 * Statistic an achievement tracks; the config type string must match a name exactly, case
 * included.
 */
package norlevik.achievements;

public enum Type {
	
	WINS,
	LOSSES,
	KILLS,
	DEATHS,
	MONEY,
	GAME;

}
