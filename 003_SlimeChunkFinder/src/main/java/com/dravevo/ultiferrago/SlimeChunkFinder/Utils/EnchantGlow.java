package com.dravevo.ultiferrago.SlimeChunkFinder.Utils;

import org.bukkit.enchantments.Enchantment;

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

	/**
	 * The glow enchantment, registered on first use.
	 */
	public static Enchantment getGlow() {
		Enchantment glow = Enchantment.getById(GLOW_ID);
		if (glow == null) {
			glow = new EnchantGlow(GLOW_ID);
			Enchantment.registerEnchantment(glow);
		}
		return glow;
	}
}
