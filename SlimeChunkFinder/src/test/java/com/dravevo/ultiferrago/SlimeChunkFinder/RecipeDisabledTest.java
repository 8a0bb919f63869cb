package com.dravevo.ultiferrago.SlimeChunkFinder;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** With Recipe.Enabled false: no finder recipe, at enable nor after a recipe setting changes. */
public class RecipeDisabledTest extends ServerTest {
	@Test
	public void theConfiguredGridFindsNoRecipe() throws Exception {
		startServer(false, "Recipe:", "  Enabled: false");
		String grid = "Steve craft SULPHUR,GOLDEN_CARROT,SULPHUR SULPHUR,SULPHUR,SULPHUR SULPHUR,-,SULPHUR";
		assertTrue(run("join Steve op", grid).contains("no recipe matches"));
		assertTrue(run("Steve /scf settings", "Steve click 4", "Steve click 2", grid).contains("no recipe matches"));
	}
}
