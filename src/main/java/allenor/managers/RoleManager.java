/*
 * Wraps the nested Roles enum, which lists five player roles.
 */
package allenor.managers;

public class RoleManager {

	public static enum Roles {
		MURDERER, DETECTIVE, ACCOMPLICE, INNOCENT, ASSISTANT;
	}

}
