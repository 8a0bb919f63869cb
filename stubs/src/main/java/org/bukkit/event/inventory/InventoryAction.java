// Stand-in for the Bukkit API (no registry serves it): what an inventory click does.
package org.bukkit.event.inventory;

public enum InventoryAction {
	NOTHING, PICKUP_ALL, SWAP_WITH_CURSOR, HOTBAR_MOVE_AND_READD, HOTBAR_SWAP, PLACE_ALL
}
