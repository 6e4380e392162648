// Stand-in for the Bukkit server API: a named command with aliases.
package org.bukkit.command;

import java.util.List;

public class Command {
	private final String name;
	private final List<String> aliases;

	protected Command(String name, List<String> aliases) {
		this.name = name;
		this.aliases = aliases;
	}

	public String getName() {
		return name;
	}

	/** True if label is the name or an alias (any case). */
	public boolean answersTo(String label) {
		if (name.equalsIgnoreCase(label)) return true;
		for (String a : aliases) if (a.equalsIgnoreCase(label)) return true;
		return false;
	}
}
