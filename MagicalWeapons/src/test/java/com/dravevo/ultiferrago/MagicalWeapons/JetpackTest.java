/*
 * Fills the jetpack through a fuel window opened by a left click and shut with close, then wears
 * it and sneaks to fly. It checks the flight allowance, the upward speed, fuel use over time, and
 * that flight ends when fuel runs out or the player quits.
 */
package com.dravevo.ultiferrago.MagicalWeapons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.bukkit.entity.Player;
import org.junit.Test;

import com.dravevo.ultiferrago.MagicalWeapons.items.Jetpack;

public class JetpackTest extends ServerTest {
	@Test
	public void fuelledJetpackFliesWornAndSneakingUntilItRunsDry() throws Exception {
		String out = run("join Steve op", "Steve /mw jetpack", "Steve give COAL 10", "Steve left", "tick", "Steve put COAL 10",
				"Steve close", "Steve wear", "Steve sneak on", "tick 200", "Steve show");
		assertTrue(out.contains("flight: allowed"));
		assertTrue(out.contains("effect SMOKE"));
		// While the jetpack is flying, the vertical velocity is held at 0.35.
		assertEquals(0.35, player("Steve").getVelocity().getY(), 1e-9);
		assertTrue(run("Steve fly").contains("Steve's flight toggle was cancelled"));
		// one fuel every 40 ticks
		assertEquals(5, Jetpack.getCharge(player("Steve").getInventory().getChestplate()));
		run("tick 201");
		// 201 more ticks burn the last 5 fuel (5 × 40 = 200), leaving 0 and taking flight away.
		assertEquals(0, Jetpack.getCharge(player("Steve").getInventory().getChestplate()));
		assertFalse(player("Steve").getAllowFlight());
	}

	@Test
	public void quittingEndsJetpackFlight() throws Exception {
		run("join Tom op", "Tom tp 100.5 64 0.5", "Tom /mw jetpack", "Tom wear", "Tom sneak on");
		Player tom = player("Tom");
		// Puts 10 fuel in directly, without the window.
		Jetpack.charge(tom, 10, false);
		run("tick");
		assertTrue(tom.getAllowFlight());
		run("quit Tom");
		assertFalse(tom.getAllowFlight());
	}

	@Test
	public void closingTheFuelWindowFillsOnlyAnEmptyJetpack() throws Exception {
		run("join Uma op", "Uma tp 200.5 64 0.5", "Uma /mw jetpack", "Uma give COAL 64", "Uma give COAL 10", "Uma give DIRT 3",
				"Uma left", "tick");
		String out = run("Uma put COAL 74", "Uma put DIRT 3", "Uma close");
		// Both coal stacks, 64 and 10, count as 74 fuel, while the dirt is not fuel and is
		// dropped.
		assertEquals(74, Jetpack.getCharge(held("Uma")));
		assertTrue(out.contains("dropped DIRT x3"));
		// reopened: the 74 fuel come out as 64 and 10, and a jetpack that holds fuel again takes none
		run("Uma left", "tick");
		assertEquals(0, Jetpack.getCharge(held("Uma")));
		Jetpack.charge(player("Uma"), 5, true);
		out = run("Uma close");
		assertEquals(5, Jetpack.getCharge(held("Uma")));
		assertTrue(out.contains("dropped COAL x64") && out.contains("dropped COAL x10"));
	}
}
