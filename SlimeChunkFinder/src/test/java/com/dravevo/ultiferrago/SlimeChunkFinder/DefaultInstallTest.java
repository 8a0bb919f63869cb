package com.dravevo.ultiferrago.SlimeChunkFinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.junit.BeforeClass;
import org.junit.Test;

import com.dravevo.ultiferrago.SlimeChunkFinder.Config.ConfigModule;

/** A default install: the recipe type it names is the one live, and the custom finder counts its uses. */
public class DefaultInstallTest extends ServerTest {
	@BeforeClass
	public static void start() throws Exception {
		startServer(false);
	}

	/** The recipe added last, the one the current recipe handler made. */
	private static Recipe liveRecipe() {
		List<Recipe> recipes = server.getRecipes();
		return recipes.get(recipes.size() - 1);
	}

	@Test
	public void theRecipeOfTheConfiguredTypeIsLive() throws Exception {
		assertEquals("Shaped", ConfigModule.getRecipeType());
		assertTrue(liveRecipe() instanceof ShapedRecipe);
		// changing item A (held in slot 0) reinstalls the recipe of the current type
		run("join Rex op", "Rex give DIAMOND", "Rex /scf settings", "Rex click 4", "Rex click 3", "Rex click 2", "Rex click 49");
		assertTrue(liveRecipe() instanceof ShapedRecipe);
		run("Rex click 53", "Rex click 17", "Rex click 2", "Rex click 3", "Rex click 2", "Rex click 49");
		assertEquals("Shapeless", ConfigModule.getRecipeType());
		assertTrue(liveRecipe() instanceof ShapelessRecipe);
	}

	@Test
	public void theCustomFinderWithItsDefaultLoreAnswersAndCountsItsUses() throws Exception {
		run("join Ann", "perm Ann scf.use", "perm Ann scf.spawn", "Ann /scf spawn");
		assertTrue(run("Ann right").contains("[to Ann] Failure! This is not a slime chunk."));
		List<String> lore = player("Ann").getInventory().getItem(0).getItemMeta().getLore();
		assertEquals(3, lore.size());
		assertEquals("Click to check chunk.", ChatColor.stripColor(lore.get(1)));
		assertEquals("Uses Left: 4", ChatColor.stripColor(lore.get(2)));
	}
}
