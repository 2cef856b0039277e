// Stand-in: Bukkit's scheduler; async tasks run in turn.
package org.bukkit.scheduler;

import java.util.*;
import java.util.concurrent.*;
import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	public Queue<Runnable> mainThread = new ConcurrentLinkedQueue<>();
	public ScheduledExecutorService async = Executors.newSingleThreadScheduledExecutor();

	/**
	 * Both methods return nothing, unlike Bukkit's task and id results.
	 */
	public void runTask(JavaPlugin plugin, Runnable task) { mainThread.add(task); }
	public void scheduleAsyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) { async.scheduleAtFixedRate(task, delay * 50, period * 50, TimeUnit.MILLISECONDS); }
}
