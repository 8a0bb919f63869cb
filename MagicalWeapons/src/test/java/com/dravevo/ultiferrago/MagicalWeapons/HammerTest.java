/*
 * Charges the Hammer of Notch with sneaking right clicks that trade experience for energy. The
 * energy is then spent on a lightning wave, on a hit and on a break, and an empty hammer does none
 * of these.
 */
package com.dravevo.ultiferrago.MagicalWeapons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.bukkit.Material;
import org.junit.Test;

import com.dravevo.ultiferrago.MagicalWeapons.items.Hammer;

public class HammerTest extends ServerTest {
	@Test
	public void sneakRightClickTradesXpForEnergy() throws Exception {
		run("join Amy op", "Amy /mw hammer", "Amy xp 70", "Amy sneak on", "Amy right", "Amy right");
		// Two clicks take 30 xp each (70 − 60 = 10). The third click lacks xp, so the charge stays
		// at 2 and a window titled with the message opens.
		assertEquals(2, Hammer.getCharge(held("Amy")));
		assertEquals(10, player("Amy").getTotalExperience());
		run("Amy right");
		assertEquals(2, Hammer.getCharge(held("Amy")));
		assertEquals("You need more XP!", window("Amy"));
	}

	@Test
	public void energySendsAWaveAndStrikesOnHitAndBreak() throws Exception {
		run("join Ben op", "Ben tp 100.5 64 0.5", "Ben /mw hammer", "Ben xp 90", "Ben sneak on", "Ben right", "Ben right", "Ben right",
				"Ben sneak off");
		String out = run("Ben right block", "tick 60");
		// One right click on a block sends ten strikes over 60 ticks, from the player's block out
		// to 18 blocks ahead.
		assertEquals(10, count(out, "lightning at"));
		assertTrue(out.contains("lightning at 100,64,0") && out.contains("lightning at 100,64,18"));
		out = run("Ben hit");
		assertTrue(out.contains("lightning at 100,64,2") && out.contains("damage dealt 10.0"));
		out = run("Ben break");
		assertTrue(out.contains("lightning at 100,64,0") && out.contains("was cancelled"));
		// The block below stays grass because the break is cancelled.
		assertEquals(Material.GRASS, server.getWorld().getTypeAt(100, 63, 0));
		// no energy left
		out = run("Ben hit");
		assertTrue(out.contains("damage dealt 1.0") && !out.contains("lightning"));
		assertTrue(run("Ben place").contains("was cancelled"));
		assertFalse(run("Ben right block", "tick 60").contains("lightning"));
	}
}
