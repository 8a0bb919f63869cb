// Stand-in for the Bukkit API (no registry serves it): an item's display name, lore, enchantments and flags.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;

public class ItemMeta implements Cloneable {
	private String displayName;
	private List<String> lore;
	private LinkedHashMap<Enchantment, Integer> enchants = new LinkedHashMap<Enchantment, Integer>();
	private EnumSet<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);

	public String getDisplayName() {
		return displayName;
	}

	/** null clears the name. */
	public void setDisplayName(String name) {
		displayName = name;
	}

	public boolean hasDisplayName() {
		return displayName != null;
	}

	/** A new copy of the lore, or null when none is set. */
	public List<String> getLore() {
		return lore == null ? null : new ArrayList<String>(lore);
	}

	/** Stores a copy; null clears the lore. */
	public void setLore(List<String> lore) {
		this.lore = lore == null ? null : new ArrayList<String>(lore);
	}

	public boolean hasLore() {
		return lore != null && !lore.isEmpty();
	}

	public void addItemFlags(ItemFlag... itemFlags) {
		for (ItemFlag f : itemFlags) flags.add(f);
	}

	public boolean hasEnchants() {
		return !enchants.isEmpty();
	}

	public boolean hasEnchant(Enchantment ench) {
		return enchants.containsKey(ench);
	}

	public int getEnchantLevel(Enchantment ench) {
		Integer level = enchants.get(ench);
		return level == null ? 0 : level;
	}

	public Map<Enchantment, Integer> getEnchants() {
		return new LinkedHashMap<Enchantment, Integer>(enchants);
	}

	/** Returns true when the meta changed. Levels are not checked here. */
	public boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
		Integer old = enchants.put(ench, level);
		return old == null || old != level;
	}

	public boolean removeEnchant(Enchantment ench) {
		return enchants.remove(ench) != null;
	}

	/** True when nothing at all is set. */
	public boolean isEmpty() {
		return displayName == null && !hasLore() && enchants.isEmpty() && flags.isEmpty();
	}

	/** Copies name, lore, enchantments and flags of this meta into another one. */
	public void copyInto(ItemMeta target) {
		target.displayName = displayName;
		target.lore = lore == null ? null : new ArrayList<String>(lore);
		target.enchants = new LinkedHashMap<Enchantment, Integer>(enchants);
		target.flags = EnumSet.copyOf(flags);
	}

	@Override
	public ItemMeta clone() {
		try {
			ItemMeta copy = (ItemMeta) super.clone();
			copyInto(copy);
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	/** Empty lore and no lore count as the same. */
	@Override
	public boolean equals(Object o) {
		if (o == null || o.getClass() != getClass()) return false;
		ItemMeta m = (ItemMeta) o;
		return Objects.equals(displayName, m.displayName) && Objects.equals(loreOrNull(), m.loreOrNull())
				&& enchants.equals(m.enchants) && flags.equals(m.flags);
	}

	@Override
	public int hashCode() {
		return Objects.hash(displayName, loreOrNull(), enchants, flags);
	}

	private List<String> loreOrNull() {
		return hasLore() ? lore : null;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "{name=" + displayName + ", lore=" + lore + ", enchants=" + enchants
				+ ", flags=" + flags + "}";
	}
}
