// Stand-in: Bukkit's plugin.yml reader.
package org.bukkit.plugin;

import java.util.Map;
import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
	/**
	 * Loads plugin.yml itself, unlike Bukkit's constructors.
	 */
	Map<String, Object> yml = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));

	public String getVersion() { return yml.get("version").toString(); }
	public String getMain() { return yml.get("main").toString(); }
}
