// Stand-in for the Bukkit API: a left or right click, in the air or on a block.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;

public class PlayerInteractEvent extends Event implements Cancellable {
	private final Player player;
	private final Action action;
	private final ItemStack item;
	private final Block clicked;

	public PlayerInteractEvent(Player player, Action action, ItemStack item, Block clicked) {
		this.player = player;
		this.action = action;
		this.item = item;
		this.clicked = clicked;
	}

	public Player getPlayer() {
		return player;
	}

	public Action getAction() {
		return action;
	}

	/** The held stack itself (null for an empty hand), so changes to it stay in the hand. */
	public ItemStack getItem() {
		return item;
	}

	public Block getClickedBlock() {
		return clicked;
	}
}
