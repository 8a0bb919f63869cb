/*
 * Crafts each of the eleven grids as an op and as a plain player. The op must get the named
 * result, and the plain player's crafting must be cancelled. It then grants one mw.craft node and
 * crafts again.
 */
package com.dravevo.ultiferrago.MagicalWeapons;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CraftingTest extends ServerTest {
	/**
	 * Each row is a 3x3 grid, with rows split by spaces, slots by commas and "-" for empty. It is
	 * paired with the expected printout of the result: material, amount and quoted name.
	 */
	private static final String[][] RECIPES = {
			{ "LEATHER,-,LEATHER LEATHER,LEATHER,LEATHER EYE_OF_ENDER,EYE_OF_ENDER,EYE_OF_ENDER", "LEATHER_CHESTPLATE x1 \"Ender cloak\"" },
			{ "GOLD_BLOCK,GOLD_BLOCK,GOLD_BLOCK -,BLAZE_ROD,- -,BLAZE_ROD,-", "GOLD_AXE x1 \"Hammer of Notch\"" },
			{ "BOOK,SUGAR,- REDSTONE,GLOWSTONE_DUST,- -,-,-", "ENCHANTED_BOOK x1 \"Spell book\"" },
			{ "TNT,-,- -,DIAMOND_SWORD,- -,-,-", "DIAMOND_SWORD x1 \"TNT sword\"" },
			{ "IRON_INGOT,REDSTONE,IRON_INGOT IRON_INGOT,IRON_INGOT,IRON_INGOT BLAZE_ROD,-,BLAZE_ROD", "CHAINMAIL_CHESTPLATE x1 \"Jetpack\"" },
			{ "THIN_GLASS,EYE_OF_ENDER,THIN_GLASS DISPENSER,IRON_INGOT,IRON_INGOT IRON_INGOT,LEVER,-", "IRON_HOE x1 \"Sniper rifle\"" },
			{ "IRON_INGOT,IRON_INGOT,EYE_OF_ENDER DISPENSER,-,- IRON_INGOT,IRON_INGOT,LEVER", "DIAMOND_HOE x1 \"Rocket launcher\"" },
			{ "GOLD_INGOT,GOLD_INGOT,GOLD_INGOT DISPENSER,BLAZE_ROD,BLAZE_ROD GOLD_INGOT,LEVER,-", "STONE_HOE x1 \"Flamethrower\"" },
			{ "SULPHUR,POTATO_ITEM,SULPHUR -,-,- -,-,-", "SLIME_BALL x1 \"Frag grenade\"" },
			{ "SULPHUR,-,- BLAZE_POWDER,-,- POTATO_ITEM,-,-", "SLIME_BALL x1 \"Incendiary grenade\"" },
			{ "-,-,- -,-,- NETHER_STALK,POTATO_ITEM,SULPHUR", "SLIME_BALL x1 \"Flash grenade\"" } };

	@Test
	public void eachRecipeCraftsItsItemOnlyWithTheCraftNode() throws Exception {
		run("join Jo op", "join Kim");
		for (String[] recipe : RECIPES) {
			// The expected result doubles as the assertion message, so a failure names the item
			// whose recipe broke.
			assertTrue(recipe[1], run("Jo craft " + recipe[0]).startsWith("Jo crafted " + recipe[1]));
			String out = run("Kim craft " + recipe[0]);
			assertTrue(recipe[1], out.startsWith("crafting " + recipe[1]) && out.contains(" was cancelled"));
		}
		// RECIPES[1] is the hammer grid, which matches the mw.craft.hammer node granted just
		// before.
		assertTrue(run("perm Kim mw.craft.hammer", "Kim craft " + RECIPES[1][0]).contains("Kim crafted GOLD_AXE x1 \"Hammer of Notch\""));
	}
}
