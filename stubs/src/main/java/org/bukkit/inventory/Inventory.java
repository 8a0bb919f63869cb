// Stand-in for the Bukkit API: a titled inventory of 0 to 54 slots; slots hold the stacks themselves, so a
// change made to a stack got from a slot stays in the inventory, while stacks put in are copied.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

public class Inventory {
	private final String title;
	protected final ItemStack[] slots;

	public Inventory(InventoryHolder holder, int size, String title) {
		if (size < 0 || size > 54) throw new IllegalArgumentException("size " + size);
		this.title = title;
		this.slots = new ItemStack[size];
	}

	public String getTitle() {
		return title;
	}

	public String getName() {
		return title;
	}

	public int getSize() {
		return slots.length;
	}

	public ItemStack getItem(int slot) {
		return slots[slot];
	}

	public void setItem(int slot, ItemStack item) {
		slots[slot] = item == null || item.getType() == Material.AIR ? null : item.clone();
	}

	/** A copy of the slots, null for the empty ones. */
	public ItemStack[] getContents() {
		return slots.clone();
	}

	public void clear() {
		for (int i = 0; i < slots.length; i++) slots[i] = null;
	}

	/** Tops up similar stacks to 64, then fills empty slots; gives back what did not fit. */
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
		for (int i = 0; i < items.length; i++) {
			ItemStack item = items[i];
			if (item == null || item.getType() == Material.AIR) continue;
			int amount = item.getAmount();
			for (int s = 0; s < slots.length && amount > 0; s++) {
				if (slots[s] != null && slots[s].isSimilar(item) && slots[s].getAmount() < 64) {
					int moved = Math.min(amount, 64 - slots[s].getAmount());
					slots[s].setAmount(slots[s].getAmount() + moved);
					amount -= moved;
				}
			}
			for (int s = 0; s < slots.length && amount > 0; s++) {
				if (slots[s] == null) {
					slots[s] = item.clone();
					slots[s].setAmount(Math.min(amount, 64));
					amount -= slots[s].getAmount();
				}
			}
			if (amount > 0) {
				ItemStack rest = item.clone();
				rest.setAmount(amount);
				left.put(i, rest);
			}
		}
		return left;
	}

	/** Removes every stack equal to item (type, data, meta and amount). */
	public void remove(ItemStack item) {
		for (int s = 0; s < slots.length; s++) {
			if (slots[s] != null && slots[s].equals(item)) slots[s] = null;
		}
	}
}
