// Stand-in for the Bukkit API: a player starts or stops flying.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class PlayerToggleFlightEvent extends Event implements Cancellable {
	private final Player player;

	public PlayerToggleFlightEvent(Player player) {
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}
}
