// Stand-in for the Bukkit server API: whoever can send commands and receive messages.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);
	boolean hasPermission(String permission);
	boolean isOp();
	String getName();
}
