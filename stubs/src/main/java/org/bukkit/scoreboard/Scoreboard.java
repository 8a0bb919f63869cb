// Stand-in for the Bukkit API: objectives by name, one of them shown in the sidebar.
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.OfflinePlayer;

public class Scoreboard {
	private final Map<String, Objective> objectives = new LinkedHashMap<String, Objective>();

	/**
	 * The criteria is not stored here; in Bukkit it becomes the objective's criteria and can be
	 * read back with getCriteria.
	 */
	public Objective registerNewObjective(String name, String criteria) {
		if (objectives.containsKey(name)) throw new IllegalArgumentException("An objective of name '" + name + "' already exists");
		Objective objective = new Objective(this, name);
		objectives.put(name, objective);
		return objective;
	}

	public Objective getObjective(String name) {
		return objectives.get(name);
	}

	public Objective getObjective(DisplaySlot slot) {
		for (Objective objective : objectives.values()) {
			if (objective.getDisplaySlot() == slot) return objective;
		}
		return null;
	}

	void show(Objective shown, DisplaySlot slot) {
		for (Objective objective : objectives.values()) {
			if (objective != shown && objective.getDisplaySlot() == slot) objective.setDisplaySlot(null);
		}
	}

	public void resetScores(OfflinePlayer player) {
		for (Objective objective : objectives.values()) {
			objective.reset(player.getName());
		}
	}
}
