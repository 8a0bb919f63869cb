// Stand-in for the Bukkit API: an objective's display name and its scores per entry name.
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.OfflinePlayer;

public class Objective {
	private final Scoreboard scoreboard;
	private final String name;
	private String displayName;
	private DisplaySlot slot;
	private final Map<String, Integer> scores = new LinkedHashMap<String, Integer>();

	Objective(Scoreboard scoreboard, String name) {
		this.scoreboard = scoreboard;
		this.name = name;
		this.displayName = name;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public DisplaySlot getDisplaySlot() {
		return slot;
	}

	public void setDisplaySlot(DisplaySlot slot) {
		this.slot = slot;
		if (slot != null) scoreboard.show(this, slot);
	}

	public Score getScore(OfflinePlayer player) {
		return new Score(this, player.getName());
	}

	/** The entries that have a score, in the order they got one. */
	public Map<String, Integer> getScores() {
		return new LinkedHashMap<String, Integer>(scores);
	}

	void set(String entry, int score) {
		scores.put(entry, score);
	}

	Integer get(String entry) {
		return scores.get(entry);
	}

	void reset(String entry) {
		scores.remove(entry);
	}
}
