// Stand-in: a Bukkit world.
package org.bukkit;

public class World {
	String name;
	boolean storm, thundering;
	int weatherDuration;

	public World(String name) { this.name = name; }
	public String getName() { return name; }
	public void setStorm(boolean storm) { this.storm = storm; }
	public void setThundering(boolean thundering) { this.thundering = thundering; }
	public void setWeatherDuration(int weatherDuration) { this.weatherDuration = weatherDuration; }
	public String toString() { return name + " storm=" + storm + " thunder=" + thundering + " duration=" + weatherDuration; }
}
