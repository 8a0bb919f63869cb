package com.dravevo.ultiferrago.SlimeChunkFinder.Handlers;

import com.dravevo.ultiferrago.SlimeChunkFinder.Config.ConfigModule;
import com.dravevo.ultiferrago.SlimeChunkFinder.SlimeChunkFinder;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;

/**
  * Handles crafting of the custom finder, using shaped recipes.
  */
public class ShapedRecipeHandler implements Listener {
	
	// Recipe from YML file
	private ShapedRecipe recipe = new ShapedRecipe(ConfigModule.getFinderItem());
	
	//Holds the items used for the recipe. One of each letter too. Ez
	private ItemStack itemA;
	private ItemStack itemB;
	private ItemStack itemC;
	
	/**
	 * The recipe is added to the server here, in the constructor. start only registers the
	 * crafting listener.
	 */
	public ShapedRecipeHandler(){
		//Recreate the ArrayList as array of String objects for crafting, one per configured row
		String[] shape = new String[ConfigModule.getRecipeShape().size()];
		int i = 0;
		for ( String row : ConfigModule.getRecipeShape())
			shape[i++] = row;
		
		recipe.shape(shape);	
				
		// Check to see if items in recipe.
        if(ConfigModule.getItemA() != null)
			itemA = ConfigModule.getItemA().clone();
        if(ConfigModule.getItemB() != null)
			itemB = ConfigModule.getItemB().clone();
        if(ConfigModule.getItemC() != null)
			itemC = ConfigModule.getItemC().clone();

		// Set crafting options based on the config.
		if (itemA != null && itemA.getType() != Material.AIR && ConfigModule.recipeUsesA()) {
			// Missing or air items, and letters the config marks as unused, get no ingredient.
			recipe.setIngredient('A', itemA.getData());
        }
		if (itemB != null && itemB.getType() != Material.AIR && ConfigModule.recipeUsesB()) {
			recipe.setIngredient('B', itemB.getData());
        }
		if (itemC != null && itemC.getType() != Material.AIR && ConfigModule.recipeUsesC()) {
			recipe.setIngredient('C', itemC.getData());
        }
		
		// The recipe is live from this point. RecipeHandler.removeOldRecipe is what removes it
		// again.
		Bukkit.getServer().addRecipe(recipe);
	}
	
	/**
	  * Stops the custom recipe handler.
	  */
	public void stop()
	{
	  HandlerList.unregisterAll(this);
	}

	/**
	  * Starts the custom recipe handler.
	  */
	public void start()
	{
	  Bukkit.getPluginManager().registerEvents(this, SlimeChunkFinder.SCF);
	}
	
	// Called before a player crafts an item in the workbench.
	@EventHandler
	public void onPreCraftingEvent(PrepareItemCraftEvent event) {
	
		//if the item is checked or sent to the grid for recipes to match.
		//this is where is checks it against what it is; a grid that forms no recipe has none
	  if (event.getRecipe() == null || !RecipeHandler.itemMatch(event.getRecipe().getResult(), recipe.getResult()))
		return; //boom no recipe

		// We have a shaped recipe match by scf result type
		// Is the recipe inside the crafting grid correct
		for (int x = 0; x < 9; x++) {
		  // Slot x is compared with row x/3, column x%3 of the configured shape, the same layout
		  // recipeMatch(int, ItemStack) uses.
		  ItemStack item = event.getInventory().getMatrix()[x];
		  // Every slot, empty ones included, must match its configured item in full. Any mismatch
		  // clears the result.
		  if (RecipeHandler.recipeMatch(x, item))
			continue;
		  event.getInventory().setResult(null);
		}
	}
}
