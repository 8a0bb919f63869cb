// Stand-in for the Bukkit API (no registry serves it): where a scoreboard objective is shown.
package org.bukkit.scoreboard;

public enum DisplaySlot {
	BELOW_NAME, PLAYER_LIST, SIDEBAR
}
