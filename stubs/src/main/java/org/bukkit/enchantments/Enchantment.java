// Stand-in for the Bukkit API (no registry serves it): an enchantment identified by its numeric id. Like a
// real server, the stand-in stops accepting new enchantments once it has started.
package org.bukkit.enchantments;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.inventory.ItemStack;

public abstract class Enchantment {
	private static final Map<Integer, Enchantment> BY_ID = new HashMap<Integer, Enchantment>();
	private static boolean acceptingNew = true;

	public static final Enchantment DURABILITY = new Enchantment(34) {
		@Override
		public String getName() {
			return "DURABILITY";
		}

		@Override
		public int getMaxLevel() {
			return 3;
		}

		@Override
		public int getStartLevel() {
			return 1;
		}

		@Override
		public EnchantmentTarget getItemTarget() {
			return EnchantmentTarget.BREAKABLE;
		}

		@Override
		public boolean isTreasure() {
			return false;
		}

		@Override
		public boolean isCursed() {
			return false;
		}

		@Override
		public boolean conflictsWith(Enchantment other) {
			return false;
		}

		@Override
		public boolean canEnchantItem(ItemStack item) {
			throw new UnsupportedOperationException("the stand-in does not model which items take an enchantment");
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

	public abstract int getMaxLevel();

	public abstract int getStartLevel();

	public abstract EnchantmentTarget getItemTarget();

	public abstract boolean isTreasure();

	public abstract boolean isCursed();

	public abstract boolean conflictsWith(Enchantment other);

	public abstract boolean canEnchantItem(ItemStack item);

	/**
	 * Throws IllegalArgumentException when the id is already taken, and IllegalStateException once the
	 * server has stopped accepting new enchantments.
	 */
	public static void registerEnchantment(Enchantment enchantment) {
		synchronized (BY_ID) {
			if (!acceptingNew)
				throw new IllegalStateException("No longer accepting new enchantments (can only be done by the server implementation)");
			if (BY_ID.containsKey(enchantment.getId()))
				throw new IllegalArgumentException("Cannot set already-set enchantment (id " + enchantment.getId() + ")");
			BY_ID.put(enchantment.getId(), enchantment);
		}
	}

	/** The server calls this once it has started, before it loads plug-ins. */
	public static void stopAcceptingRegistrations() {
		acceptingNew = false;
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
