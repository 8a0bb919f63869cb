// Stand-in for the Bukkit API: a plug-in's command; its executor, else the plug-in itself, runs it.
package org.bukkit.command;

import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class PluginCommand extends Command {
	private final JavaPlugin plugin;
	private final String usage;
	private final List<String> aliases;
	private CommandExecutor executor;

	public PluginCommand(String name, JavaPlugin plugin, String usage, List<String> aliases) {
		super(name);
		this.plugin = plugin;
		this.usage = usage;
		this.aliases = aliases;
	}

	public JavaPlugin getPlugin() {
		return plugin;
	}

	public boolean isNamed(String label) {
		return getName().equalsIgnoreCase(label) || aliases.contains(label.toLowerCase());
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public CommandExecutor getExecutor() {
		return executor != null ? executor : plugin;
	}

	@Override
	public boolean execute(CommandSender sender, String label, String[] args) {
		// Runs without checking the command's permission or whether the plug-in is enabled, unlike
		// Bukkit.
		boolean done = getExecutor().onCommand(sender, this, label, args);
		if (!done && usage != null) {
			sender.sendMessage(usage.replace("<command>", label));
		}
		return done;
	}
}
