// Stand-in for the Bukkit API: the kinds of item an enchantment applies to.
package org.bukkit.enchantments;

public enum EnchantmentTarget {
	ALL, BREAKABLE
}
