// Stand-in for the Bukkit API: taking the result of a crafting grid.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;

public class CraftItemEvent extends InventoryClickEvent {
	private final Recipe recipe;
	private final CraftingInventory grid;

	public CraftItemEvent(Recipe recipe, CraftingInventory grid, HumanEntity who) {
		// The action is always PICKUP_ALL here; in Bukkit it follows the click.
		super(grid, who, 0, InventoryAction.PICKUP_ALL, null, -1);
		this.recipe = recipe;
		this.grid = grid;
	}

	public Recipe getRecipe() {
		return recipe;
	}

	@Override
	public CraftingInventory getInventory() {
		return grid;
	}

	@Override
	public ItemStack getCurrentItem() {
		return grid.getResult();
	}
}
