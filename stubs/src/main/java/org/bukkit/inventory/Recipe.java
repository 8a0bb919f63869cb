// Stand-in for the Bukkit API: a crafting recipe.
package org.bukkit.inventory;

public interface Recipe {
	ItemStack getResult();

	/** Whether the 3 x 3 grid (null for empty slots) crafts this recipe. */
	boolean matches(ItemStack[] grid);
}
