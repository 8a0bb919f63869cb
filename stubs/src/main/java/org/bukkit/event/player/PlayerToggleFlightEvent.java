// Stand-in for the Bukkit API: a player starts or stops flying.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class PlayerToggleFlightEvent extends Event implements Cancellable {
	private final Player player;
	private final boolean isFlying;

	public PlayerToggleFlightEvent(Player player, boolean isFlying) {
		this.player = player;
		this.isFlying = isFlying;
	}

	/** Whether the player would fly after the toggle. */
	public boolean isFlying() {
		return isFlying;
	}

	public Player getPlayer() {
		return player;
	}
}
