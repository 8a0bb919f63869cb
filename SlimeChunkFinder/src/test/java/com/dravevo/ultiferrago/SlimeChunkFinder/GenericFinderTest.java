/*
 * Turns on the generic finder with SULPHUR as its material through the settings menu. It then
 * checks that any item of that material answers on right click, and that each use counts down a
 * counter hidden in the last lore line. The last use removes the item.
 */
package com.dravevo.ultiferrago.SlimeChunkFinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.BeforeClass;
import org.junit.Test;

import com.dravevo.ultiferrago.SlimeChunkFinder.Config.ConfigModule;
import com.dravevo.ultiferrago.SlimeChunkFinder.Utils.HiddenStringUtil;

/** The generic finder, enabled in the menus, and its uses countdown. */
public class GenericFinderTest extends ServerTest {
	@BeforeClass
	public static void start() throws Exception {
		startServer(false);
		// Slot 3 enables the generic item, and slots 2 then 19 choose SULPHUR, which the asserts
		// confirm before any test runs.
		run("join Admin op", "Admin /scf settings", "Admin click 3", "Admin click 2", "Admin click 19", "Admin close");
		assertTrue(ConfigModule.isGenericItem());
		assertEquals(Material.SULPHUR, ConfigModule.getGenericFinderMaterial());
	}

	/**
	 * The uses counter lives in the last lore line, so every check reads that line.
	 */
	private static String lastLore(ItemStack item) {
		List<String> lore = item.getItemMeta().getLore();
		return lore.get(lore.size() - 1);
	}

	@Test
	public void rightClickWithAnyItemOfTheMaterialAnswers() throws Exception {
		// The sulphur lands in slot 0 and the dirt in slot 1, which hold 1 later selects.
		run("join Gen op", "Gen give SULPHUR 3", "Gen give DIRT");
		assertTrue(run("Gen right").contains("[to Gen] Failure! This is not a slime chunk."));
		run("Gen tp 48.5 64 0.5"); // chunk 3,0: a slime chunk
		assertTrue(run("Gen right block").contains("[to Gen] Success! This is a slime chunk."));
		// Unlike the custom finder, a left click with the generic item gives no answer.
		assertFalse(run("Gen left").contains("[to Gen]"));
		// Holding the dirt in slot 1, a right click is not a finder use.
		assertFalse(run("Gen hold 1", "Gen right").contains("[to Gen]"));
	}

	@Test
	public void eachUseCountsDownAndTheLastRemovesTheItem() throws Exception {
		run("join Counter", "perm Counter scf.use", "Counter give SULPHUR");
		// A fresh item starts at 5 uses, so four uses leave 1.
		run("Counter right", "Counter right", "Counter right", "Counter right");
		assertEquals("Uses Left: 1", ChatColor.stripColor(lastLore(player("Counter").getInventory().getItem(0))));
		assertTrue(run("Counter right").contains("[to Counter] Failure!"));
		// The fifth use still answers, then takes the item from slot 0.
		assertNull(player("Counter").getInventory().getItem(0));
	}

	@Test
	public void handleItemUseKeepsTheCounterHiddenInTheLastLoreLine() throws Exception {
		// Rule holds no node; handleItemUse is called directly below, so none is needed.
		run("join Rule", "Rule give SULPHUR", "Rule give DIRT");
		Player p = player("Rule");
		ItemStack plain = p.getInventory().getItem(0);
		ConfigModule.handleItemUse(p, plain);
		// An item with no lore gets a single line that shows "Uses Left: 4" and hides
		// "SlimeUses:4" after it.
		assertEquals(1, plain.getItemMeta().getLore().size());
		assertEquals("SlimeUses:4", HiddenStringUtil.extractHiddenString(lastLore(plain)));
		assertEquals("Uses Left: 4", ChatColor.stripColor(lastLore(plain)));

		ItemStack last = p.getInventory().getItem(1);
		ItemMeta meta = last.getItemMeta();
		// The counter line is last and hides a count of 1, so the next use is its last, and the
		// "keep" line before it is not read.
		meta.setLore(Arrays.asList("keep", "Uses Left: 1" + HiddenStringUtil.encodeString("SlimeUses:1")));
		last.setItemMeta(meta);
		ConfigModule.handleItemUse(p, last);
		assertNull(p.getInventory().getItem(1));
		// Removing the used item in slot 1 leaves the very same object in slot 0.
		assertSame(plain, p.getInventory().getItem(0));
	}
}
