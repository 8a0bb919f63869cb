// Stand-in for the Bukkit API (no registry serves it): a stack of items with amount, durability and meta.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.material.MaterialData;

public class ItemStack implements Cloneable {
	private Material type;
	private int amount;
	private short durability;
	private ItemMeta meta;

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this(type, amount, (short) 0);
	}

	public ItemStack(Material type, int amount, short damage) {
		setType(type);
		this.amount = amount;
		this.durability = damage;
	}

	public Material getType() {
		return type;
	}

	/** Keeps the meta (turned into the meta kind the new type uses). */
	public void setType(Material type) {
		if (type == null) throw new IllegalArgumentException("Material cannot be null");
		this.type = type;
		if (meta != null) meta = convert(meta);
	}

	public int getTypeId() {
		return type.getId();
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public short getDurability() {
		return durability;
	}

	public void setDurability(short durability) {
		this.durability = durability;
	}

	public MaterialData getData() {
		return new MaterialData(type, (byte) durability);
	}

	/** null for AIR; otherwise a copy of the stored meta, or a new empty one. */
	public ItemMeta getItemMeta() {
		if (type == Material.AIR) return null;
		return meta == null ? newMeta() : meta.clone();
	}

	/** Stores a copy; null or an empty meta clears it. */
	public boolean setItemMeta(ItemMeta itemMeta) {
		meta = itemMeta == null || itemMeta.isEmpty() ? null : convert(itemMeta);
		return true;
	}

	public boolean hasItemMeta() {
		return meta != null && !meta.isEmpty();
	}

	public void addEnchantment(Enchantment ench, int level) {
		addUnsafeEnchantment(ench, level);
	}

	public void addUnsafeEnchantment(Enchantment ench, int level) {
		if (meta == null) meta = newMeta();
		meta.addEnchant(ench, level, true);
	}

	/** Returns the old level, or 0 when the enchantment was not there. */
	public int removeEnchantment(Enchantment ench) {
		if (meta == null) return 0;
		int old = meta.getEnchantLevel(ench);
		meta.removeEnchant(ench);
		return old;
	}

	@Override
	public ItemStack clone() {
		try {
			ItemStack copy = (ItemStack) super.clone();
			if (meta != null) copy.meta = meta.clone();
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	/** Same type, durability and meta; the amount is ignored. */
	public boolean isSimilar(ItemStack other) {
		if (other == null) return false;
		if (other == this) return true;
		return type == other.type && durability == other.durability && Objects.equals(realMeta(), other.realMeta());
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ItemStack && ((ItemStack) o).amount == amount && isSimilar((ItemStack) o);
	}

	@Override
	public int hashCode() {
		return Objects.hash(type, amount, durability, realMeta());
	}

	@Override
	public String toString() {
		return "ItemStack{" + type + " x " + amount + (hasItemMeta() ? ", " + meta : "") + "}";
	}

	private ItemMeta realMeta() {
		return hasItemMeta() ? meta : null;
	}

	private boolean isLeather() {
		return type.name().startsWith("LEATHER_");
	}

	private ItemMeta newMeta() {
		return isLeather() ? new LeatherArmorMeta() : new ItemMeta();
	}

	/** A copy of the given meta, of the kind this item's type uses. */
	private ItemMeta convert(ItemMeta m) {
		if ((m instanceof LeatherArmorMeta) == isLeather()) return m.clone();
		ItemMeta target = newMeta();
		m.copyInto(target);
		return target;
	}
}
