package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.plugin.Plugin;

// Stand-in for the Bukkit API, which no registry here serves: the server's clock in ticks (20 a second) and its
// repeating tasks. Tasks due on one tick run in id order; one that throws is reported and the
// clock goes on.
public class BukkitScheduler {

	private static class Task {
		final Runnable runnable;
		final long period;
		long next;

		Task(Runnable runnable, long next, long period) {
			this.runnable = runnable;
			this.next = next;
			this.period = period;
		}
	}

	private final Map<Integer, Task> tasks = new TreeMap<Integer, Task>();
	private long tick;
	private int lastId;

	/** The task first runs delay ticks from now (0: the next tick), then every period ticks. */
	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		tasks.put(++lastId, new Task(task, tick + Math.max(delay, 1), Math.max(period, 1)));
		return lastId;
	}

	public void cancelTask(int taskId) {
		tasks.remove(taskId);
	}

	/** Stand-in only: the clock runs this many ticks. */
	public void run(int ticks) {
		for (int i = 0; i < ticks; i++) {
			tick++;
			for (Map.Entry<Integer, Task> e : new ArrayList<Map.Entry<Integer, Task>>(tasks.entrySet())) {
				Task task = e.getValue();
				if (task.next == tick && tasks.get(e.getKey()) == task) {
					task.next += task.period;
					try {
						task.runnable.run();
					} catch (RuntimeException ex) {
						System.out.println("Task #" + e.getKey() + " generated an exception: " + ex);
					}
				}
			}
		}
	}
}
