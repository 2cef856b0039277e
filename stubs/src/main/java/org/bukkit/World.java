// Stand-in: a Bukkit world.
package org.bukkit;

/**
 * Unlike Bukkit's World, which is an interface, this is a concrete class built from a name.
 */
public class World {
	String name;
	boolean storm, thundering;
	int weatherDuration;

	public World(String name) { this.name = name; }
	public String getName() { return name; }
	public void setStorm(boolean storm) { sync(); this.storm = storm; }
	public void setThundering(boolean thundering) { sync(); this.thundering = thundering; }
	// Weather events fire on the server thread only.
	void sync() { if (Thread.currentThread() != Bukkit.serverThread) throw new IllegalStateException(); }
	public void setWeatherDuration(int weatherDuration) { this.weatherDuration = weatherDuration; }
	public String toString() { return name + " storm=" + storm + " thunder=" + thundering + " duration=" + weatherDuration; }
}
