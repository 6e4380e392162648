// Stand-in for the Bukkit server API: runs tasks by a tick count (the host ticks it).
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private final List<BukkitTask> tasks = new ArrayList<>();
	private long currentTick;

	/** Runs after delay ticks (at the next tick for 0), then every period ticks (every tick for 0) unless period is below 0. */
	public BukkitTask schedule(Runnable r, JavaPlugin plugin, long delay, long period) {
		if (!plugin.isEnabled()) throw new IllegalStateException("Plugin attempted to register task while disabled");
		BukkitTask t = new BukkitTask(r, plugin, currentTick + Math.max(delay, 0), period);
		tasks.add(t);
		return t;
	}

	public void cancelTasks(JavaPlugin plugin) {
		for (BukkitTask t : tasks) if (t.plugin == plugin) t.cancel();
	}

	/** One server tick: every due task runs once, in the order they were scheduled. */
	public void tick() {
		currentTick++;
		for (BukkitTask t : new ArrayList<>(tasks)) {
			if (t.cancelled || t.nextRun > currentTick) continue;
			if (t.period < 0) t.cancelled = true;
			else t.nextRun = currentTick + Math.max(t.period, 1);
			try {
				t.runnable.run();
			} catch (Throwable e) {
				Bukkit.getServer().report("Task of " + t.plugin.getName() + " generated an exception", e);
			}
		}
		tasks.removeIf(t -> t.cancelled);
	}
}
