// Stand-in for the Bukkit API: a dropped item stack lying in the world.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;

public class Item extends Entity {
	private final ItemStack stack;
	private int pickupDelay;

	public Item(World world, Location location, ItemStack stack) {
		super(world, location, EntityType.DROPPED_ITEM);
		this.stack = stack;
	}

	public ItemStack getItemStack() {
		return stack;
	}

	public void setPickupDelay(int ticks) {
		pickupDelay = ticks;
	}
}
