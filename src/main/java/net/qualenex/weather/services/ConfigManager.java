/*
 * Fills missing configuration paths with defaults and writes the configuration back to its file.
 * Save errors are printed rather than thrown.
 */
package net.qualenex.weather.services;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;

public class ConfigManager {

	File file;
	FileConfiguration cfg;

	public ConfigManager(File file, FileConfiguration cfg) {
		this.file = file;
		this.cfg = cfg;
	}

	//Add a value into config, if not already there
	public void addDefault(String path, Object value) {
		// Existing values win, so user edits survive restarts.
		if (this.cfg.get(path) == null) {
			this.cfg.set(path, value);
		}
	}

	//Save config
	public void saveConfig() {
		try {
			this.cfg.save(this.file);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

}
