/*
 * Checks three rules without starting a server. Slime chunks come from the world seed and occur in
 * about one chunk in ten. itemMatch compares every visible property of two items. Hidden strings
 * survive after visible text and vanish when colours are stripped.
 */
package com.dravevo.ultiferrago.SlimeChunkFinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.Test;

import com.dravevo.ultiferrago.SlimeChunkFinder.Handlers.RecipeHandler;
import com.dravevo.ultiferrago.SlimeChunkFinder.Utils.EnchantGlow;
import com.dravevo.ultiferrago.SlimeChunkFinder.Utils.HiddenStringUtil;

/** The slime-chunk rule, item matching and hidden strings. */
public class RulesTest {
	/** The slime chunks of seed 12345 with x and z from -5 to 5. */
	private static final Set<String> SLIME = new HashSet<String>(Arrays.asList("-5,2", "-4,0", "-2,-4", "-2,1",
			"-2,4", "-1,2", "0,-2", "3,0", "3,5", "4,-5", "4,-3", "4,1", "5,-3"));

	/**
	 * Scans chunks -5 to 5 on both axes and requires the Location overload to agree with the chunk
	 * overload at a point inside each chunk. For x = -1 that point is -16 + 15.9 = -0.1, which
	 * must still fall in chunk -1.
	 */
	private static Set<String> slimeChunks(World world) {
		Set<String> found = new HashSet<String>();
		for (int x = -5; x <= 5; x++) {
			for (int z = -5; z <= 5; z++) {
				boolean slime = SlimeChunkFinder.isSlimeChunk(world.getChunkAt(x, z));
				assertEquals(slime, SlimeChunkFinder.isSlimeChunk(new Location(world, x * 16 + 15.9, 70, z * 16 + 0.1)));
				if (slime) found.add(x + "," + z);
			}
		}
		return found;
	}

	@Test
	public void slimeChunksFollowTheWorldSeed() {
		// Seed 12345 must yield exactly the listed chunks, and another seed a different set.
		assertEquals(SLIME, slimeChunks(new World(null, "world", 12345)));
		assertNotEquals(SLIME, slimeChunks(new World(null, "other", 54321)));
	}

	@Test
	public void aboutOneChunkInTenIsASlimeChunk() {
		// The grid from -100 to 99 on both axes is 200 by 200, or 40000 chunks.
		World world = new World(null, "world", 12345);
		int slime = 0;
		for (int x = -100; x < 100; x++) {
			for (int z = -100; z < 100; z++) {
				if (SlimeChunkFinder.isSlimeChunk(world.getChunkAt(x, z))) slime++;
			}
		}
		// One in ten of 40000 is 4000, and the check allows 10% either side of it.
		assertTrue(String.valueOf(slime), slime > 3600 && slime < 4400);
	}

	/**
	 * Builds a sulphur item with the given name and lore, and adds the enchantment at level 1 only
	 * when one is given.
	 */
	private static ItemStack item(String name, List<String> lore, Enchantment enchantment) {
		ItemStack item = new ItemStack(Material.SULPHUR);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		meta.setLore(lore);
		item.setItemMeta(meta);
		if (enchantment != null) item.addEnchantment(enchantment, 1);
		return item;
	}

	@Test
	public void itemMatchComparesTypeAmountNameLoreAndEnchantments() {
		// The empty first line makes lore position matter in the checks below.
		List<String> lore = Arrays.asList("", "Magic");
		ItemStack full = item("Dust", lore, EnchantGlow.getGlow());
		// Two nulls match, but a null never matches an item, in either order.
		assertTrue(RecipeHandler.itemMatch(null, null));
		assertTrue(RecipeHandler.itemMatch(full, item("Dust", lore, EnchantGlow.getGlow())));
		assertTrue(RecipeHandler.itemMatch(new ItemStack(Material.DIRT), new ItemStack(Material.DIRT)));
		assertFalse(RecipeHandler.itemMatch(full, null));
		assertFalse(RecipeHandler.itemMatch(null, full));
		assertFalse(RecipeHandler.itemMatch(new ItemStack(Material.DIRT), new ItemStack(Material.SULPHUR)));
		// The amounts 2 and 1 differ, so equal types alone do not match.
		assertFalse(RecipeHandler.itemMatch(new ItemStack(Material.DIRT, 2), new ItemStack(Material.DIRT)));
		assertFalse(RecipeHandler.itemMatch(full, new ItemStack(Material.SULPHUR)));
		assertFalse(RecipeHandler.itemMatch(full, item("Mud", lore, EnchantGlow.getGlow())));
		assertFalse(RecipeHandler.itemMatch(full, item("Dust", Arrays.asList("", "Plain"), EnchantGlow.getGlow())));
		// ["Magic"] is not ["", "Magic"]: lore must match line by line, not just by content.
		assertFalse(RecipeHandler.itemMatch(full, item("Dust", Arrays.asList("Magic"), EnchantGlow.getGlow())));
		assertFalse(RecipeHandler.itemMatch(full, item("Dust", lore, null)));
		// Any enchantment other than the glow counts as a mismatch.
		assertFalse(RecipeHandler.itemMatch(full, item("Dust", lore, Enchantment.DURABILITY)));
	}

	@Test
	public void hiddenStringsSurviveAfterVisibleText() {
		// The hidden part follows visible coloured text, as it does in the finder's uses line.
		String line = ChatColor.BLUE + "Uses Left: 12" + HiddenStringUtil.encodeString("SlimeUses:12");
		assertTrue(HiddenStringUtil.hasHiddenString(line));
		assertEquals("SlimeUses:12", HiddenStringUtil.extractHiddenString(line));
		// Every hidden character is a colour or format code, so stripping colours leaves only the
		// visible text.
		assertEquals("Uses Left: 12", ChatColor.stripColor(line));
		assertFalse(HiddenStringUtil.hasHiddenString("Uses Left: 12"));
		// Without the header there is nothing to extract, so null comes back.
		assertNull(HiddenStringUtil.extractHiddenString(ChatColor.GREEN + "Slime Chunk Finder"));
	}
}
