package com.dravevo.ultiferrago.SlimeChunkFinder.Handlers;

import com.dravevo.ultiferrago.SlimeChunkFinder.Config.ConfigModule;

import java.util.ArrayList;
import java.util.Iterator;

import org.bukkit.Bukkit;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;

/**
  * Handles the recipe.
  */
public class RecipeHandler
{

	/////////////////////////////////////////////////////////
	//variables
	/////////////////////////////////////////////////////////
	
	// Variable to hold the recipe shape.
	// Tip: Google about ArrayLists to learn more
	// about what you can do with them in Java.
	private static ArrayList<String> recipeShape;

	// ItemStacks for the item the recipe yields, and
	// A, B, and C.
	private static ItemStack finderItem;
	private static ItemStack itemA;
	private static ItemStack itemB;
	private static ItemStack itemC;
	
	//Variables for shapeless and shaped recipe handlers
	private static ShapelessRecipeHandler shapelessRecipeHandler;
	private static ShapedRecipeHandler shapedRecipeHandler;
	
	/////////////////////////////////////////////////////////
	//methods
	/////////////////////////////////////////////////////////
	
	/**
	  * Sets recipe
	  */
	public static void shapedRecipeChange()
	{
		// Delete the old recipe.
		removeOldRecipe();
		// With Recipe.Enabled false no finder recipe is registered.
		if (!ConfigModule.isCustomRecipeEnabled())
			return;

		// removeOldRecipe runs first, so only one crafting listener is active at a time.
		shapedRecipeHandler = new ShapedRecipeHandler();
		shapedRecipeHandler.start();
	}
	
	/**
	  * Deletes old recipe
	  */
	public static void removeOldRecipe()
	{
		//delete old recipe
		
		// Code to remove recipe.
		Iterator<Recipe> it = Bukkit.getServer().recipeIterator();
		// Iterator.remove drops matching recipes from the server during the walk without a
		// concurrent modification error.
		while(it.hasNext()){
			if(RecipeHandler.recipeMatch(it.next())){
				it.remove();
			}
		}
		
		// The crafting listeners are unregistered as well, so no old check outlives its recipe.
		if (shapedRecipeHandler != null) {
			shapedRecipeHandler.stop();
			shapedRecipeHandler = null;
		}
		if (shapelessRecipeHandler != null) {
			shapelessRecipeHandler.stop();
			shapelessRecipeHandler = null;
		}
	}
	
	/**
	  * Sets shapeless recipe
	  */
	public static void shapelessRecipeChange()
	{
		// Delete the old recipe.
		removeOldRecipe();
		if (!ConfigModule.isCustomRecipeEnabled())
			return;

		shapelessRecipeHandler = new ShapelessRecipeHandler();
		shapelessRecipeHandler.start();
	}
	
	/**
	  * Sets up the recipe from the configuration.
	  */
	public static void init() 
	{

		// Reload the recipe from ConfigModule.
		recipeShape = ConfigModule.getRecipeShape();

		// ItemStacks for items in the recipe.
		finderItem = ConfigModule.getCustomFinderItem();
		// Until init runs, finderItem and recipeShape are null and recipeMatch(Recipe) returns
		// false for every recipe.
		itemA = ConfigModule.getItemA();
		itemB = ConfigModule.getItemB();
		itemC = ConfigModule.getItemC();
		
		// Adds the new recipe and decides shaped or shapeless
        if("Shapeless".equals(ConfigModule.getRecipeType())){ 
        	// Any type other than exactly "Shapeless" gives a shaped recipe. This includes null
        	// and other letter cases.
        	shapelessRecipeChange();
		}else{
			shapedRecipeChange();
		}	
	}
	
	/**
	  * Check to see if this particular recipe matches the custom
	  * slime chunk finder recipe...
	  */
	public static boolean recipeMatch(Recipe rawRecipe) {
		//if not shaped, no match
		if (!(rawRecipe instanceof ShapedRecipe))
			return false;

		//treat the recipe as a shaped recipe from here on
		ShapedRecipe recipe = (ShapedRecipe) rawRecipe;
		
		//check the result is the finder item
		if(finderItem == null || !itemMatch(recipe.getResult(), finderItem))
			return false;
		
		// Check the recipe contents.
		if (recipeShape == null)
			return false;
		
		//checks the shape of the recipe against the configured shape
		for (int row = 0; row < 3; row++) {
			// Both shapes must have three rows of three characters. A shorter row throws
			// StringIndexOutOfBoundsException.
			for (int column = 0; column < 3; column++){
				if(recipe.getShape()[row].charAt(column) != recipeShape.get(row).charAt(column))
					return false;
			}
		}
		
		//compares each ingredient in the ingredient map with the
		//configured item for the same character
		for (Character key : recipe.getIngredientMap().keySet()) {
			//char key -> ingredient
			ItemStack value = null;
			// Any other key leaves value null. itemMatch then passes only when that ingredient is
			// also null.
			switch(key) {
				case 'a':
					value = itemA;
					break;
				case 'b':
					value = itemB;
					break;
				case 'c':
					value = itemC;
					break;
			}
			if (!itemMatch(recipe.getIngredientMap().get(key), value)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Maps a crafting slot from 0 to 8 onto the configured shape. For example, slot 5 is row 5/3 =
	 * 1, column 5%3 = 2. A row past a shorter shape's end is empty.
	 */
	public static boolean recipeMatch(int position, ItemStack item) {
		//ItemStack item is a grid in the recipe
		
		// Only run through our loaded ArrayList of rows.
		String row = position / 3 < ConfigModule.getRecipeShape().size() ? ConfigModule.getRecipeShape().get(position / 3) : "   ";
		char recipeChar = row.charAt(position % 3);
		ItemStack itemStack = ConfigModule.getRecipeItem(recipeChar);
		return itemMatch(item, itemStack);
	}
	
	/**
	 * Compares type, amount and meta. Two nulls match, but a single null never does.
	 */
	public static boolean itemMatch(ItemStack i1, ItemStack i2) {
		// Check if either itemstack is null. Both null is a match.
		if (i1 == null && i2 == null)
			return true;
		if (i1 == null)
			return false;
		if (i2 == null)
			return false;
		//check the material of the item
		if (i1.getType() != i2.getType())
			return false;
		// The amount must be equal, so a stack of 2 does not match a configured 1.
		if (i1.getAmount() != i2.getAmount())
			return false;
		if (i1.hasItemMeta() != i2.hasItemMeta())
			return false;
		// Neither item has meta here, so type and amount decide.
		if (!i1.hasItemMeta())
			return true;
		
		ItemMeta meta1 = i1.getItemMeta();
		ItemMeta meta2 = i2.getItemMeta();
		if (meta1.hasDisplayName() != meta2.hasDisplayName())
			return false;
		if (meta1.hasLore() != meta2.hasLore())
			return false;
		if (meta1.hasEnchants() != meta2.hasEnchants())
			return false;

		//If the item has a specific metadata with display name, it checks to see the differences
		if (meta1.hasDisplayName() && !meta1.getDisplayName().equals(meta2.getDisplayName()))
			return false;
		//lore means like description and this checks the description
		if (meta1.hasLore()) {
			if (meta1.getLore().size() != meta2.getLore().size())
				return false;
			for (int j = 0; j < meta1.getLore().size(); j++) {
				if (!meta1.getLore().get(j).equals(meta2.getLore().get(j)))
					return false;
			}
		}
		
		//checks enchantments
		if (meta1.hasEnchants()) {
			// Only checks that each enchantment on i1 is present on i2. Levels are not compared,
			// and extra enchantments on i2 are not rejected, so the result can depend on argument
			// order.
			for ( Enchantment ench : meta1.getEnchants().keySet()) {
				if(!meta2.hasEnchant(ench)){
					return false;
				}
			}
		}
		
		return true;
	}
	

}
