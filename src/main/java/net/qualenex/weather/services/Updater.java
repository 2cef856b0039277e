/*
 * Compares the plug-in's version, once and in the constructor, with the one Spigot reports for a
 * resource, and stores the outcome for getResult().
 */
package net.qualenex.weather.services;

import java.io.InputStream;
import java.net.URL;

import org.bukkit.plugin.java.JavaPlugin;

public class Updater {

	public enum UpdateResult { UPDATE_AVAILABLE, NO_UPDATE, FAILED }

	UpdateResult result;

	//Compare Spigot's newest version with plugin.yml's
	public Updater(JavaPlugin plugin, int resourceId, boolean log) {
		try (InputStream in = new URL("https://api.spigotmc.org/legacy/update.php?resource=" + resourceId).openStream()) {
			// Any mismatch counts, so a remote 1.1 or 0.9 against a local 1.0 both give
			// UPDATE_AVAILABLE.
			result = plugin.getDescription().getVersion().equals(new String(in.readAllBytes()).trim()) ? UpdateResult.NO_UPDATE : UpdateResult.UPDATE_AVAILABLE;
		} catch (Exception ex) {
			result = UpdateResult.FAILED;
		}
	}

	//Get the result of the check
	public UpdateResult getResult() {
		return this.result;
	}

}
