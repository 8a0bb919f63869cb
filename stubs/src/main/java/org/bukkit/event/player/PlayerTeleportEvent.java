// Stand-in for the Bukkit API: only its teleport causes are used.
package org.bukkit.event.player;

public class PlayerTeleportEvent {
	public enum TeleportCause {
		PLUGIN, COMMAND, UNKNOWN
	}
}
