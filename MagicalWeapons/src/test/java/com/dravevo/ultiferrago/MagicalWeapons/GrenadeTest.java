/*
 * Throws grenades and swings TNT swords, then reads the printed explosion lines for position,
 * power and fire. Flash grenades are also checked by the blindness left on players inside and
 * outside ten blocks.
 */
package com.dravevo.ultiferrago.MagicalWeapons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.Test;

public class GrenadeTest extends ServerTest {
	@Test
	public void flashGrenadeBlindsWithin10BlocksAfter60Ticks() throws Exception {
		run("join Fay op", "join Gil", "join Hob", "Gil tp 5.5 64 0.5", "Hob tp 0.5 64 20.5", "console mw grenade Fay flash",
				"console mw grenade Fay flash", "Fay left");
		// Two flash grenades were given and one thrown with a left click, leaving one in the hand.
		assertEquals(1, held("Fay").getAmount());
		assertFalse(run("tick 59").contains("explosion"));
		assertTrue(run("tick").contains("explosion at 0,65,0 power 0.0"));
		// flashgrenades-effect-ticks, less the tick that ran after the blast
		assertEquals(99, blindness("Gil"));
		assertEquals(99, blindness("Fay"));
		// Hob, 20 blocks off, is outside the 10-block reach and gets no blindness.
		assertEquals(0, blindness("Hob"));
	}

	@Test
	public void fragAndIncendiaryExplodeWithPower2AndTheLastOneLeavesTheHand() throws Exception {
		run("join Ivy op", "Ivy tp 100.5 64 0.5", "console mw grenade Ivy", "console mw grenade Ivy incendiary", "Ivy left", "tick");
		assertNull(player("Ivy").getInventory().getItem(0));
		// The frag thrown earlier goes off within these 59 ticks, without fire. The incendiary
		// thrown now needs the full 60.
		String out = run("Ivy hold 1", "Ivy left", "tick 59");
		assertTrue(out.contains("explosion at 100,65,0 power 2.0") && !out.contains("with fire"));
		assertTrue(run("tick").contains("explosion at 100,65,0 power 2.0 with fire"));
	}

	@Test
	public void tntSwordBlowsUpWhatItHitsOrBreaksAndIsUsedUp() throws Exception {
		String out = run("join Ike op", "Ike tp 200.5 64 0.5", "console mw tntsword Ike", "Ike hit");
		// Hitting spawns primed TNT at the struck point, and the sword is used up at once.
		assertTrue(out.contains("spawned PRIMED_TNT at 200,64,2"));
		assertNull(player("Ike").getInventory().getItem(0));
		assertTrue(run("tick").contains("explosion at 200,64,2 power 4.0"));
		out = run("console mw tntsword Ike", "Ike break");
		assertTrue(out.contains("spawned PRIMED_TNT at 200,63,0") && out.contains("went through"));
		assertNull(player("Ike").getInventory().getItem(0));
	}

	private static int blindness(String name) {
		for (PotionEffect effect : player(name).getActivePotionEffects()) {
			// Gives the remaining ticks of the first blindness effect found, or 0 when there is
			// none.
			if (effect.getType() == PotionEffectType.BLINDNESS) return effect.getDuration();
		}
		return 0;
	}
}
