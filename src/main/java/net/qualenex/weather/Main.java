/*
 * Connects real-world weather to the server's worlds: on enable it registers the join listener,
 * starts metrics, creates the config file if missing, fills config and message defaults and
 * optionally runs an update check. On the first server tick it records the loaded world names as
 * the default world list, then starts a repeating background task that fetches weather for the
 * configured zip and country code, parses the JSON reply and applies clear, rain or thunder to the
 * listed worlds on the main thread. The join handler reads the updateAvailable flag that
 * checkUpdate sets.
 */
package net.qualenex.weather;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.URL;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;

import net.qualenex.weather.services.ConfigManager;
import net.qualenex.weather.services.MessageManager;
import net.qualenex.weather.services.Metrics;
import net.qualenex.weather.services.Updater;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.json.JSONObject;

public class Main extends JavaPlugin implements Listener {
	/**
	 * Set only by checkUpdate during enable; onJoin reads it, so join notices appear only if that
	 * startup check found an update.
	 */
	Boolean updateAvailable = false;
	MessageManager msg = new MessageManager(new File("plugins/Weather", "messages.yml"));
	File file = new File("plugins/Weather", "config.yml");
	FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
	String url = "https://www.spigotmc.org/resources/25198/";
	/**
	 * Lets the anonymous Runnables below hand the plugin to the scheduler, where a bare this would
	 * be the Runnable itself.
	 */
	Main thisPlugin = this;
	
	//Enable Plugin
	@Override
	public void onEnable() {
		Bukkit.getPluginManager().registerEvents(this, this);

		//Starting Metrics
		try {
			Metrics metrics = new Metrics(this, "QualeNexWeather");
			metrics.start();
		} catch (Exception ex) {
		}

		
		/*
		 #
		 #Creating Config
		 #
		  */
		if (!file.exists()) {
			PrintWriter writer;
			try {
				// Creates the plugins/Weather folder first so PrintWriter can open the file inside
				// it.
				file.getParentFile().mkdirs();
				writer = new PrintWriter(file, "UTF-8");
				writer.println("# You can use our config generator at https://weather-service.example/config?pl=weather");
				writer.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Reloads so cfg reflects the newly written file instead of the configuration loaded
			// before it existed.
			cfg = YamlConfiguration.loadConfiguration(file);
		}
		ConfigManager cfgMg = new ConfigManager(file, cfg);
		cfgMg.addDefault("weather.countryCode", "US");
		cfgMg.addDefault("weather.zipCode", "1007");
		cfgMg.addDefault("updater.checkForUpdates", true);
		cfgMg.addDefault("updater.notifyOnJoin", true);
		cfgMg.saveConfig();
		
		/*
		#
		#Creating Messages
		#
		 */
		msg.addDefault("prefix", "§7[§bWeather§7]");
		msg.addDefault("update.ingame", "%prefix% An update is available at: %link%");
		msg.addDefault("update.console", "[Weather] An update is available at: %link%");
		msg.save();
		
		
		/*
		 #
		 #Update Check at Startup
		 #
		  */
		if (cfg.getBoolean("updater.checkForUpdates")) {
			checkUpdate();
		}
		
		
		/*
		 #
		 #Syncing the worlds' weather with the real weather
		 #
		  */
		Bukkit.getScheduler().runTask(this, new Runnable() {
			@Override
			public void run() {
				ConfigManager cfgMg = new ConfigManager(file, cfg);
				ArrayList<String> worlds = new ArrayList<String>();
				for (World w : Bukkit.getWorlds()) {
					worlds.add(w.getName());
				}
				// A shallow copy of the name list is handed to the config.
				cfgMg.addDefault("weather.worlds", worlds.clone());
				cfgMg.saveConfig();
				// Runs off the main thread with no initial delay and a period of 300 ticks, 15
				// seconds at 20 ticks per second, so the blocking HTTP read never stalls the
				// server.
				Bukkit.getScheduler().scheduleAsyncRepeatingTask(thisPlugin, new Runnable() {
					@Override
					public void run() {
						try {
							// Zip and country are read on every run; with the defaults the query
							// carries zip=1007 and country=US.
							URL url = new URL("https://weather-service.example/api/weather/?zip=" + cfg.getString("weather.zipCode") + "&country=" + cfg.getString("weather.countryCode"));
							HttpsURLConnection con = (HttpsURLConnection) url.openConnection();
							String inputLine;
							StringBuilder response = new StringBuilder();

							// Lines are joined without separators, which leaves the JSON text
							// parseable.
							try (BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()))) {
								while ((inputLine = in.readLine()) != null) {
									response.append(inputLine);
								}
							}
							JSONObject json = new JSONObject(response.toString());
							// Worlds may only change on the main thread.
							Bukkit.getScheduler().runTask(thisPlugin, () -> {
								try {
									if (json.has("weather")) {
										// Each recognised value sets both flags: clear turns off
										// storm and thunder, rain sets storm only, thunder sets
										// both; any other value leaves worlds unchanged.
										if (json.getString("weather").equals("clear")) {
											// The world list is read from the config on each
											// apply; names of worlds not currently loaded give
											// null and are skipped.
											for (String wName : (ArrayList<String>)cfg.get("weather.worlds")) {
												World w = Bukkit.getWorld(wName);
												if (w != null) {
													w.setThundering(false);
													w.setStorm(false);
													// The duration is in ticks; a long one keeps the
													// normal weather cycle from switching state before
													// the next sync overrides it.
													w.setWeatherDuration(1000000);
												}
											}
										}
										if (json.getString("weather").equals("rain")) {
											for (String wName : (ArrayList<String>)cfg.get("weather.worlds")) {
												World w = Bukkit.getWorld(wName);
												if (w != null) {
													w.setThundering(false);
													w.setStorm(true);
													w.setWeatherDuration(1000000);
												}
											}
										}
										if (json.getString("weather").equals("thunder")) {
											for (String wName : (ArrayList<String>)cfg.get("weather.worlds")) {
												World w = Bukkit.getWorld(wName);
												if (w != null) {
													w.setThundering(true);
													w.setStorm(true);
													w.setWeatherDuration(1000000);
												}
											}
										}
									}
								} catch (Exception ex) {
								}
							});
						} catch (Exception ex) {
						}
					}
				}, 0, 300);
			}
		});
		
		
	}
	
	
	/*
	 #
	 #Send update notification on join
	 #
	  */

	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		// All three must hold: an update was found at startup, notifyOnJoin is true, and the
		// player has the permission.
		if (updateAvailable && cfg.getBoolean("updater.notifyOnJoin") && e.getPlayer().hasPermission("weather.notifyonupdate")) {
			e.getPlayer().sendMessage(msg.get("update.ingame", "%link%", url));
		}
	}


	private void checkUpdate() {
		// 25198 is the same resource number as in the url field used in the notice.
		Updater updater = new Updater(this, 25198, false);
		Updater.UpdateResult result = updater.getResult();

		if (result == Updater.UpdateResult.UPDATE_AVAILABLE) {
			updateAvailable = true;
			System.out.println(msg.get("update.console", "%link%", url));
		}
	}

}
