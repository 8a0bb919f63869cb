// Stand-in for the Bukkit API (no registry serves it): an enchantment identified by its numeric id.
package org.bukkit.enchantments;

import java.util.HashMap;
import java.util.Map;

public abstract class Enchantment {
	private static final Map<Integer, Enchantment> BY_ID = new HashMap<Integer, Enchantment>();

	public static final Enchantment DURABILITY = new Enchantment(34) {
		@Override
		public String getName() {
			return "DURABILITY";
		}
	};

	static {
		registerEnchantment(DURABILITY);
	}

	private final int id;

	public Enchantment(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public abstract String getName();

	/** Throws IllegalArgumentException when the id is already taken. */
	public static void registerEnchantment(Enchantment enchantment) {
		synchronized (BY_ID) {
			if (BY_ID.containsKey(enchantment.getId()))
				throw new IllegalArgumentException("Cannot set already-set enchantment (id " + enchantment.getId() + ")");
			BY_ID.put(enchantment.getId(), enchantment);
		}
	}

	public static Enchantment getById(int id) {
		synchronized (BY_ID) {
			return BY_ID.get(id);
		}
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Enchantment && ((Enchantment) o).id == id;
	}

	@Override
	public int hashCode() {
		return id;
	}

	@Override
	public String toString() {
		return getName();
	}
}
