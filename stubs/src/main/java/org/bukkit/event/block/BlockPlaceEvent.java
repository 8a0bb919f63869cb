// Stand-in for the Bukkit API: a player places the held item as a block.
package org.bukkit.event.block;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class BlockPlaceEvent extends Event implements Cancellable {
	private final ItemStack itemInHand;
	private final Player player;

	public BlockPlaceEvent(ItemStack itemInHand, Player player) {
		this.itemInHand = itemInHand;
		this.player = player;
	}

	public ItemStack getItemInHand() {
		return itemInHand;
	}

	public Player getPlayer() {
		return player;
	}
}
