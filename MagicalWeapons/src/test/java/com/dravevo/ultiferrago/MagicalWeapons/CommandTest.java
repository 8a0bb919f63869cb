/*
 * Drives /mw through lines typed by players and by the console, then checks inventories, chat sent
 * "[to name]" and log lines prefixed [MagicalWeapons]. Fresh players start with empty inventories,
 * so each give lands in the next free slot in order. The tests cover the mw.command.<item> and
 * mw.command.mana nodes, unknown receivers, the third word that picks a sword material or grenade
 * type, and topping up mana.
 */
package com.dravevo.ultiferrago.MagicalWeapons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.bukkit.Material;
import org.bukkit.inventory.PlayerInventory;
import org.junit.Test;

import com.dravevo.ultiferrago.MagicalWeapons.items.EnderCloak;
import com.dravevo.ultiferrago.MagicalWeapons.items.Flamethrower;
import com.dravevo.ultiferrago.MagicalWeapons.items.Grenade;
import com.dravevo.ultiferrago.MagicalWeapons.items.GrenadeType;
import com.dravevo.ultiferrago.MagicalWeapons.items.Hammer;
import com.dravevo.ultiferrago.MagicalWeapons.items.Jetpack;
import com.dravevo.ultiferrago.MagicalWeapons.items.RocketLauncher;
import com.dravevo.ultiferrago.MagicalWeapons.items.SniperRifle;
import com.dravevo.ultiferrago.MagicalWeapons.items.SpellBook;
import com.dravevo.ultiferrago.MagicalWeapons.items.TNTSword;

public class CommandTest extends ServerTest {
	/**
	 * The order here is the slot order the give test checks, from hammer in slot 0 to spellbook in
	 * slot 8, so a new item needs a check at the next slot.
	 */
	private static final String[] ITEMS = { "hammer", "endercloak", "jetpack", "sniperrifle", "rocketlauncher", "flamethrower",
			"tntsword", "grenade", "spellbook" };

	@Test
	public void mwHammerGivesTheHammer() throws Exception {
		// Steve joins as op, so he needs no node, and the hammer goes to the first free slot, 0.
		run("join Steve op", "Steve /mw hammer");
		assertTrue(Hammer.isHammer(player("Steve").getInventory().getItem(0)));
	}

	@Test
	public void mwWithoutArgumentsShowsInfoAndUsage() throws Exception {
		String out = run("join Ann", "Ann /mw");
		assertTrue(out.contains("[to Ann] Magical weapons v2.00"));
		assertTrue(out.contains("[to Ann] Use: /mw ["));
		// the console gets them in the log, also when it names no receiver
		for (String line : new String[] { "console mw", "console mw hammer" }) {
			out = run(line);
			assertTrue(out.startsWith("[MagicalWeapons] Magical weapons v2.00"));
			assertTrue(out.contains("Use: /mw ["));
		}
	}

	@Test
	public void mwGivesEachItemToTheSenderOrTheNamedReceiver() throws Exception {
		run("join Bea op", "join Cid", "join Dee");
		for (String item : ITEMS) {
			// Each pass gives one copy three ways: Bea to herself, Bea to Cid, and the console to
			// Dee. After the loop every player holds one of each item in slots 0 to 8.
			run("Bea /mw " + item, "Bea /mw " + item + " Cid", "console mw " + item + " Dee");
		}
		for (String name : new String[] { "Bea", "Cid", "Dee" }) {
			PlayerInventory inventory = player(name).getInventory();
			assertTrue(Hammer.isHammer(inventory.getItem(0)));
			assertTrue(EnderCloak.isEnderCloak(inventory.getItem(1)));
			assertTrue(Jetpack.isJetpack(inventory.getItem(2)));
			assertTrue(SniperRifle.isSniperRifle(inventory.getItem(3)));
			assertTrue(RocketLauncher.isRocketLauncher(inventory.getItem(4)));
			assertTrue(Flamethrower.isFlamethrower(inventory.getItem(5)));
			assertTrue(TNTSword.isTNTSword(inventory.getItem(6)));
			// With no sword kind named, the TNT sword comes out as wood.
			assertEquals(Material.WOOD_SWORD, inventory.getItem(6).getType());
			assertTrue(Grenade.isGrenade(inventory.getItem(7), GrenadeType.FRAG));
			assertTrue(SpellBook.isSpellBook(inventory.getItem(8)));
		}
	}

	@Test
	public void mwNeedsTheCommandNodeAndAnOnlineReceiver() throws Exception {
		run("join Eve");
		for (String item : ITEMS) {
			// Without its node, each item answers with usage. The node is granted only after the
			// check, so every item is refused before its own grant, showing that the nodes are per
			// item.
			assertTrue(run("Eve /mw " + item).contains("[to Eve] Use: /mw ["));
			run("perm Eve mw.command." + item);
		}
		assertTrue(run("Eve /mw mana 5").contains("[to Eve] Use: /mw ["));
		assertNull(player("Eve").getInventory().getItem(0));
		StringBuilder out = new StringBuilder(run("perm Eve mw.command.mana", "Eve /mw mana Nobody 5", "console mw mana Nobody 5"));
		for (String item : ITEMS) {
			out.append(run("Eve /mw " + item + " Nobody", "console mw " + item + " Nobody"));
		}
		// Each sender misses ten times (one mana try plus nine items), counted once in Eve's chat
		// and once in the console log.
		assertEquals(10, count(out.toString(), "[to Eve] Player not found!"));
		assertEquals(10, count(out.toString(), "[MagicalWeapons] Player not found!"));
	}

	@Test
	public void thirdArgumentPicksSwordAndGrenadeOnlyAfterAReceiver() throws Exception {
		run("join Gus op", "Gus /mw tntsword Gus diamond", "Gus /mw grenade Gus flash", "console mw tntsword Gus gold",
				"console mw grenade Gus incendiary");
		PlayerInventory inventory = player("Gus").getInventory();
		// Slots 0 to 3 follow the four give lines in order: diamond sword, flash grenade, gold
		// sword, incendiary grenade.
		assertEquals(Material.DIAMOND_SWORD, inventory.getItem(0).getType());
		assertTrue(Grenade.isGrenade(inventory.getItem(1), GrenadeType.FLASH));
		assertEquals(Material.GOLD_SWORD, inventory.getItem(2).getType());
		assertTrue(Grenade.isGrenade(inventory.getItem(3), GrenadeType.INCENDIARY));
		// a lone second word names the receiver
		assertTrue(run("Gus /mw grenade flash").contains("[to Gus] Player not found!"));
	}

	@Test
	public void mwManaAddsManaUpToTheMaximum() throws Exception {
		run("join Hal op", "join Ida", "tick");
		SpellBook.takeMana(100, player("Hal"), false);
		SpellBook.takeMana(100, player("Ida"), false);
		// Both players start at 100 after losing 100 of 200. Ida gets 30 from Hal and 20 from the
		// console, so 100 + 50 = 150, while Hal's own 500 is capped at 200.
		run("Hal /mw mana Ida 30", "console mw mana Ida 20", "Hal /mw mana 500");
		assertEquals(150, SpellBook.getMana(player("Ida")));
		assertEquals(200, SpellBook.getMana(player("Hal")));
	}
}
