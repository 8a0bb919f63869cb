// Stand-in for the Bukkit API: a 3 x 3 crafting grid and its result slot.
package org.bukkit.inventory;

public class CraftingInventory extends Inventory {
	private ItemStack result;

	public CraftingInventory(ItemStack[] matrix) {
		super(null, 9, "Crafting");
		for (int i = 0; i < 9; i++) slots[i] = matrix[i];
	}

	public ItemStack[] getMatrix() {
		return getContents();
	}

	public ItemStack getResult() {
		return result;
	}

	public void setResult(ItemStack result) {
		this.result = result;
	}
}
