package com.dravevo.ultiferrago.SlimeChunkFinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.bukkit.ChatColor;
import org.junit.Test;

/** A recipe shape of two rows: the recipe, its check and the shape editor. */
public class ShortShapeTest extends ServerTest {
	@Test
	public void aTwoRowShapeIsRegisteredCheckedAndEdited() throws Exception {
		startServer(false, "Recipe:", "  RecipeShape:", "  - ABA", "  - AAA");
		// the grid forms the recipe, but plain sulphur is not the configured item A
		assertEquals("Steve joined\nno result\n",
				run("join Steve op", "Steve craft SULPHUR,GOLDEN_CARROT,SULPHUR SULPHUR,SULPHUR,SULPHUR -,-,-"));
		String out = run("Steve /scf settings", "Steve click 4", "Steve click 4");
		assertTrue(out, out.endsWith("Steve clicked slot 4 of \"Recipe Settings\" (cancelled)\n"));
		assertEquals("Recipe Shape", ChatColor.stripColor(player("Steve").getOpenWindow().getTitle()));
	}
}
