// Stand-in for the Bukkit API: rows of letters, each letter an ingredient; a letter with no ingredient
// and a space are empty slots.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.material.MaterialData;

public class ShapedRecipe implements Recipe {
	private final ItemStack result;
	private String[] rows = new String[0];
	private final Map<Character, ItemStack> ingredients = new HashMap<Character, ItemStack>();

	public ShapedRecipe(ItemStack result) {
		this.result = result.clone();
	}

	public ItemStack getResult() {
		return result.clone();
	}

	/**
	 * Shapes are unchecked here; Bukkit rejects shapes beyond three rows or columns.
	 */
	public ShapedRecipe shape(String... shape) {
		rows = shape.clone();
		ingredients.clear();
		for (String row : rows) {
			for (char c : row.toCharArray()) {
				if (c != ' ') ingredients.put(c, null);
			}
		}
		return this;
	}

	public String[] getShape() {
		return rows.clone();
	}

	public ShapedRecipe setIngredient(char key, Material ingredient) {
		return setIngredient(key, new MaterialData(ingredient, (byte) 0));
	}

	public ShapedRecipe setIngredient(char key, MaterialData ingredient) {
		if (!ingredients.containsKey(key)) throw new IllegalArgumentException("Symbol does not appear in the shape: " + key);
		ingredients.put(key, ingredient.toItemStack(1));
		return this;
	}

	public Map<Character, ItemStack> getIngredientMap() {
		Map<Character, ItemStack> copy = new HashMap<Character, ItemStack>();
		for (Map.Entry<Character, ItemStack> e : ingredients.entrySet()) {
			copy.put(e.getKey(), e.getValue() == null ? null : e.getValue().clone());
		}
		return copy;
	}

	/**
	 * Matches only at the top left and never mirrored here; the game also finds smaller shapes
	 * shifted or mirrored.
	 */
	public boolean matches(ItemStack[] grid) {
		for (int i = 0; i < 9; i++) {
			String row = i / 3 < rows.length ? rows[i / 3] : "";
			ItemStack wanted = i % 3 < row.length() ? ingredients.get(row.charAt(i % 3)) : null;
			ItemStack given = grid[i];
			if (wanted == null ? given != null
					: given == null || given.getType() != wanted.getType() || given.getDurability() != wanted.getDurability()) {
				return false;
			}
		}
		return true;
	}
}
