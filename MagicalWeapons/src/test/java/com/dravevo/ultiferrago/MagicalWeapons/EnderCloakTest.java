/*
 * Equips an Ender cloak through /mw and wear, then steps the server tick by tick to check the
 * escort Endermen. It checks their count over time, that they target nothing, that they follow a
 * wearer into another world, and that the wearer gives off an ENDER_SIGNAL effect on a cooldown.
 * The players stand at x 0, -300 and 300, so each test's escorts and effects stay apart.
 */
package com.dravevo.ultiferrago.MagicalWeapons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Enderman;
import org.bukkit.event.entity.EntityDamageEvent;
import org.junit.Test;

import com.dravevo.ultiferrago.MagicalWeapons.items.EnderCloak;

public class EnderCloakTest extends ServerTest {
	@Test
	public void cloakKeepsFiveFriendlyEscortsAndReleasesAHurtOne() throws Exception {
		run("join Ada op", "Ada /mw endercloak", "Ada wear", "tick 3");
		// One escort appears three ticks after wearing and is still alone 50 ticks later. The
		// count reaches five only after the further 600 ticks.
		assertEquals(1, escorts("Ada").size());
		run("tick 50");
		assertEquals(1, escorts("Ada").size());
		run("tick 600");
		List<Enderman> escorts = escorts("Ada");
		assertEquals(5, escorts.size());
		for (Enderman escort : escorts) {
			assertNull(escort.getTarget());
		}
		// The damage event is fired straight at the first escort, which marks it as the hurt one.
		server.getPluginManager().callEvent(new EntityDamageEvent(escorts.get(0), 1));
		// the others follow Ada 100 blocks away; the hurt one is left for 300 ticks
		run("Ada tp 100.5 64 0.5", "tick 300");
		assertTrue(escorts.get(1).getLocation().getX() > 90);
		assertTrue(escorts.get(0).getLocation().getX() < 10);
		run("tick");
		assertTrue(escorts.get(0).getLocation().getX() > 90);
	}

	@Test
	public void escortsFollowTheirWearerIntoAnotherWorld() throws Exception {
		run("join Cy op", "Cy tp -300.5 64 0.5", "Cy /mw endercloak", "Cy wear", "tick 3");
		World nether = new World(server, "world_nether", 1);
		player("Cy").teleport(new Location(nether, 0.5, 64, 0.5));
		run("tick");
		assertEquals(nether, escorts("Cy").get(0).getWorld());
	}

	@Test
	public void wearerGivesOffTheEnderSignalAboutEvery20Ticks() throws Exception {
		run("join Bo op", "Bo tp 300.5 64 0.5", "Bo /mw endercloak", "Bo wear");
		List<Integer> ticks = new ArrayList<Integer>();
		for (int tick = 1; tick <= 50; tick++) {
			if (run("tick").contains("effect ENDER_SIGNAL at 300,65,0")) ticks.add(tick);
		}
		// The 20-tick cooldown ends after that tick's update has run, so the next signal comes 20 or 21 ticks on.
		int gap = ticks.get(1) - ticks.get(0);
		assertTrue("gap " + gap, gap >= 20 && gap <= 21);
	}

	/**
	 * Collects the wearer's escorts from getEndermen, skipping null and dead entries, so size()
	 * counts living escorts only.
	 */
	private static List<Enderman> escorts(String name) {
		List<Enderman> escorts = new ArrayList<Enderman>();
		for (Enderman escort : EnderCloak.getEndermen(player(name))) {
			if (escort != null && !escort.isDead()) escorts.add(escort);
		}
		return escorts;
	}
}
