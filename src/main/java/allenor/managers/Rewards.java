/*
 * Lists five reward categories, one per role, with names used as written.
 */
package allenor.managers;

public enum Rewards {

	Murderer, DETECTIVE, ACCOMPLICE, ASSISTANT, INNOCENT;

}
