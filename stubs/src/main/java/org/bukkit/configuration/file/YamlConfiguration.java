// Stand-in: Bukkit's YAML configuration.
package org.bukkit.configuration.file;

import java.io.File;
import java.nio.file.Files;
import java.util.Objects;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration cfg = new YamlConfiguration();
		// Errors pass silently; Bukkit logs unparsable YAML.
		try {
			String text = Files.readString(file.toPath());
			cfg.header = text.replaceAll("(?s)^((#[^\n]*\n)*).*", "$1");
			cfg.root = Objects.requireNonNullElse(new Yaml().load(text), cfg.root);
		} catch (Exception ex) {
		}
		return cfg;
	}
}
