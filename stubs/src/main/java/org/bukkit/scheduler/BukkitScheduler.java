// Stand-in for the Bukkit API: delayed and repeating tasks, run by the server's tick(). A delay of 0 runs
// on the next tick.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private final Server server;
	private final Map<Integer, Task> tasks = new LinkedHashMap<Integer, Task>();
	private int lastId = 0;
	private long currentTick = 0;

	private class Task implements BukkitTask {
		final int id = ++lastId;
		final Plugin plugin;
		final Runnable runnable;
		final long period;
		long nextRun;

		Task(Plugin plugin, Runnable runnable, long delay, long period) {
			this.plugin = plugin;
			this.runnable = runnable;
			this.period = period;
			this.nextRun = currentTick + Math.max(1, delay);
		}

		public int getTaskId() {
			return id;
		}

		public void cancel() {
			cancelTask(id);
		}
	}

	public BukkitScheduler(Server server) {
		this.server = server;
	}

	/**
	 * Tasks are accepted for any plug-in, enabled or not. A Bukkit server refuses to schedule a
	 * task for a plug-in that is disabled.
	 */
	private Task add(Plugin plugin, Runnable runnable, long delay, long period) {
		Task task = new Task(plugin, runnable, delay, period);
		tasks.put(task.id, task);
		return task;
	}

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable runnable) {
		return scheduleSyncDelayedTask(plugin, runnable, 0);
	}

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable runnable, long delay) {
		return add(plugin, runnable, delay, 0).id;
	}

	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable runnable, long delay, long period) {
		return add(plugin, runnable, delay, Math.max(1, period)).id;
	}

	public BukkitTask runTaskLater(Plugin plugin, Runnable runnable, long delay) {
		return add(plugin, runnable, delay, 0);
	}

	public void cancelTask(int id) {
		tasks.remove(id);
	}

	public void cancelTasks(Plugin plugin) {
		for (Iterator<Task> it = tasks.values().iterator(); it.hasNext();) {
			if (it.next().plugin == plugin) it.remove();
		}
	}

	public int getPendingCount(Plugin plugin) {
		int count = 0;
		for (Task task : tasks.values()) {
			if (task.plugin == plugin) count++;
		}
		return count;
	}

	public void tick() {
		currentTick++;
		for (Task task : new ArrayList<Task>(tasks.values())) {
			if (!tasks.containsKey(task.id) || task.nextRun > currentTick) continue;
			if (task.period > 0) task.nextRun = currentTick + task.period;
			else tasks.remove(task.id);
			try {
				task.runnable.run();
			} catch (Throwable e) {
				server.print("[Server] Task " + task.id + " of " + task.plugin.getName() + " threw " + e);
				e.printStackTrace();
			}
		}
	}
}
