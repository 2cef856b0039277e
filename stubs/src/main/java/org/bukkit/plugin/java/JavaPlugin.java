// Stand-in: Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {
	public void onEnable() {}
	/**
	 * Returns a blank description each time, where Bukkit gives the one read from plugin.yml.
	 */
	public PluginDescriptionFile getDescription() { return new PluginDescriptionFile(); }
}
