// Stand-in for the Bukkit API: 36 slots (0 to 8 the hotbar), the held slot and a chestplate.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;

public class PlayerInventory extends Inventory implements EntityEquipment {
	private int heldSlot;
	private ItemStack chestplate;

	public PlayerInventory(HumanEntity holder) {
		super(holder, 36, "Inventory");
	}

	public int getHeldItemSlot() {
		return heldSlot;
	}

	public void setHeldItemSlot(int slot) {
		if (slot < 0 || slot > 8) throw new IllegalArgumentException("hotbar slot " + slot);
		heldSlot = slot;
	}

	/** An empty hand gives an AIR stack, never null. */
	public ItemStack getItemInHand() {
		return slots[heldSlot] == null ? new ItemStack(Material.AIR) : slots[heldSlot];
	}

	public void setItemInHand(ItemStack item) {
		setItem(heldSlot, item);
	}

	public ItemStack getItemInMainHand() {
		return getItemInHand();
	}

	public ItemStack getChestplate() {
		return chestplate;
	}

	public void setChestplate(ItemStack item) {
		chestplate = item == null || item.getType() == Material.AIR ? null : item.clone();
	}
}
