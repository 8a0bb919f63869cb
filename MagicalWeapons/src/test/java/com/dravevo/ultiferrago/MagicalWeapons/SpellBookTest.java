/*
 * Uses the spell book through its window, opened by a right click and picked from with click, and
 * through SpellBook's static mana calls. It checks spell costs, which spells the window offers,
 * the spells' effects, and how mana is tracked and regenerated. A player not yet tracked counts as
 * full at 200.
 */
package com.dravevo.ultiferrago.MagicalWeapons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.bukkit.entity.Player;
import org.bukkit.entity.SmallFireball;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;
import org.junit.Test;

import com.dravevo.ultiferrago.MagicalWeapons.items.Spell;
import com.dravevo.ultiferrago.MagicalWeapons.items.SpellBook;

public class SpellBookTest extends ServerTest {
	@Test
	public void lightningBallCostsManaAndItsHitDrainsPlayersNearby() throws Exception {
		// Jan holds the book in slot 0 with the hammer beside it, which makes Lightning ball
		// available. Kat stands 3.3 blocks ahead, so the ball reaches her within four ticks.
		run("join Jan op", "join Kat", "Kat tp 0.5 64 3.3", "tick", "Jan /mw spellbook", "Jan /mw hammer", "Jan right");
		assertEquals(SpellBook.TITLE, window("Jan"));
		assertTrue(run("Jan click 0").contains("Jan launched SMALL_FIREBALL"));
		SmallFireball ball = last(SmallFireball.class);
		// The cast cost 50 of the 200.
		assertEquals(150, SpellBook.getMana(player("Jan")));
		String out = run("tick 4");
		assertTrue(out.contains("hit Kat"));
		assertEquals(3, count(out, "lightning at"));
		run("tick");
		assertFalse(SpellBook.isLightningBall(ball));
		// 150 each, give or take a point of regeneration
		assertEquals(0, SpellBook.getMana(player("Jan")), 1);
		assertEquals(50, SpellBook.getMana(player("Kat")), 1);
		run("Jan click 0");
		// With about 0 mana left, the second cast fails and the window title turns into the
		// message.
		assertEquals("You need more mana!", window("Jan"));
	}

	@Test
	public void blinkTeleportsToTheBlockLookedAt() throws Exception {
		run("join Lea op", "Lea tp 500.5 64 0.5 0 10", "tick", "Lea /mw endercloak", "Lea wear", "Lea /mw spellbook", "Lea right",
				"Lea click 0", "tick 7");
		// Blink cost about 30 of the 200.
		assertEquals(170, SpellBook.getMana(player("Lea")), 1);
		// the grass 9 blocks ahead, lifted 5 as that is air
		assertEquals("500,68,9", player("Lea").getLocation().toString());
	}

	@Test
	public void blinkEndsItsTaskAfterItsRuns() throws Exception {
		// no cloak worn, so no cloak cooldowns are pending once they have run out
		for (Player player : server.getOnlinePlayers()) {
			player.getInventory().setChestplate(null);
		}
		run("join Pia", "Pia tp 900.5 64 0.5", "tick 101");
		// The count is taken after Pia's 101 ticks. Blink must leave the plug-in with this same
		// number of pending tasks once it has run.
		int pending = server.getScheduler().getPendingCount(MagicalWeapons.instance);
		SpellBook.castSpell(Spell.BLINK, player("Pia"));
		run("tick 13");
		assertEquals(pending, server.getScheduler().getPendingCount(MagicalWeapons.instance));
	}

	@Test
	public void spellsNeedTheirSourceItemAndNode() throws Exception {
		run("join Mo", "Mo tp 600.5 64 0.5", "perm Mo mw.use.spellbook", "console mw endercloak Mo", "Mo wear", "console mw spellbook Mo",
				"console mw hammer Mo", "Mo right");
		// Mo is not op and has only mw.use.spellbook, so the window opens but offers no spell
		// until a spell node is granted.
		assertNull(player("Mo").getOpenWindow().getItem(0));
		run("perm Mo mw.spell.lightningball", "Mo right");
		assertTrue(SpellBook.isSpellItem(player("Mo").getOpenWindow().getItem(0), Spell.LIGHTNING_BALL));
		assertNull(player("Mo").getOpenWindow().getItem(1));
		run("perm Mo mw.spell.blink", "Mo right");
		assertTrue(SpellBook.isSpellItem(player("Mo").getOpenWindow().getItem(1), Spell.BLINK));
		// nor is a spell turned off in config.yml
		MagicalWeapons.instance.getConfig().set("enable-blink", false);
		// Calling enable makes the changed flag take effect. The flag is set back afterwards so
		// that later steps see blink again.
		MWConfig.enable();
		run("Mo right");
		assertNull(player("Mo").getOpenWindow().getItem(1));
		MagicalWeapons.instance.getConfig().set("enable-blink", true);
		MWConfig.enable();
		// the hammer off the hotbar, the cloak taken off
		PlayerInventory inventory = player("Mo").getInventory();
		inventory.setItem(9, inventory.getItem(1));
		inventory.setItem(1, null);
		run("Mo hold 2", "Mo wear", "Mo hold 0", "Mo right");
		Inventory offered = player("Mo").getOpenWindow();
		assertEquals(SpellBook.TITLE, offered.getTitle());
		// With the hammer moved to slot 9 and the cloak taken off, no source item remains, so the
		// window opens empty.
		assertNull(offered.getItem(0));
	}

	@Test
	public void takeManaTakesOnlyWhatThereIsUnlessAlwaysCharged() throws Exception {
		run("join Ned", "Ned tp 700.5 64 0.5");
		Player ned = player("Ned");
		// not tracked yet: full
		assertTrue(SpellBook.takeMana(50, ned, false));
		assertEquals(150, SpellBook.getMana(ned));
		assertTrue(SpellBook.takeMana(100, ned, false));
		assertEquals(50, SpellBook.getMana(ned));
		assertFalse(SpellBook.takeMana(60, ned, false));
		assertEquals(50, SpellBook.getMana(ned));
		// With the always flag set, a shortfall still drains to 0, and the call still returns
		// false.
		assertFalse(SpellBook.takeMana(60, ned, true));
		assertEquals(0, SpellBook.getMana(ned));
		// forgotten when he leaves
		run("quit Ned");
		assertEquals(200, SpellBook.getMana(ned));
	}

	@Test
	public void manaRegeneratesAboutOnePointEveryRegenTicks() throws Exception {
		run("join Max", "Max tp 800.5 64 0.5", "tick");
		SpellBook.takeMana(50, player("Max"), false);
		run("tick 100");
		// mana-regenticks is 10; the countdown runs from 10 down to 0, so a point comes every 10 or 11 ticks
		int mana = SpellBook.getMana(player("Max"));
		// That is 200 − 50 = 150 plus 9 or 10 regenerated points.
		assertTrue("mana " + mana, mana >= 159 && mana <= 160);
	}
}
