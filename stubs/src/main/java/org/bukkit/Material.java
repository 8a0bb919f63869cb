// Stand-in for the Bukkit API (no registry serves it): the materials the plug-ins name, with their 1.12 numeric ids.
package org.bukkit;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public enum Material {
	AIR(0), STONE(1), GRASS(2), DIRT(3), COBBLESTONE(4), WOOD(5), BEDROCK(7), SAND(12), GLASS(20),
	DISPENSER(23), WOOL(35), GOLD_BLOCK(41), IRON_BLOCK(42), TNT(46), DIAMOND_BLOCK(57), WORKBENCH(58),
	LEVER(69), THIN_GLASS(102), ENCHANTMENT_TABLE(116), ANVIL(145), STAINED_GLASS_PANE(160), BARRIER(166),
	IRON_AXE(258), APPLE(260), BOW(261), ARROW(262), COAL(263), DIAMOND(264), IRON_INGOT(265), GOLD_INGOT(266),
	IRON_SWORD(267), WOOD_SWORD(268), STONE_SWORD(272), DIAMOND_SWORD(276), STICK(280), GOLD_SWORD(283),
	GOLD_AXE(286), SULPHUR(289), WOOD_HOE(290), STONE_HOE(291), IRON_HOE(292), DIAMOND_HOE(293), GOLD_HOE(294),
	LEATHER_CHESTPLATE(299), CHAINMAIL_CHESTPLATE(303), IRON_CHESTPLATE(307), SIGN(323), REDSTONE(331),
	SNOW_BALL(332), LEATHER(334), PAPER(339), BOOK(340), SLIME_BALL(341), EGG(344), GLOWSTONE_DUST(348),
	INK_SACK(351), SUGAR(353), BLAZE_ROD(369), GOLD_NUGGET(371), NETHER_STALK(372), BLAZE_POWDER(377),
	BREWING_STAND_ITEM(379), EYE_OF_ENDER(381), FIREBALL(385), BOOK_AND_QUILL(386), EMERALD(388),
	POTATO_ITEM(392), GOLDEN_CARROT(396), NETHER_STAR(399), FIREWORK_CHARGE(402), ENCHANTED_BOOK(403),
	NAME_TAG(421);

	private static final Map<Integer, Material> BY_ID = new HashMap<Integer, Material>();
	private static final Map<String, Material> BY_NAME = new HashMap<String, Material>();

	static {
		for (Material m : values()) {
			BY_ID.put(m.id, m);
			BY_NAME.put(m.name(), m);
		}
	}

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public static Material getMaterial(int id) {
		return BY_ID.get(id);
	}

	public static Material getMaterial(String name) {
		// This stub matches the name in any case, whereas Bukkit's getMaterial(String) looks it up
		// exactly as given and leaves normalizing to matchMaterial.
		return name == null ? null : BY_NAME.get(name.toUpperCase(Locale.ROOT));
	}

	public boolean isBlock() {
		return id < 256;
	}

	/** Every block except AIR counts as solid; LEVER is not solid, as in Minecraft. */
	public boolean isSolid() {
		return isBlock() && this != AIR && this != LEVER;
	}
}
