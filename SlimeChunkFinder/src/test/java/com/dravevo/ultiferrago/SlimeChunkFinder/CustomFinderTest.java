/*
 * Checks the tagged finder item once uses per item are set to 0. It must answer for the player's
 * chunk on left click, right click and right click on a block. It stays silent without scf.use,
 * and an item that only looks like the finder is ignored.
 */
package com.dravevo.ultiferrago.SlimeChunkFinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.bukkit.ChatColor;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.BeforeClass;
import org.junit.Test;

import com.dravevo.ultiferrago.SlimeChunkFinder.Config.ConfigModule;

/** The custom (tagged) finder, with uses per item switched off in the cost menu. */
public class CustomFinderTest extends ServerTest {
	/**
	 * The visible part of the answer for a chunk that is not a slime chunk.
	 */
	private static final String FAILURE = "Failure! This is not a slime chunk.";

	@BeforeClass
	public static void start() throws Exception {
		startServer(false);
		// Two clicks on slot 5 of the cost menu bring uses per item to 0, which the assert
		// confirms before any test runs.
		run("join Admin op", "Admin /scf settings", "Admin click 5", "Admin click 5", "Admin close");
		assertEquals(0, ConfigModule.getUsesPerItem());
	}

	@Test
	public void anyInteractionWithTheFinderAnswersForThePlayersChunk() throws Exception {
		run("join Finder", "perm Finder scf.use", "perm Finder scf.spawn", "Finder /scf spawn");
		assertTrue(run("Finder right").contains("[to Finder] " + FAILURE));
		// x 48.5 is in chunk 48 / 16 = 3 and z 0.5 in chunk 0, which the seed's slime set in
		// RulesTest lists.
		run("Finder tp 48.5 64 0.5"); // chunk 3,0: a slime chunk
		assertTrue(run("Finder left").contains("[to Finder] Success! This is a slime chunk."));
		assertTrue(run("Finder right block").contains("[to Finder] Success!"));
	}

	@Test
	public void withoutTheUseNodeTheFinderIsSilent() throws Exception {
		run("join Idle", "perm Idle scf.spawn", "Idle /scf spawn");
		// Idle can spawn the finder but lacks scf.use, so no message is sent at all.
		assertFalse(run("Idle right").contains("[to Idle]"));
	}

	@Test
	public void anItemWithTheSameVisibleNameButNoHiddenTagIsIgnored() throws Exception {
		run("join Faker", "perm Faker scf.use");
		// The clone gets a plain green name in place of the finder's own, so it carries no hidden
		// tag and must be ignored despite reading the same.
		ItemStack fake = ConfigModule.getCustomFinderItem().clone();
		ItemMeta meta = fake.getItemMeta();
		meta.setDisplayName(ChatColor.GREEN + "Slime Chunk Finder");
		fake.setItemMeta(meta);
		player("Faker").getInventory().setItem(0, fake);
		assertFalse(run("Faker right").contains("[to Faker]"));
	}
}
