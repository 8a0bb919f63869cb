// Stand-in for the Bukkit API (no registry serves it): options of a file configuration (copy defaults on save).
package org.bukkit.configuration.file;

public class FileConfigurationOptions {
	private final FileConfiguration configuration;
	private boolean copyDefaults;

	protected FileConfigurationOptions(FileConfiguration configuration) {
		this.configuration = configuration;
	}

	public FileConfiguration configuration() {
		return configuration;
	}

	public boolean copyDefaults() {
		return copyDefaults;
	}

	/** When true, saving writes every default that has no own value (which then becomes an own value). */
	public FileConfigurationOptions copyDefaults(boolean value) {
		copyDefaults = value;
		return this;
	}
}
