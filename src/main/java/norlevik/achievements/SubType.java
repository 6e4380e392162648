/*
 * Three sub-kind constants, with EMPTY among them.
 */
package norlevik.achievements;

public enum SubType {
	
	EMPTY,
	KILLS,
	MONEY;

}
