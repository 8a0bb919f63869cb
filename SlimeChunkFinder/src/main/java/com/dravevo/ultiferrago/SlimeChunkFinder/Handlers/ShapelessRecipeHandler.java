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
import org.bukkit.inventory.ShapelessRecipe;

/**
  * Handles crafting of the custom finder, using shapeless recipes.
  */
public class ShapelessRecipeHandler implements Listener {
	private final ShapelessRecipe recipe = new ShapelessRecipe(ConfigModule.getFinderItem());
	private ItemStack itemA;
	private ItemStack itemB;
	private ItemStack itemC;
	
	/**
	 * Each non-air item adds its own amount of ingredients. For example, an item A with amount 3
	 * requires three of that material.
	 */
	public ShapelessRecipeHandler(){		
		// Check to see if items in recipe.
        if(ConfigModule.getItemA() != null)
			itemA = ConfigModule.getItemA().clone();
        if(ConfigModule.getItemB() != null)
			itemB = ConfigModule.getItemB().clone();
        if(ConfigModule.getItemC() != null)
			itemC = ConfigModule.getItemC().clone();	
		
		if (itemA != null && itemA.getType() != Material.AIR) {
			recipe.addIngredient(itemA.getAmount(), itemA.getData());
        }
		if (itemB != null && itemB.getType() != Material.AIR) {
			recipe.addIngredient(itemB.getAmount(), itemB.getData());
        }
		if (itemC != null && itemC.getType() != Material.AIR) {
			recipe.addIngredient(itemC.getAmount(), itemC.getData());
        }
		
		// The recipe is added to the server here, in the constructor. start only registers the
		// crafting listener.
		Bukkit.getServer().addRecipe(recipe);
	}
	
	/**
	  * Starts the custom recipe handler.
	  */
	public void start()
	{
		Bukkit.getPluginManager().registerEvents(this, SlimeChunkFinder.SCF);
	}
	
	/**
	  * Stops the custom recipe handler.
	  */
	public void stop()
	{
		HandlerList.unregisterAll(this);
	}
	
	// Called before a player crafts an item in the workbench.
	@EventHandler
	public void onPreCraftingEvent(PrepareItemCraftEvent event)
	{
		
		// First, check this recipe matches what we're doing. This is a simple
		// check that lets us skip over the look-through if the recipe's
		// result doesn't match the result we provide, or the grid forms no recipe.
		if (event.getRecipe() == null || !RecipeHandler.itemMatch(event.getRecipe().getResult(), recipe.getResult()))
			return;
		
		// OK, we have a type match. Now, let's find the contents of the recipe.
		for (ItemStack key : event.getInventory().getMatrix()) {
			
			// Empty slots are skipped, so only occupied slots have to match an ingredient.
			if (key == null || key.getType() == Material.AIR)
				continue;
			ItemStack temp = key.clone();
			// An occupied slot must equal A, B or C in full, amount included. This loop does not
			// count how many of each ingredient appear.
			if (!RecipeHandler.itemMatch(temp, itemA) &&
					!RecipeHandler.itemMatch(temp, itemB) &&
					!RecipeHandler.itemMatch(temp, itemC)) {
				// Item matches no ingredient. No recipe.
				event.getInventory().setResult(null);
			}
		}
	}
}
