/*
 * Sets a cost of 2 through the settings menu and a chat reply, then checks that a player holding
 * only scf.use and scf.spawn pays it on each use and is refused without an answer when short,
 * while an op keeps its money.
 */
package com.dravevo.ultiferrago.SlimeChunkFinder;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** With Vault: a cost per use, set in the cost menu, paid by all but scf.bypass holders. */
public class CostTest extends ServerTest {
	@BeforeClass
	public static void start() throws Exception {
		startServer(true);
		// The chat reply of 2 after the menu clicks sets the cost that the balances below are
		// worked from.
		run("join Admin op", "Admin /scf settings", "Admin click 5", "Admin click 5", "Admin click 2", "Admin chat 2", "tick", "Admin close");
	}

	@Test
	public void eachUseCostsMoneyUnlessBypassed() throws Exception {
		run("join Payer", "perm Payer scf.use", "perm Payer scf.spawn", "Payer /scf spawn", "money Payer 3");
		assertTrue(run("Payer right").contains("[to Payer] Failure! This is not a slime chunk."));
		// 3 minus the cost of 2 leaves 1.0.
		assertTrue(run("Payer money").contains("Payer has 1.0"));
		String broke = run("Payer right");
		// 1.0 is below the cost of 2, so the use is refused and the balance stays unchanged.
		assertTrue(broke, broke.contains("[to Payer] Error. Not enough money!"));
		assertFalse(broke.contains("Failure!"));
		assertTrue(run("Payer money").contains("Payer has 1.0"));

		run("money Admin 3", "Admin /scf spawn");
		assertTrue(run("Admin right").contains("[to Admin] Failure!"));
		// Admin joined as op and is never charged, so its 3.0 stays.
		assertTrue(run("Admin money").contains("Admin has 3.0"));
	}
}
