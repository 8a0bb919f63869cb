// Stand-in for the Bukkit API: a crafting grid was filled; the recipe it matched, or null when none did.
// Listeners may clear the result.
package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.Recipe;

public class PrepareItemCraftEvent extends Event {
	private final CraftingInventory grid;
	private final Recipe recipe;

	public PrepareItemCraftEvent(CraftingInventory grid, Recipe recipe) {
		this.grid = grid;
		this.recipe = recipe;
	}

	public CraftingInventory getInventory() {
		return grid;
	}

	public Recipe getRecipe() {
		return recipe;
	}
}
