/*
 * Names four arena phases: waiting, starting, in game and restarting.
 */
package allenor.managers;

public enum ArenaState {

	WAITING, STARTING, INGAME, RESTARTING;
	
}
