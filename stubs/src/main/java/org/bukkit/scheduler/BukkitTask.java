// Stand-in for the Bukkit server API: a scheduled task.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitTask {
	final Runnable runnable;
	final JavaPlugin plugin;
	final long period; // below 0: runs once
	long nextRun;
	boolean cancelled;

	BukkitTask(Runnable runnable, JavaPlugin plugin, long nextRun, long period) {
		this.runnable = runnable;
		this.plugin = plugin;
		this.nextRun = nextRun;
		this.period = period;
	}

	public void cancel() {
		cancelled = true;
	}
}
