// Stand-in for the Bukkit API: one entry's score in an objective.
package org.bukkit.scoreboard;

public class Score {
	private final Objective objective;
	private final String entry;

	Score(Objective objective, String entry) {
		this.objective = objective;
		this.entry = entry;
	}

	public int getScore() {
		Integer score = objective.get(entry);
		return score == null ? 0 : score;
	}

	public void setScore(int score) {
		objective.set(entry, score);
	}
}
