// Stand-in for the Bukkit API: an online player, driven from the stand-in server's console.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.scoreboard.Scoreboard;

public class Player extends HumanEntity implements CommandSender, OfflinePlayer {
	private final boolean op;
	private final Set<String> permissions = new HashSet<String>();
	private boolean sneaking;
	private boolean allowFlight;
	private boolean flying;
	/**
	 * Always survival in this stub; Bukkit reports the player's current mode.
	 */
	private final GameMode gameMode = GameMode.SURVIVAL;
	private int totalExperience;
	private int level;
	private float exp;
	private Scoreboard scoreboard;

	public Player(World world, Location location, String name, boolean op) {
		super(world, location, EntityType.PLAYER, name);
		this.op = op;
	}

	public void sendMessage(String message) {
		for (String line : message.split("\n")) {
			Bukkit.getServer().print("[to " + getName() + "] " + ChatColor.stripColor(line));
		}
	}

	/** An op holds every node; anyone else the nodes granted to them. */
	public boolean hasPermission(String node) {
		return op || permissions.contains(node);
	}

	public void addPermission(String node) {
		permissions.add(node);
	}

	public boolean performCommand(String command) {
		return Bukkit.getServer().dispatchCommand(this, command);
	}

	public boolean isSneaking() {
		return sneaking;
	}

	public void setSneaking(boolean sneaking) {
		this.sneaking = sneaking;
	}

	public boolean getAllowFlight() {
		return allowFlight;
	}

	public void setAllowFlight(boolean allowFlight) {
		this.allowFlight = allowFlight;
	}

	public boolean isFlying() {
		return flying;
	}

	/**
	 * Flying is set even when flight is not allowed in this stub, unlike Bukkit, which throws.
	 */
	public void setFlying(boolean value) {
		flying = value;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public int getTotalExperience() {
		return totalExperience;
	}

	public void setTotalExperience(int exp) {
		totalExperience = exp;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setExp(float exp) {
		this.exp = exp;
	}

	/**
	 * Only the total grows in this stub; Bukkit also raises the level and progress.
	 */
	public void giveExp(int amount) {
		totalExperience += amount;
	}

	public Scoreboard getScoreboard() {
		return scoreboard;
	}

	public void setScoreboard(Scoreboard scoreboard) {
		this.scoreboard = scoreboard;
	}
}
