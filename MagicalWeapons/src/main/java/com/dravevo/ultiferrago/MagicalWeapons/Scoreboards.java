/*
 * Keeps a sidebar scoreboard for each player that shows the charge of the weapon in their hand,
 * the charge of a jetpack worn as a chestplate, and their spell book mana. Two static maps keyed
 * by Player hold each player's scoreboard and the last value written for each row. The first
 * updatePlayer call for an unknown player only registers them, so their rows first appear on the
 * next call. After that, a row is written only when its value is missing from the cache or has
 * changed, and it is reset once the item is gone.
 */
package com.dravevo.ultiferrago.MagicalWeapons;

import com.dravevo.ultiferrago.MagicalWeapons.items.Flamethrower;
import com.dravevo.ultiferrago.MagicalWeapons.items.Hammer;
import com.dravevo.ultiferrago.MagicalWeapons.items.Jetpack;
import com.dravevo.ultiferrago.MagicalWeapons.items.RocketLauncher;
import com.dravevo.ultiferrago.MagicalWeapons.items.SniperRifle;
import com.dravevo.ultiferrago.MagicalWeapons.items.SpellBook;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

class Scoreboards
{
	/**
	 * TITLE is the objective's name, criteria and display name, and updatePlayer finds the
	 * objective again through getObjective(TITLE), so these must stay equal.
	 */
	private static final String TITLE = ChatColor.GOLD.toString() + ChatColor.BOLD + "Stats:";
	private static final String HAMMER = "Hammer of Notch";
	private static final String MANA = ChatColor.BLUE.toString() + ChatColor.BOLD + "MANA";
	private static final String JETPACK = "Jetpack";
	private static final String SNIPER_RIFLE = "Sniper rifle";
	private static final String ROCKET_LAUNCHER = "Rocket launcher";
	private static final String FLAMETHROWER = "Flamethrower";

	/**
	 * Entries stay here until unregisterPlayer removes them; both maps must gain and lose a player
	 * together, since updatePlayer needs the player in both.
	 */
	private static HashMap<Player, Scoreboard> scoreboards = new HashMap<Player, Scoreboard>();
	private static HashMap<Player, HashMap<String, Integer>> playersStats = new HashMap<Player, HashMap<String, Integer>>();

	static boolean areEnabled()
	{
		return MWConfig.getBoolean("use-scoreboards");
	}

	static void registerPlayer(Player player)
	{
		// Every player gets a fresh scoreboard, so each sidebar shows only that player's own
		// stats.
		Scoreboard scoreboard = Bukkit.getScoreboardManager().getNewScoreboard();
		scoreboards.put(player, scoreboard);
		// The stats cache starts empty, so the first update writes every row that applies to the
		// player.
		playersStats.put(player, new HashMap<String, Integer>());
		Objective objective = scoreboard.registerNewObjective(TITLE, TITLE);
		objective.setDisplaySlot(DisplaySlot.SIDEBAR);
		objective.setDisplayName(TITLE);
		player.setScoreboard(scoreboard);
	}

	static void unregisterPlayer(Player player)
	{
		scoreboards.remove(player);
		playersStats.remove(player);
	}

	static void updatePlayer(Player player)
	{
		// If either map lacks the player, the board is only built and shown on this call; the rows
		// are filled on the next scheduled call.
		if (scoreboards.containsKey(player) && playersStats.containsKey(player))
		{
			Scoreboard scoreboard = scoreboards.get(player);
			HashMap<String, Integer> playerStats = playersStats.get(player);
			ItemStack item = player.getItemInHand();
			ItemStack chestplate = player.getInventory().getChestplate();

			if (Hammer.isHammer(item))
			{
				// The row is written when no value is cached or the cached value differs. For
				// example, with 40 cached and a charge of 35, the code stores and shows 35; if the
				// charge is still 35 on the next call, nothing is written.
				if ((playerStats.containsKey(HAMMER) && Hammer.getCharge(item) != playerStats.get(HAMMER)) || !playerStats.containsKey(HAMMER))
				{
					playerStats.put(HAMMER, Hammer.getCharge(item));
					// Each row is a score entry named after its label through getOfflinePlayer;
					// resetScores with the same name removes the row in the else branch.
					scoreboard.getObjective(TITLE).getScore(Bukkit.getOfflinePlayer(HAMMER)).setScore(playerStats.get(HAMMER));
				}
			}
			else if (playerStats.containsKey(HAMMER))
			{
				playerStats.remove(HAMMER);
				scoreboard.resetScores(Bukkit.getOfflinePlayer(HAMMER));
			}

			if (SniperRifle.isSniperRifle(item))
			{
				if ((playerStats.containsKey(SNIPER_RIFLE) && SniperRifle.getCharge(item) != playerStats.get(SNIPER_RIFLE)) || !playerStats.containsKey(SNIPER_RIFLE))
				{
					playerStats.put(SNIPER_RIFLE, SniperRifle.getCharge(item));
					scoreboard.getObjective(TITLE).getScore(Bukkit.getOfflinePlayer(SNIPER_RIFLE)).setScore(playerStats.get(SNIPER_RIFLE));
				}
			}
			else if (playerStats.containsKey(SNIPER_RIFLE))
			{
				playerStats.remove(SNIPER_RIFLE);
				scoreboard.resetScores(Bukkit.getOfflinePlayer(SNIPER_RIFLE));
			}

			if (RocketLauncher.isRocketLauncher(item))
			{
				if ((playerStats.containsKey(ROCKET_LAUNCHER) && RocketLauncher.getCharge(item) != playerStats.get(ROCKET_LAUNCHER)) || !playerStats.containsKey(ROCKET_LAUNCHER))
				{
					playerStats.put(ROCKET_LAUNCHER, RocketLauncher.getCharge(item));
					scoreboard.getObjective(TITLE).getScore(Bukkit.getOfflinePlayer(ROCKET_LAUNCHER)).setScore(playerStats.get(ROCKET_LAUNCHER));
				}
			}
			else if (playerStats.containsKey(ROCKET_LAUNCHER))
			{
				playerStats.remove(ROCKET_LAUNCHER);
				scoreboard.resetScores(Bukkit.getOfflinePlayer(ROCKET_LAUNCHER));
			}

			if (Flamethrower.isFlamethrower(item))
			{
				if ((playerStats.containsKey(FLAMETHROWER) && Flamethrower.getCharge(item) != playerStats.get(FLAMETHROWER)) || !playerStats.containsKey(FLAMETHROWER))
				{
					playerStats.put(FLAMETHROWER, Flamethrower.getCharge(item));
					scoreboard.getObjective(TITLE).getScore(Bukkit.getOfflinePlayer(FLAMETHROWER)).setScore(playerStats.get(FLAMETHROWER));
				}
			}
			else if (playerStats.containsKey(FLAMETHROWER))
			{
				playerStats.remove(FLAMETHROWER);
				scoreboard.resetScores(Bukkit.getOfflinePlayer(FLAMETHROWER));
			}

			// The jetpack is read from the chestplate slot rather than the hand, so its row stays
			// visible while it is worn.
			if (Jetpack.isJetpack(chestplate))
			{
				if ((playerStats.containsKey(JETPACK) && Jetpack.getCharge(chestplate) != playerStats.get(JETPACK)) || !playerStats.containsKey(JETPACK))
				{
					playerStats.put(JETPACK, Jetpack.getCharge(chestplate));
					scoreboard.getObjective(TITLE).getScore(Bukkit.getOfflinePlayer(JETPACK)).setScore(playerStats.get(JETPACK));
				}
			}
			else if (playerStats.containsKey(JETPACK))
			{
				playerStats.remove(JETPACK);
				scoreboard.resetScores(Bukkit.getOfflinePlayer(JETPACK));
			}
			
			// Mana is shown whenever hasSpellBook is true for the player, not only for the held
			// item; the nested ifs follow the same write-on-change rule as the rows above.
			if (SpellBook.hasSpellBook(player))
			{
				if (playerStats.containsKey(MANA))
				{
					if (SpellBook.getMana(player) != playerStats.get(MANA))
					{
						playerStats.put(MANA, SpellBook.getMana(player));
						scoreboard.getObjective(TITLE).getScore(Bukkit.getOfflinePlayer(MANA)).setScore(playerStats.get(MANA));
					}
				} else
				{
					playerStats.put(MANA, SpellBook.getMana(player));
					scoreboard.getObjective(TITLE).getScore(Bukkit.getOfflinePlayer(MANA)).setScore(playerStats.get(MANA));
				}
			}
			else if (playerStats.containsKey(MANA))
			{
				playerStats.remove(MANA);
				scoreboard.resetScores(Bukkit.getOfflinePlayer(MANA));
			}
		}
		else registerPlayer(player);
	}
}
