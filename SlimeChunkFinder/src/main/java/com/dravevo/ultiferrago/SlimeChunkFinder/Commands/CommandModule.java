/*
 * Dispatches /scf by its first argument, lowercased, where no argument means help. help and perms
 * print lines to any sender holding the node. settings, map and spawn first require a player and
 * then the node before they open a menu or add the finder item. Refusals send their own red
 * message and still return true, so they never trigger the usage text.
 */
package com.dravevo.ultiferrago.SlimeChunkFinder.Commands;

import com.dravevo.ultiferrago.SlimeChunkFinder.Config.ConfigModule;
import com.dravevo.ultiferrago.SlimeChunkFinder.GUI.Menus.MapMenu;
import com.dravevo.ultiferrago.SlimeChunkFinder.GUI.Menus.SettingsMenu;
import com.dravevo.ultiferrago.SlimeChunkFinder.SlimeChunkFinder;
import com.dravevo.ultiferrago.SlimeChunkFinder.Utils.Permissions;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /scf. Each subcommand needs its own Permissions node; the menus and the finder item need a
 * player. An unknown subcommand returns false, so the usage from plugin.yml is shown.
 */
public class CommandModule implements CommandExecutor {

	/**
	 * Makes this module the executor of /scf.
	 */
	public static void init() {
		// Must run once SCF is set and scf is declared in plugin.yml, since getCommand returns
		// null for an undeclared command.
		SlimeChunkFinder.SCF.getCommand("scf").setExecutor(new CommandModule());
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// Lowercasing lets "/scf MAP" work like "/scf map", and words after the first are ignored.
		String sub = args.length == 0 ? "help" : args[0].toLowerCase();
		if (sub.equals("help")) {
			if (isAllowed(sender, Permissions.HELP)) {
				sender.sendMessage(ChatColor.BLUE + "SlimeChunkFinder " + ChatColor.YELLOW + "commands:");
				sender.sendMessage(ChatColor.YELLOW + "/scf help " + ChatColor.WHITE + "- this list");
				sender.sendMessage(ChatColor.YELLOW + "/scf perms " + ChatColor.WHITE + "- the permission nodes");
				sender.sendMessage(ChatColor.YELLOW + "/scf settings " + ChatColor.WHITE + "- the settings menu");
				sender.sendMessage(ChatColor.YELLOW + "/scf map " + ChatColor.WHITE + "- the slime chunks around you");
				sender.sendMessage(ChatColor.YELLOW + "/scf spawn " + ChatColor.WHITE + "- a finder item");
			}
		} else if (sub.equals("perms")) {
			if (isAllowed(sender, Permissions.PERMS)) {
				// Lists every Permissions constant in declaration order, with its node string from
				// toString and its description.
				for (Permissions permission : Permissions.values()) {
					sender.sendMessage(ChatColor.YELLOW + permission.toString() + ChatColor.WHITE + " - " + permission.getDescription());
				}
			}
		} else if (sub.equals("settings")) {
			Player player = getAllowedPlayer(sender, Permissions.SETTINGS);
			if (player != null) {
				new SettingsMenu().ShowMenu(player);
			}
		} else if (sub.equals("map")) {
			Player player = getAllowedPlayer(sender, Permissions.MAP);
			if (player != null) {
				// The map menu is built around the player and shown to that same player.
				new MapMenu(player).ShowMenu(player);
			}
		} else if (sub.equals("spawn")) {
			Player player = getAllowedPlayer(sender, Permissions.SPAWN_FINDER);
			if (player != null) {
				player.getInventory().addItem(ConfigModule.getFinderItem());
			}
		} else {
			return false;
		}
		return true;
	}

	private static boolean isAllowed(CommandSender sender, Permissions permission) {
		// The node checked is the constant's toString, the same text that perms prints.
		if (sender.hasPermission(permission.toString())) {
			return true;
		}
		sender.sendMessage(ChatColor.RED + "You don't have permission to do that.");
		return false;
	}

	/**
	 * The sender as a player holding the node, else null after saying why.
	 */
	private static Player getAllowedPlayer(CommandSender sender, Permissions permission) {
		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED + "Only players can use this command.");
			return null;
		}
		// The player check comes first, so the console always gets the players-only message and
		// never the permission one.
		return isAllowed(sender, permission) ? (Player) sender : null;
	}
}
