// Stand-in for the Bukkit server API: a runnable that schedules and cancels itself.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
	private BukkitTask task;

	public BukkitTask runTaskTimer(JavaPlugin plugin, long delay, long period) {
		// Bukkit throws if this runnable is already scheduled; this stub schedules it again.
		return task = Bukkit.getServer().getScheduler().schedule(this, plugin, delay, period);
	}

	public BukkitTask runTaskLater(JavaPlugin plugin, long delay) {
		return task = Bukkit.getServer().getScheduler().schedule(this, plugin, delay, -1);
	}

	public void cancel() {
		if (task == null) throw new IllegalStateException("Not scheduled yet");
		task.cancel();
	}
}
