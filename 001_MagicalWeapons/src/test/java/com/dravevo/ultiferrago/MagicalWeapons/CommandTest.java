package com.dravevo.ultiferrago.MagicalWeapons;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.dravevo.ultiferrago.MagicalWeapons.items.Hammer;

public class CommandTest extends ServerTest {
	@Test
	public void mwHammerGivesTheHammer() throws Exception {
		run("join Steve op", "Steve /mw hammer");
		assertTrue(Hammer.isHammer(player("Steve").getInventory().getItem(0)));
	}
}
