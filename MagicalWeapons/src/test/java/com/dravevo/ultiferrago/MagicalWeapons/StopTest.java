package com.dravevo.ultiferrago.MagicalWeapons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.dravevo.ultiferrago.MagicalWeapons.items.Jetpack;

/** Disables the plug-in, so it has a server of its own. */
public class StopTest extends ServerTest {
	@Test
	public void disableCancelsTheTasksAndTakesJetpackFlightAway() throws Exception {
		// the sidebar refresh, the per-tick item updates and the jetpack fuel timer
		assertEquals(3, server.getScheduler().getPendingCount(MagicalWeapons.instance));
		run("join Steve op", "Steve /mw jetpack", "Steve wear", "Steve sneak on");
		Jetpack.charge(player("Steve"), 10, false);
		run("tick");
		assertTrue(player("Steve").getAllowFlight());
		// called directly, as the stand-in's disablePlugin cancels the tasks itself afterwards
		MagicalWeapons.instance.onDisable();
		assertEquals(0, server.getScheduler().getPendingCount(MagicalWeapons.instance));
		assertFalse(player("Steve").getAllowFlight());
	}
}
