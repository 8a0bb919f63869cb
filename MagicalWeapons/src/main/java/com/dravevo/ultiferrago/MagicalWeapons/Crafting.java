/*
 * Registers crafting recipes with the Bukkit server, but only for items whose class reports itself
 * enabled, so a disabled item gets no recipe at all. enable() builds shaped recipes (three-row
 * grids whose characters are mapped to materials) and shapeless recipes (plain ingredient lists),
 * then passes each one to Server.addRecipe. Each result stack comes from the item class's own
 * item() factory. Because it reads MagicalWeapons.instance, it can only run once that field has
 * been set.
 */
package com.dravevo.ultiferrago.MagicalWeapons;

import com.dravevo.ultiferrago.MagicalWeapons.items.EnderCloak;
import com.dravevo.ultiferrago.MagicalWeapons.items.Flamethrower;
import com.dravevo.ultiferrago.MagicalWeapons.items.Grenade;
import com.dravevo.ultiferrago.MagicalWeapons.items.GrenadeType;
import com.dravevo.ultiferrago.MagicalWeapons.items.Hammer;
import com.dravevo.ultiferrago.MagicalWeapons.items.Jetpack;
import com.dravevo.ultiferrago.MagicalWeapons.items.RocketLauncher;
import com.dravevo.ultiferrago.MagicalWeapons.items.SniperRifle;
import com.dravevo.ultiferrago.MagicalWeapons.items.SpellBook;
import com.dravevo.ultiferrago.MagicalWeapons.items.TNTSword;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.ShapelessRecipe;

/** Takes care of putting recipes in-game. */
@SuppressWarnings("deprecation")
class Crafting {

	/**
	 * Each item block stands alone: the shared recipe and recipes locals are reassigned before
	 * every use, so blocks can be reordered or removed without affecting the others.
	 */
	static void enable() {
		Server server = MagicalWeapons.instance.getServer();
		ShapedRecipe recipe;
		ShapelessRecipe[] recipes;

		//EnderCloak
		if (EnderCloak.isEnabled()) {
			recipe = new ShapedRecipe(EnderCloak.item());
			// A space in a shape string is an empty slot, and every other character used must be
			// bound by setIngredient. Here "L L" leaves the middle of the top row empty.
			recipe.shape("L L", "LLL", "EEE");
			recipe.setIngredient('L', Material.LEATHER);
			recipe.setIngredient('E', Material.EYE_OF_ENDER);
			server.addRecipe(recipe);
		}

		//Hammer
		if (Hammer.isEnabled()) {
			recipe = new ShapedRecipe(Hammer.item());
			recipe.shape("GGG", " B ", " B ");
			recipe.setIngredient('G', Material.GOLD_BLOCK);
			recipe.setIngredient('B', Material.BLAZE_ROD);
			server.addRecipe(recipe);
		}

		//SpellBook
		if (SpellBook.isEnabled()) {
			ShapelessRecipe spellBookRecipe = new ShapelessRecipe(SpellBook.item());
			spellBookRecipe.addIngredient(Material.REDSTONE);
			spellBookRecipe.addIngredient(Material.GLOWSTONE_DUST);
			spellBookRecipe.addIngredient(Material.SUGAR);
			spellBookRecipe.addIngredient(Material.BOOK);
			server.addRecipe(spellBookRecipe);
		}

		//TNTSword
		if (TNTSword.isEnabled()) {
			// One recipe per sword tier. The result for each index is built from the same sword
			// material that is added at that index below, so the two lists must stay in step. For
			// example, index 2 takes an iron sword and yields TNTSword.item(IRON_SWORD).
			recipes = new ShapelessRecipe[] {
				new ShapelessRecipe(TNTSword.item(Material.WOOD_SWORD)),
				new ShapelessRecipe(TNTSword.item(Material.STONE_SWORD)),
				new ShapelessRecipe(TNTSword.item(Material.IRON_SWORD)),
				new ShapelessRecipe(TNTSword.item(Material.GOLD_SWORD)),
				new ShapelessRecipe(TNTSword.item(Material.DIAMOND_SWORD))
			};
			recipes[0].addIngredient(Material.WOOD_SWORD);
			recipes[1].addIngredient(Material.STONE_SWORD);
			recipes[2].addIngredient(Material.IRON_SWORD);
			recipes[3].addIngredient(Material.GOLD_SWORD);
			recipes[4].addIngredient(Material.DIAMOND_SWORD);
			// TNT is added after each sword, so every TNT sword recipe is exactly one sword plus
			// one TNT.
			for (ShapelessRecipe r : recipes) {
				r.addIngredient(Material.TNT);
				server.addRecipe(r);
			}
		}

		//Jetpack
		if (Jetpack.isEnabled()) {
			recipe = new ShapedRecipe(Jetpack.item());
			recipe.shape("IRI", "III", "B B");
			recipe.setIngredient('I', Material.IRON_INGOT);
			recipe.setIngredient('B', Material.BLAZE_ROD);
			recipe.setIngredient('R', Material.REDSTONE);
			server.addRecipe(recipe);
		}

		//SniperRifle
		if (SniperRifle.isEnabled()) {
			recipe = new ShapedRecipe(SniperRifle.item(100));
			// The trailing space in "IL " keeps the bottom row three columns wide, so the lever
			// sits in the middle column and the right slot stays empty.
			recipe.shape("GEG", "DII", "IL ");
			recipe.setIngredient('G', Material.THIN_GLASS);
			recipe.setIngredient('E', Material.EYE_OF_ENDER);
			recipe.setIngredient('D', Material.DISPENSER);
			recipe.setIngredient('I', Material.IRON_INGOT);
			recipe.setIngredient('L', Material.LEVER);
			server.addRecipe(recipe);
		}

		//RocketLauncher
		if (RocketLauncher.isEnabled()) {
			recipe = new ShapedRecipe(RocketLauncher.item(100));
			recipe.shape("IIE", "D  ", "IIL");
			recipe.setIngredient('E', Material.EYE_OF_ENDER);
			recipe.setIngredient('D', Material.DISPENSER);
			recipe.setIngredient('I', Material.IRON_INGOT);
			recipe.setIngredient('L', Material.LEVER);
			server.addRecipe(recipe);
		}

		//Flamethrower
		if (Flamethrower.isEnabled()) {
			recipe = new ShapedRecipe(Flamethrower.item());
			recipe.shape("GGG", "DBB", "GL ");
			recipe.setIngredient('G', Material.GOLD_INGOT);
			recipe.setIngredient('D', Material.DISPENSER);
			recipe.setIngredient('B', Material.BLAZE_ROD);
			recipe.setIngredient('L', Material.LEVER);
			server.addRecipe(recipe);
		}

		//Grenades
		if (Grenade.isEnabled()) {
			// The order here is FRAG, INCENDIARY, FLASH, and the index-based ingredient lines
			// below rely on it.
			recipes = new ShapelessRecipe[] {
				new ShapelessRecipe(Grenade.item(GrenadeType.FRAG)),
				new ShapelessRecipe(Grenade.item(GrenadeType.INCENDIARY)),
				new ShapelessRecipe(Grenade.item(GrenadeType.FLASH))
			};
			// Frag takes two sulphur, while the other grenades take one sulphur plus one extra
			// item. After the loop adds a potato, each grenade recipe has three ingredients.
			recipes[0].addIngredient(2, Material.SULPHUR);
			recipes[1].addIngredient(Material.BLAZE_POWDER);
			recipes[1].addIngredient(Material.SULPHUR);
			recipes[2].addIngredient(Material.NETHER_STALK);
			recipes[2].addIngredient(Material.SULPHUR);
			for (ShapelessRecipe r : recipes) {
				r.addIngredient(Material.POTATO_ITEM);
				server.addRecipe(r);
			}
		}
	}
}
