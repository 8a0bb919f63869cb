// Stand-in for the Bukkit API: the base of a plug-in. The server calls initialize() with what plugin.yml
// says; getConfig() reads config.yml in the data folder, with the plug-in's own config.yml as defaults.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin, CommandExecutor {
	private Server server;
	private String name;
	private File dataFolder;
	private ClassLoader loader;
	private Logger logger;
	private FileConfiguration config;
	private final Map<String, PluginCommand> commands = new LinkedHashMap<String, PluginCommand>();
	private boolean enabled;

	@SuppressWarnings("unchecked")
	public final void initialize(Server server, String name, File dataFolder, ClassLoader loader, Map<String, Object> description) {
		this.server = server;
		this.name = name;
		this.dataFolder = dataFolder;
		this.loader = loader;
		this.logger = server.createLogger(name);
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
		if (declared != null) {
			for (Map.Entry<String, Map<String, Object>> e : declared.entrySet()) {
				Map<String, Object> c = e.getValue() == null ? new LinkedHashMap<String, Object>() : e.getValue();
				List<String> aliases = new ArrayList<String>();
				if (c.get("aliases") instanceof List) aliases.addAll((List<String>) c.get("aliases"));
				commands.put(e.getKey().toLowerCase(), new PluginCommand(e.getKey(), this, (String) c.get("usage"), aliases));
			}
		}
	}

	public String getName() {
		return name;
	}

	public Server getServer() {
		return server;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public Logger getLogger() {
		return logger;
	}

	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * This method is public here. It catches whatever onEnable or onDisable throws, prints it, and
	 * keeps the new state. In Bukkit the method is protected and final and lets the exception
	 * through to the plug-in loader.
	 */
	public void setEnabled(boolean enable) {
		if (enable == enabled) return;
		enabled = enable;
		try {
			if (enable) onEnable();
			else onDisable();
		} catch (Throwable e) {
			server.print("[Server] Error occurred while " + (enable ? "enabling " : "disabling ") + name + ": " + e);
			e.printStackTrace();
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public PluginCommand getCommand(String label) {
		for (PluginCommand command : commands.values()) {
			if (command.isNamed(label)) return command;
		}
		return null;
	}

	public InputStream getResource(String file) {
		try {
			URL url = Server.resource(loader, file);
			return url == null ? null : url.openStream();
		} catch (IOException e) {
			return null;
		}
	}

	public FileConfiguration getConfig() {
		if (config == null) reloadConfig();
		return config;
	}

	public void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		InputStream defaults = getResource("config.yml");
		if (defaults != null) {
			config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(defaults, java.nio.charset.StandardCharsets.UTF_8)));
		}
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(dataFolder, "config.yml"));
		} catch (IOException e) {
			logger.severe("Could not save config.yml: " + e);
		}
	}
}
