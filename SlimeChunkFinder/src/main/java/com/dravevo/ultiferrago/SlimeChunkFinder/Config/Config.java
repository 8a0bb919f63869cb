package com.dravevo.ultiferrago.SlimeChunkFinder.Config;

import com.dravevo.ultiferrago.SlimeChunkFinder.Utils.CqLogger;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * A YAML file in the plugin's data folder, named without its extension: "config" is config.yml.
 */
public class Config {

	private final File file;
	private final FileConfiguration config;

	public Config(JavaPlugin plugin, String name) {
		file = new File(plugin.getDataFolder(), name + ".yml");
		config = YamlConfiguration.loadConfiguration(file);
	}

	public FileConfiguration getConfig() {
		return config;
	}

	/**
	 * Writes the file, creating the data folder when needed.
	 */
	public void saveConfig() {
		try {
			config.save(file);
		} catch (IOException e) {
			CqLogger.severe("Could not save " + file.getName() + ": " + e.getMessage());
		}
	}
}
