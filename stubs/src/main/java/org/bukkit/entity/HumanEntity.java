// Stand-in for the Bukkit API: a human with an inventory and one open inventory window at a time.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class HumanEntity extends LivingEntity implements InventoryHolder {
	private final String name;
	private final PlayerInventory inventory = new PlayerInventory(this);
	private Inventory open;

	public HumanEntity(World world, Location location, EntityType type, String name) {
		super(world, location, type);
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public EntityEquipment getEquipment() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		return inventory.getItemInHand();
	}

	public void setItemInHand(ItemStack item) {
		inventory.setItemInHand(item);
	}

	/** The open window, or null when only the player's own inventory is open. */
	public Inventory getOpenWindow() {
		return open;
	}

	/**
	 * Closes the window already open first, as the server does. The API is not thread-safe: where a
	 * real server would race, this one refuses a window opened off the main thread.
	 */
	public void openInventory(Inventory inventory) {
		if (!Bukkit.isPrimaryThread()) throw new IllegalStateException("Inventory opened off the main thread");
		closeInventory();
		open = inventory;
	}

	public void closeInventory() {
		Inventory closing = open;
		if (closing == null) return;
		Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(closing, this));
		if (open == closing) open = null;
	}

	@Override
	public String toString() {
		return name;
	}
}
