// Stand-in for the Bukkit API: a click on a slot of an open window; raw slots past the window's size are the player's own.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event implements Cancellable {
	private final Inventory inventory;
	private final HumanEntity who;
	private final int rawSlot;
	private final InventoryAction action;
	private final ItemStack cursor;
	private final int hotbarButton;

	public InventoryClickEvent(Inventory inventory, HumanEntity who, int rawSlot, InventoryAction action, ItemStack cursor, int hotbarButton) {
		this.inventory = inventory;
		this.who = who;
		this.rawSlot = rawSlot;
		this.action = action;
		this.cursor = cursor;
		this.hotbarButton = hotbarButton;
	}

	public Inventory getInventory() {
		return inventory;
	}

	public HumanEntity getWhoClicked() {
		return who;
	}

	public int getRawSlot() {
		return rawSlot;
	}

	public ItemStack getCurrentItem() {
		int size = inventory.getSize();
		return rawSlot < size ? inventory.getItem(rawSlot) : who.getInventory().getItem(rawSlot - size);
	}

	public ItemStack getCursor() {
		return cursor;
	}

	public InventoryAction getAction() {
		return action;
	}

	/** The number key pressed (0 for key 1), or -1. */
	public int getHotbarButton() {
		return hotbarButton;
	}
}
