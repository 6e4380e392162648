/*
 * Names three timer phases: game countdown, lobby countdown and waiting.
 */
package allenor.managers;

public enum TimeState {

	COUNT_DOWN_GAME, COUNT_DOWN_LOBBY, WAITING

}
