// Stand-in for the Bukkit API: what an entity holds and wears.
package org.bukkit.inventory;

public interface EntityEquipment {
	ItemStack getItemInMainHand();

	ItemStack getChestplate();
}
