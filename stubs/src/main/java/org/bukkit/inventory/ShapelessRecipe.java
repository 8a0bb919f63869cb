// Stand-in for the Bukkit API: ingredients in any slots.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.material.MaterialData;

public class ShapelessRecipe implements Recipe {
	private final ItemStack result;
	private final List<ItemStack> ingredients = new ArrayList<ItemStack>();

	public ShapelessRecipe(ItemStack result) {
		this.result = result.clone();
	}

	public ItemStack getResult() {
		return result.clone();
	}

	public ShapelessRecipe addIngredient(Material ingredient) {
		return addIngredient(1, ingredient);
	}

	public ShapelessRecipe addIngredient(int count, Material ingredient) {
		return addIngredient(count, new MaterialData(ingredient, (byte) 0));
	}

	/**
	 * Any count is accepted here; Bukkit throws when the total would exceed nine ingredients.
	 */
	public ShapelessRecipe addIngredient(int count, MaterialData ingredient) {
		for (int i = 0; i < count; i++) ingredients.add(ingredient.toItemStack(1));
		return this;
	}

	public List<ItemStack> getIngredientList() {
		List<ItemStack> copy = new ArrayList<ItemStack>();
		for (ItemStack item : ingredients) copy.add(item.clone());
		return copy;
	}

	public boolean matches(ItemStack[] grid) {
		List<ItemStack> wanted = getIngredientList();
		for (ItemStack given : grid) {
			if (given == null) continue;
			ItemStack found = null;
			for (ItemStack w : wanted) {
				if (w.getType() == given.getType() && w.getDurability() == given.getDurability()) found = w;
			}
			if (found == null) return false;
			wanted.remove(found);
		}
		return wanted.isEmpty();
	}
}
