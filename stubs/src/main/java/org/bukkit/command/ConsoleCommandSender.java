// Stand-in for the Bukkit API: the server console, which holds every permission.
package org.bukkit.command;

import org.bukkit.ChatColor;
import org.bukkit.Server;

public class ConsoleCommandSender implements CommandSender {
	private final Server server;

	public ConsoleCommandSender(Server server) {
		this.server = server;
	}

	public void sendMessage(String message) {
		server.print(ChatColor.stripColor(message));
	}

	public boolean hasPermission(String node) {
		return true;
	}

	public String getName() {
		return "CONSOLE";
	}
}
