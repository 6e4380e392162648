// Stand-in for the Bukkit server API: the console; its messages print to stdout without colour codes.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;

public class ConsoleCommandSender implements CommandSender {
	private final List<String> messages = new ArrayList<>();

	@Override
	public void sendMessage(String message) {
		String line = ChatColor.stripColor(message);
		messages.add(line);
		System.out.println(line);
	}

	/** Every line the console printed (plumbing for tests). */
	public List<String> getMessages() {
		return messages;
	}

	@Override
	public boolean hasPermission(String permission) {
		return true;
	}

	@Override
	public boolean isOp() {
		return true;
	}

	@Override
	public String getName() {
		return "CONSOLE";
	}
}
