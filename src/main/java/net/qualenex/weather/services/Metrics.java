/*
 * Sends the plug-in's name and version as a JSON POST to a metrics endpoint. start() registers
 * this object as an asynchronous repeating task, and each run() makes one report and ignores any
 * failure.
 */
package net.qualenex.weather.services;

import java.net.URL;
import java.net.URLConnection;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;
import org.json.JSONObject;

public class Metrics implements Runnable {

	JavaPlugin plugin;
	String name;

	public Metrics(JavaPlugin plugin, String name) {
		this.plugin = plugin;
		this.name = name;
	}

	//Report at once, then every 30 minutes (36000 ticks)
	public void start() {
		Bukkit.getScheduler().scheduleAsyncRepeatingTask(this.plugin, this, 0, 36000);
	}

	//Post name and version
	@Override
	public void run() {
		try {
			URLConnection con = new URL("https://weather-service.example/api/metrics/").openConnection();
			con.setDoOutput(true);
			// With doOutput set, opening the output stream makes the request a POST.
			con.getOutputStream().write(new JSONObject().put("name", this.name).put("version", this.plugin.getDescription().getVersion()).toString().getBytes("UTF-8"));
			con.getInputStream().close();
		} catch (Exception ex) {
		}
	}

}
