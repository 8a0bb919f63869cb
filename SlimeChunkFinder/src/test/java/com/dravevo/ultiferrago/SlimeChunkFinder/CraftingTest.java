package com.dravevo.ultiferrago.SlimeChunkFinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.junit.BeforeClass;
import org.junit.Test;

import com.dravevo.ultiferrago.SlimeChunkFinder.Config.ConfigModule;
import com.dravevo.ultiferrago.SlimeChunkFinder.Handlers.RecipeHandler;

/** Only a grid whose items match the configured ones in full crafts the finder. */
public class CraftingTest extends ServerTest {
	@BeforeClass
	public static void start() throws Exception {
		startServer(false);
	}

	/** The result left after preparing the configured shape with a as item A and the configured B. */
	private static ItemStack prepare(ItemStack a) {
		List<String> shape = ConfigModule.getRecipeShape();
		ItemStack[] grid = new ItemStack[9];
		for (int i = 0; i < 9; i++) {
			char c = shape.get(i / 3).charAt(i % 3);
			grid[i] = c == 'A' ? a.clone() : c == 'B' ? ConfigModule.getItemB().clone() : null;
		}
		Recipe recipe = null;
		for (Recipe r : server.getRecipes()) {
			if (RecipeHandler.itemMatch(r.getResult(), ConfigModule.getFinderItem())) recipe = r;
		}
		CraftingInventory crafting = new CraftingInventory(grid);
		crafting.setResult(recipe.getResult());
		server.getPluginManager().callEvent(new PrepareItemCraftEvent(crafting, recipe));
		return crafting.getResult();
	}

	@Test
	public void onlyTheConfiguredItemsCraftTheFinderInEitherRecipeType() throws Exception {
		run("join Rita op", "Rita /scf settings", "Rita click 4");
		for (int type = 0; type < 2; type++) {
			assertNotNull(ConfigModule.getRecipeType(), prepare(ConfigModule.getItemA()));
			assertNull(ConfigModule.getRecipeType(), prepare(new ItemStack(Material.SULPHUR)));
			// a grid that forms no recipe at all
			assertEquals("no recipe matches\n", run("Rita craft DIRT,-,- -,-,- -,-,-"));
			run("Rita click 2");
		}
	}
}
