// Stand-in for the Bukkit API (no registry serves it): listener priorities; the ordinal is the call order.
package org.bukkit.event;

public enum EventPriority {
	LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
