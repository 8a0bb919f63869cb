/*
 * Reads the Stats sidebar after a tick. It checks for a line per worn or held charged item and for
 * mana, and that with nothing held or worn the sidebar goes straight to its xp entry.
 */
package com.dravevo.ultiferrago.MagicalWeapons;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ScoreboardTest extends ServerTest {
	@Test
	public void sidebarLinesAppearAndLeave() throws Exception {
		String out = run("join Ola op", "Ola /mw jetpack", "Ola wear", "Ola /mw spellbook", "Ola /mw hammer", "Ola hold 1", "tick",
				"Ola show");
		assertTrue(out.contains("  sidebar: Stats:\n    Hammer of Notch: 0\n"));
		assertTrue(out.contains("\n    Jetpack: 0\n") && out.contains("\n    MANA: 200\n"));
		String[] weapons = { "sniperrifle", "Sniper rifle: 0", "rocketlauncher", "Rocket launcher: 0", "flamethrower", "Flamethrower: 0" };
		for (int i = 0; i < weapons.length; i += 2) {
			run("Ola hold 2", "Ola /mw " + weapons[i], "tick");
			assertTrue(run("Ola show").contains("\n    " + weapons[i + 1] + "\n"));
			// Empties slot 2 before the next weapon is given there.
			player("Ola").getInventory().setItem(2, null);
		}
		player("Ola").getInventory().clear();
		out = run("Ola wear", "tick", "Ola show");
		assertTrue(out.contains("  sidebar: Stats:\n  xp:"));
	}
}
