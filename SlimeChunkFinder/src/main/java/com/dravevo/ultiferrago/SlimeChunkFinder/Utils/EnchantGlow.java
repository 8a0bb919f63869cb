package com.dravevo.ultiferrago.SlimeChunkFinder.Utils;

import java.lang.reflect.Field;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.enchantments.EnchantmentTarget;
import org.bukkit.inventory.ItemStack;

/**
 * An enchantment with no effect: an item that carries it only glows.
 */
public class EnchantGlow extends Enchantment {

	/**
	 * Above every enchantment id the game uses.
	 */
	private static final int GLOW_ID = 200;

	public EnchantGlow(int id) {
		super(id);
	}

	@Override
	public String getName() {
		return "Glow";
	}

	@Override
	public int getMaxLevel() {
		return 1;
	}

	@Override
	public int getStartLevel() {
		return 1;
	}

	@Override
	public EnchantmentTarget getItemTarget() {
		return EnchantmentTarget.ALL;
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
		return true;
	}

	/**
	 * The glow enchantment, registered on first use. A started server accepts no new enchantments,
	 * so the registry is opened for this one and closed again.
	 */
	public static Enchantment getGlow() {
		Enchantment glow = Enchantment.getById(GLOW_ID);
		if (glow == null) {
			glow = new EnchantGlow(GLOW_ID);
			try {
				Field acceptingNew = Enchantment.class.getDeclaredField("acceptingNew");
				acceptingNew.setAccessible(true);
				acceptingNew.set(null, true);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("Could not register the glow enchantment", e);
			}
			Enchantment.registerEnchantment(glow);
			Enchantment.stopAcceptingRegistrations();
		}
		return glow;
	}
}
