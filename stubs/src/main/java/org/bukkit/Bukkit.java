// Stand-in: Bukkit's server access, and the server itself.
package org.bukkit;

import java.util.*;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Bukkit {
	static List<World> worlds;
	static PluginManager pluginManager;
	static BukkitScheduler scheduler = new BukkitScheduler();
	static Thread serverThread = Thread.currentThread();

	public static List<World> getWorlds() { return worlds; }
	public static World getWorld(String name) { return worlds.stream().filter(w -> w.getName().equals(name)).findFirst().orElse(null); }
	public static PluginManager getPluginManager() { return pluginManager; }
	public static BukkitScheduler getScheduler() { return scheduler; }

	public static void main(String[] args) throws Exception {
		start(args);
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) command(in.nextLine().split(" "));
		System.exit(0);
	}

	/**
	 * Not part of Bukkit: restarts the simulated server, replacing the scheduler, plug-in manager
	 * and worlds, enables the main class named in plugin.yml, then runs queued main-thread tasks.
	 */
	public static void start(String... names) throws Exception {
		scheduler.async.shutdownNow();
		scheduler = new BukkitScheduler();
		pluginManager = new PluginManager();
		worlds = Arrays.stream(names).map(World::new).toList();
		((JavaPlugin) Class.forName(new PluginDescriptionFile().getMain()).getConstructor().newInstance()).onEnable();
		command("tick");
	}

	// Queued main-thread tasks run first.
	public static void command(String... words) throws Exception {
		for (Runnable task; (task = scheduler.mainThread.poll()) != null;) task.run();
		if (words[0].equals("join")) pluginManager.callEvent(new PlayerJoinEvent(new Player(words[1], List.of(words).subList(2, words.length))));
		if (words[0].equals("worlds")) worlds.forEach(System.out::println);
	}
}
