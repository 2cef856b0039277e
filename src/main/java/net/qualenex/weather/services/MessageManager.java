/*
 * Holds a YAML message file in memory: addDefault fills absent keys, save writes the file back,
 * and both get methods return text with & color codes translated and %prefix% replaced by the
 * stored prefix message.
 */
package net.qualenex.weather.services;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class MessageManager {
	
	File file;
	FileConfiguration cfg;
	
    public MessageManager(File file) {
		this.file = file;
		this.cfg = YamlConfiguration.loadConfiguration(this.file);
	}

    
   //Add a message into config, if not already there
    public void addDefault(String path, String msg) {
        if (this.cfg.get(path) == null) {
            // Stores § codes as & so the file holds editable & codes; the get methods convert them
            // back.
            this.cfg.set(path, msg.replace("§", "&"));
        }
    }

    //Get a message
    public String get(String path) {
        // The prefix is substituted before translation, so color codes inside it are translated
        // too.
        return ChatColor.translateAlternateColorCodes('&', this.cfg.getString(path).replace("%prefix%", this.cfg.getString("prefix")));
    }
	
    //Get a message and replace %...%
    public String get(String path, String... replacings) {
    	String toReturn = ChatColor.translateAlternateColorCodes('&', this.cfg.getString(path));
    	// Arguments are read as from/to pairs; for ("%link%", url) index 0 is the key, index 1 the
    	// value, then the loop ends at 2; an unpaired last argument is skipped.
    	for (Integer index = 0; index < replacings.length; index++) {
    		String from = replacings[index];
    		index++;
    		if (replacings.length != index) {
        		String to = replacings[index];
        		toReturn = toReturn.replace(from, to);
    		}
    	}
    	// The prefix is translated on its own because the message text was translated before the
    	// replacements ran.
    	toReturn = toReturn.replace("%prefix%", ChatColor.translateAlternateColorCodes('&', this.cfg.getString("prefix")));
		return toReturn;
    }
    
	//Save messages
    public void save() {
        try {
            this.cfg.save(this.file);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
	
}
