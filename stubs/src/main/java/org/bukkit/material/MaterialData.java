// Stand-in for the Bukkit API (no registry serves it): a material with its data byte.
package org.bukkit.material;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class MaterialData {
	private final Material type;
	/**
	 * Final here, so the data byte never changes after construction, unlike Bukkit, whose setData
	 * changes it.
	 */
	private final byte data;

	public MaterialData(Material type, byte data) {
		this.type = type;
		this.data = data;
	}

	public Material getItemType() {
		return type;
	}

	public byte getData() {
		return data;
	}

	public ItemStack toItemStack(int amount) {
		return new ItemStack(type, amount, data);
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof MaterialData)) return false;
		MaterialData m = (MaterialData) o;
		return type == m.type && data == m.data;
	}

	@Override
	public int hashCode() {
		return (type == null ? 0 : type.hashCode()) * 31 + data;
	}

	@Override
	public String toString() {
		return type + "(" + data + ")";
	}
}
