/*
 * Loads the finder plugin's settings from the "config" file into static fields and writes every
 * change back to that file. It builds the finder items and the three recipe ingredients, and keeps
 * the per-item uses counter. init creates the single instance; its constructor fills in missing
 * keys, reads the file and starts the item handlers, in that order. After that, the static getters
 * serve the cached values and the static setters update the cache and the file together. Recipe
 * edits are passed on to RecipeHandler so the registered recipe follows the stored type, shape and
 * ingredients.
 */
package com.dravevo.ultiferrago.SlimeChunkFinder.Config;

import com.dravevo.ultiferrago.SlimeChunkFinder.Handlers.CustomItemHandler;
import com.dravevo.ultiferrago.SlimeChunkFinder.Handlers.GenericItemHandler;
import com.dravevo.ultiferrago.SlimeChunkFinder.Handlers.RecipeHandler;
import com.dravevo.ultiferrago.SlimeChunkFinder.SlimeChunkFinder;
import com.dravevo.ultiferrago.SlimeChunkFinder.Utils.CqLogger;
import com.dravevo.ultiferrago.SlimeChunkFinder.Utils.EnchantGlow;
import com.dravevo.ultiferrago.SlimeChunkFinder.Utils.HiddenStringUtil;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ConfigModule {

	/**
	 * Assigned once by init and used only as the "already initialised" guard; every other member
	 * is static.
	 */
	public static ConfigModule instance;
	/**
	 * Assigned only in the constructor, so every setter that saves depends on init having run
	 * first.
	 */
	private static Config config;
	/**
	 * Hidden text appended to the custom item's display name so a stack can be recognised as the
	 * finder whatever its visible name.
	 */
	public static final String ITEM_TAG        = "SlimeChunkFinder";
	/**
	 * Prefix of the hidden text at the end of a finder's lore that carries its remaining uses, for
	 * example "SlimeUses:4".
	 */
	public static final String USES_TAG        = "SlimeUses:";
	private static boolean       genericItemEnabled      = false;
	private static Material      genericItemMaterial;
	private static short         genericItemMaterialData;
	private static boolean       customItemEnabled        = false;
	private static ItemStack     customItem;
	/**
	 * Mirrors the glow setting; set by loadConfig and setCustomItemEnchanted.
	 */
	private static boolean       customItemEnchanted      = false;
	private static boolean       customRecipeEnabled      = false;
	private static RecipeType    recipeType;
	private static ItemStack     itemA;
	/**
	 * True once a name, a lore or an amount above 1 was given for ingredient A; B and C follow the
	 * same rule.
	 */
	private static boolean       itemACustom;
	private static ItemStack     itemB;
	private static boolean       itemBCustom;
	private static ItemStack     itemC;
	private static boolean       itemCCustom;
	/**
	 * Rows of the shaped recipe. Letters A, B and C refer to the three ingredients.
	 */
	private static List<String>  customRecipeShape;
	private static int           usesPerItem              = 0;
	private static double        costPerUse               = 0;
	private static String        successMessage;
	private static String        failureMessage;
	/**
	 * Both handlers are created when the class loads and are then only started or stopped, never
	 * replaced.
	 */
	private static GenericItemHandler genericItemHandler = new GenericItemHandler();
	private static CustomItemHandler  customItemHandler  = new CustomItemHandler();

	private ConfigModule() {
		// The defaults must be written before loadConfig reads, so every key it asks for is
		// present; the handlers start last because they depend on the loaded settings.
		config = new Config(SlimeChunkFinder.SCF, "config");
		setDefaults();
		loadConfig();
		startHandlers();
	}

	public static void init() {
		// Repeated calls keep the first instance, so the file is read and the handlers are started
		// only once.
		if (instance == null) {
			instance = new ConfigModule();
		}
	}

	private void setDefaults() {
		// Only absent keys get a default, so values a user edited survive; the file is saved once
		// after the loop.
		for (ConfigKey key : ConfigKey.values()) {
			if (!config.getConfig().contains(key.toString())) {
				config.getConfig().set(key.toString(), ConfigKey.defaultMap.get(key));
			}
		}
		config.saveConfig();
	}

	public void loadConfig() {
		genericItemEnabled = config.getConfig().getBoolean(ConfigKey.GENERIC_ITEM_ENABLED.toString(), false);
		String material  = config.getConfig().getString(ConfigKey.GENERIC_ITEM_MATERIAL.toString(), Material.SULPHUR.toString());
		genericItemMaterialData = (short) config.getConfig().getInt(ConfigKey.GENERIC_ITEM_MATERIAL_DATA.toString(), 0);
		// An unknown material name makes valueOf throw; the fallback is written into the in-memory
		// config and reaches the file with the next saveConfig.
		try {
			genericItemMaterial = Material.valueOf(material);
		} catch (Exception e) {
			genericItemMaterial = Material.SULPHUR;
			config.getConfig().set(ConfigKey.GENERIC_ITEM_MATERIAL.toString(), Material.SULPHUR.toString());
		}
		customItemEnabled = config.getConfig().getBoolean(ConfigKey.CUSTOM_ITEM_ENABLED.toString(), true);
		String strMaterial = config.getConfig().getString(ConfigKey.CUSTOM_ITEM_MATERIAL.toString(), Material.SULPHUR.toString());
		short customItemData = (short) config.getConfig().getInt(ConfigKey.CUSTOM_ITEM_MATERIAL_DATA.toString(), 0);
		try {
			// The custom item is always a single stack carrying the configured data value as its
			// durability.
			customItem = new ItemStack(Material.valueOf(strMaterial), 1, customItemData);
		} catch (Exception e) {
			customItem = new ItemStack(Material.SULPHUR, 1, customItemData);
		}
		ItemMeta customMeta = customItem.getItemMeta();
		String displayName = config.getConfig().getString(ConfigKey.CUSTOM_ITEM_NAME.toString(), "none");
		// A missing name or the literal "none" is rejected, since the finder must have a name for
		// the hidden tag to follow.
		if (displayName == null || displayName.equals("none")) {
			CqLogger.severe("Custom item has to have a name! Using default name!");
			customMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', (String) ConfigKey.defaultMap.get(ConfigKey.CUSTOM_ITEM_NAME)) + HiddenStringUtil.encodeString(ITEM_TAG));
		} else {
			customMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', displayName) + HiddenStringUtil.encodeString(ITEM_TAG));
		}
		List<String> lore = config.getConfig().getStringList(ConfigKey.CUSTOM_ITEM_LORE.toString());
		List<String> modLore = new ArrayList<String>();
		// Lore lines are stored with '&' colour codes and translated here; an empty or missing
		// list leaves the item without lore.
		if (lore != null  && !lore.isEmpty()) {
			for (String line : lore) {
				modLore.add(ChatColor.translateAlternateColorCodes('&', line));
			}
			customMeta.setLore(modLore);
		}
		// Hiding attributes keeps the tooltip down to the name and lore.
		customMeta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		customItem.setItemMeta(customMeta);
		boolean glow = config.getConfig().getBoolean(ConfigKey.CUSTOM_ITEM_GLOW.toString(), false);
		customItemEnchanted = glow;
		if (glow) {
			customItem.addEnchantment(EnchantGlow.getGlow(), 1);
		}
		customRecipeEnabled = config.getConfig().getBoolean(ConfigKey.CUSTOM_RECIPE_ENABLED.toString(), true);
		// The setting holds the names getName reports, "Shaped" or "Shapeless", in any case. Any
		// other value ends in SHAPELESS.
		String recipeTypeName = config.getConfig().getString(ConfigKey.CUSTOM_RECIPE_TYPE.toString(), "Shapeless");
		try {
			recipeType = RecipeType.valueOf(recipeTypeName.toUpperCase());
		} catch (Exception e) {
			recipeType = RecipeType.SHAPELESS;
		}
		// Each ingredient is built only when its material key exists; otherwise it is null and
		// counts as not custom. The B and C blocks below repeat this exact logic.
		if (config.getConfig().isSet(ConfigKey.CUSTOM_RECIPE_SHAPE_A_MATERIAL.toString())) {
			String materialStr = config.getConfig().getString(ConfigKey.CUSTOM_RECIPE_SHAPE_A_MATERIAL.toString());
			try {
				itemA = new ItemStack(Material.valueOf(materialStr));
			} catch (Exception e) {
				itemA = new ItemStack(Material.SULPHUR);
				CqLogger.warning("Bad material entered for Shape A Material. Using default value.");
			}
			// The data value becomes the durability, and the amount defaults to 1 when unset.
			short materialData = (short) config.getConfig().getInt(ConfigKey.CUSTOM_RECIPE_SHAPE_A_MATERIAL_DATA.toString(), 0);
			itemA.setDurability(materialData);
			itemA.setAmount(config.getConfig().getInt(ConfigKey.CUSTOM_RECIPE_SHAPE_A_AMOUNT.toString(), 1));
			ItemMeta metaA = itemA.getItemMeta();
			String name = config.getConfig().getString(ConfigKey.CUSTOM_RECIPE_SHAPE_A_NAME.toString(), "none");
			// As with the custom item, "none" means no name; a real name or a non-empty lore marks
			// the ingredient as custom.
			if (name != null && !name.equals("none")) {
				itemACustom = true;
				metaA.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
			}
			List<String> aLore = config.getConfig().getStringList(ConfigKey.CUSTOM_RECIPE_SHAPE_A_LORE.toString());
			if (aLore != null && !aLore.isEmpty()) {
				List<String> newLore = new ArrayList<>();
				for (String line : aLore) {
					newLore.add(ChatColor.translateAlternateColorCodes('&', line));
				}
				itemACustom = true;
				metaA.setLore(newLore);
			}
			itemA.setItemMeta(metaA);
		} else {
			itemA = null;
			itemACustom = false;
		}
		if (config.getConfig().isSet(ConfigKey.CUSTOM_RECIPE_SHAPE_B_MATERIAL.toString())) {
			String materialStr = config.getConfig().getString(ConfigKey.CUSTOM_RECIPE_SHAPE_B_MATERIAL.toString());
			try {
				itemB = new ItemStack(Material.valueOf(materialStr));
			} catch (Exception e) {
				itemB = new ItemStack(Material.SULPHUR);
				CqLogger.warning("Bad material entered for Shape B Material. Using default value.");
			}
			short materialData = (short) config.getConfig().getInt(ConfigKey.CUSTOM_RECIPE_SHAPE_B_MATERIAL_DATA.toString(), 0);
			itemB.setDurability(materialData);
			itemB.setAmount(config.getConfig().getInt(ConfigKey.CUSTOM_RECIPE_SHAPE_B_AMOUNT.toString(), 1));
			ItemMeta metaB = itemB.getItemMeta();
			String name = config.getConfig().getString(ConfigKey.CUSTOM_RECIPE_SHAPE_B_NAME.toString(), "none");
			if (name != null && !name.equals("none")) {
				itemBCustom = true;
				metaB.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
			}
			List<String> bLore = config.getConfig().getStringList(ConfigKey.CUSTOM_RECIPE_SHAPE_B_LORE.toString());
			if (bLore != null && !bLore.isEmpty()) {
				List<String> newLore = new ArrayList<>();
				for (String line : bLore) {
					newLore.add(ChatColor.translateAlternateColorCodes('&', line));
				}
				itemBCustom = true;
				metaB.setLore(newLore);
			}
			itemB.setItemMeta(metaB);
		} else {
			itemB = null;
			itemBCustom = false;
		}
		if (config.getConfig().isSet(ConfigKey.CUSTOM_RECIPE_SHAPE_C_MATERIAL.toString())) {
			String materialStr = config.getConfig().getString(ConfigKey.CUSTOM_RECIPE_SHAPE_C_MATERIAL.toString());
			try {
				itemC = new ItemStack(Material.valueOf(materialStr));
			} catch (Exception e) {
				itemC = new ItemStack(Material.SULPHUR);
				CqLogger.warning("Bad material entered for Shape C Material. Using default value.");
			}
			short materialData = (short) config.getConfig().getInt(ConfigKey.CUSTOM_RECIPE_SHAPE_C_MATERIAL_DATA.toString(), 0);
			itemC.setDurability(materialData);
			itemC.setAmount(config.getConfig().getInt(ConfigKey.CUSTOM_RECIPE_SHAPE_C_AMOUNT.toString(), 1));
			ItemMeta metaC = itemC.getItemMeta();
			String name = config.getConfig().getString(ConfigKey.CUSTOM_RECIPE_SHAPE_C_NAME.toString(), "none");
			if (name != null && !name.equals("none")) {
				itemCCustom = true;
				metaC.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
			}
			List<String> cLore = config.getConfig().getStringList(ConfigKey.CUSTOM_RECIPE_SHAPE_C_LORE.toString());
			if (cLore != null && !cLore.isEmpty()) {
				List<String> newLore = new ArrayList<>();
				for (String line : cLore) {
					newLore.add(ChatColor.translateAlternateColorCodes('&', line));
				}
				itemCCustom = true;
				metaC.setLore(newLore);
			}
			itemC.setItemMeta(metaC);
		} else {
			itemC = null;
			itemCCustom = false;
		}
		// Without the key the previously held shape is kept, which is null on the first load.
		if (config.getConfig().isSet(ConfigKey.CUSTOM_RECIPE_SHAPE.toString())) {
			customRecipeShape = config.getConfig().getStringList(ConfigKey.CUSTOM_RECIPE_SHAPE.toString());
		}
		costPerUse = config.getConfig().getDouble(ConfigKey.COST_PER_USE.toString(), 0.0);
		// The cost is kept even without Vault; doesUseCostMoney is what stops it from being
		// charged.
		if (costPerUse > 0.0 && !SlimeChunkFinder.isVaultInstalled()) {
			CqLogger.warning("Error! Cost set, but vault not found!");
		}
		usesPerItem = config.getConfig().getInt(ConfigKey.COST_USES_PER_ITEM.toString(), 0);
		// Messages are stored raw; getMessage translates their colour codes on each call.
		successMessage = config.getConfig().getString(ConfigKey.SUCCESS_MESSAGE.toString(), (String) ConfigKey.defaultMap.get(ConfigKey.SUCCESS_MESSAGE));
		failureMessage = config.getConfig().getString(ConfigKey.FAILURE_MESSAGE.toString(), (String) ConfigKey.defaultMap.get(ConfigKey.FAILURE_MESSAGE));
	}

	private void startHandlers() {
		// Each handler starts only for an enabled item type; both can run at once.
		if (genericItemEnabled) {
			genericItemHandler.start();
		}
		if (customItemEnabled) {
			customItemHandler.start();
		}
	}

	@SuppressWarnings("unused")
	private void convertItemStackToConfig() {
		
	}

	/**
	 * The getName text is what getRecipeType reports and what the config value holds.
	 */
	private enum RecipeType {
		SHAPED("Shaped"), SHAPELESS("Shapeless");

		String type;

		private RecipeType(String type) {
			this.type = type;
		}

		public String getName() {
			return this.type;
		}
	}

	/**
	 * The generic finder is identified by material and data value alone.
	 */
	public static Material getGenericFinderMaterial() {
		return genericItemMaterial;
	}

	public static short getGenericItemMaterialData() {
		return genericItemMaterialData;
	}

	/**
	 * Builds a new single stack on each call, so callers may change it freely.
	 */
	public static ItemStack getGenericItemStack() {
		return new ItemStack(genericItemMaterial, 1, genericItemMaterialData);
	}

	public static boolean isGenericItem() {
		return genericItemEnabled;
	}

	public static boolean isCustomItem() {
		return customItemEnabled;
	}

	/**
	 * Returns the stored instance itself, so changes made by a caller alter the finder item that
	 * later calls see.
	 */
	public static ItemStack getCustomFinderItem() {
		return customItem;
	}

	public static ItemStack getFinderItem() {
		// When both item types are enabled, the generic item wins.
		if (isGenericItem()) {
			return new ItemStack(genericItemMaterial, 1, genericItemMaterialData);
		} else {
			return getCustomFinderItem();
		}
	}

	public static String getMessage(boolean success) {
		if (success) {
			return ChatColor.translateAlternateColorCodes('&', successMessage);
		} else {
			return ChatColor.translateAlternateColorCodes('&', failureMessage);
		}
	}

	public static void setFailureMessage(String message) {
		// Each message setter updates the cache and the file together, so a reload gives the same
		// text.
		failureMessage = message;
		config.getConfig().set(ConfigKey.FAILURE_MESSAGE.toString(), message);
		config.saveConfig();
	}

	public static void setSuccessMessage(String message) {
		successMessage = message;
		config.getConfig().set(ConfigKey.SUCCESS_MESSAGE.toString(), message);
		config.saveConfig();
	}

	public static void setIsGenericItem(boolean enabled) {
		genericItemEnabled = enabled;
		// The handler is switched before the value is saved, so the item takes effect at once.
		if (enabled) {
			genericItemHandler.start();
		} else {
			genericItemHandler.stop();
		}
		config.getConfig().set(ConfigKey.GENERIC_ITEM_ENABLED.toString(), enabled);
		config.saveConfig();
	}

	public static void setGenericItemMaterial(Material material, short data) {
		genericItemMaterial = material;
		genericItemMaterialData = data;
		config.getConfig().set(ConfigKey.GENERIC_ITEM_MATERIAL.toString(), material.toString());
		config.getConfig().set(ConfigKey.GENERIC_ITEM_MATERIAL_DATA.toString(), data);
		config.saveConfig();
	}

	/**
	 * Takes the stack's durability as the data value, which matches how loadConfig builds the
	 * generic item.
	 */
	public static void setGenericItemMaterial(ItemStack item) {
		setGenericItemMaterial(item.getType(), item.getDurability());
	}

	public static void setIsCustomItem(boolean enabled) {
		customItemEnabled = enabled;
		config.getConfig().set(ConfigKey.CUSTOM_ITEM_ENABLED.toString(), enabled);
		config.saveConfig();
		if (enabled) {
			customItemHandler.start();
		} else {
			customItemHandler.stop();
		}
	}
	
	/**
	 * Only the '&' codes are translated here; setCustomItem then appends the hidden tag and saves
	 * the translated name, so "&aFinder" is stored as its colour-coded form.
	 */
	public static void setCustomItemName(String name) {
		ItemMeta meta = customItem.getItemMeta();
		meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
		customItem.setItemMeta(meta);
		setCustomItem(customItem);
	}

	public static void setCustomItemMaterial(Material material) {
		// A plain material change resets the data value to 0.
		setCustomItemType(material, (short) 0);
	}
	
	public static void setCustomItemType(Material material, short data) {
		// Changes the stored item in place, keeping its name and lore, and saves only material and
		// data.
		customItem.setType(material);
		customItem.setDurability(data);
		config.getConfig().set(ConfigKey.CUSTOM_ITEM_MATERIAL.toString(), material.toString());
		config.getConfig().set(ConfigKey.CUSTOM_ITEM_MATERIAL_DATA.toString(), data);
		config.saveConfig();
	}

	public static void setCustomItemData(short data) {
		setCustomItemType(customItem.getType(), data);
	}

	/**
	 * The item gets the hidden ITEM_TAG after its name (the old name when it has none), so it is
	 * still recognised as the finder; the name is saved without the tag, which loadConfig appends.
	 * The material, data and name are always written. Lore and glow are written only when the item
	 * has them. Glow is only ever set to true here, never cleared.
	 */
	public static void setCustomItem(ItemStack item) {
		String tag = HiddenStringUtil.encodeString(ITEM_TAG);
		ItemMeta tagged = item.getItemMeta();
		// Any old tag is stripped before one is appended, so calling this again with an already
		// tagged item still leaves exactly one tag.
		String name = (tagged.hasDisplayName() ? tagged : customItem.getItemMeta()).getDisplayName().replace(tag, "");
		tagged.setDisplayName(name + tag);
		item.setItemMeta(tagged);
		customItem = item;
		config.getConfig().set(ConfigKey.CUSTOM_ITEM_MATERIAL.toString(), customItem.getType().toString());
		// The data and name are saved only when the item has meta, which the tagging above gives
		// it.
		if (item.hasItemMeta()) {
			ItemMeta meta = item.getItemMeta();
			config.getConfig().set(ConfigKey.CUSTOM_ITEM_MATERIAL_DATA.toString(), customItem.getDurability());
			config.getConfig().set(ConfigKey.CUSTOM_ITEM_NAME.toString(), name);
			if (meta.hasLore()) {
				config.getConfig().set(ConfigKey.CUSTOM_ITEM_LORE.toString(), meta.getLore());
			}
			if (meta.hasEnchants()) {
				config.getConfig().set(ConfigKey.CUSTOM_ITEM_GLOW.toString(), true);
			}
		}
		config.saveConfig();
	}

	public static boolean isCustomItemEnchanted() {
		return customItemEnchanted;
	}

	public static void setCustomItemEnchanted(boolean enchanted) {
		customItemEnchanted = enchanted;
		// The glow is added or removed only when its presence differs, so repeated calls change
		// nothing.
		if (enchanted && !customItem.getItemMeta().hasEnchant(EnchantGlow.getGlow())) {
			customItem.addEnchantment(EnchantGlow.getGlow(), 1);
		}
		if (!enchanted && customItem.getItemMeta().hasEnchant(EnchantGlow.getGlow())) {
			customItem.removeEnchantment(EnchantGlow.getGlow());
		}
		// The flag is saved even when the item already matched it.
		config.getConfig().set(ConfigKey.CUSTOM_ITEM_GLOW.toString(), enchanted);
		config.saveConfig();
	}

	/**
	 * The lore is stored as given, without colour translation, and then saved through
	 * setCustomItem.
	 */
	public static void setCustomItemLore(List<String> lore) {
		ItemMeta meta = customItem.getItemMeta();
		meta.setLore(lore);
		customItem.setItemMeta(meta);
		setCustomItem(customItem);
	}

	public static List<String> getCustomItemLore() {
		return customItem.getItemMeta().getLore();
	}

	public static boolean doesUseCostMoney() {
		// Charging needs both a positive cost and Vault; a cost of 0 or less means using the
		// finder is free.
		if (costPerUse > 0.0 && SlimeChunkFinder.isVaultInstalled()) {
			return true;
		} else {
			return false;
		}
	}

	public static double getUseMoneyCost() {
		return costPerUse;
	}

	public static void setCostPerUse(double value) {
		costPerUse = value;
		config.getConfig().set(ConfigKey.COST_PER_USE.toString(), costPerUse);
		config.saveConfig();
	}

	public static void setUsesPerItem(int value) {
		usesPerItem = value;
		config.getConfig().set(ConfigKey.COST_USES_PER_ITEM.toString(), value);
		config.saveConfig();
	}

	public static int getUsesPerItem() {
		return usesPerItem;
	}

	/**
	 * Counts one use on the given stack: it adds the counter on first use, reads the number after
	 * the first ':' of the hidden text, takes one off, and either removes the item or rewrites the
	 * counter line.
	 */
	public static void handleItemUse(Player player, ItemStack item) {
		// An item whose last lore line holds no hidden uses counter gets a fresh counter line after
		// its lore.
		List<String> oldLore = item.getItemMeta().getLore();
		String lastLine = item.getItemMeta().hasLore() ? oldLore.get(oldLore.size() - 1) : null;
		// The counter is trusted only if the last lore line carries hidden text starting with
		// USES_TAG, so ordinary lore is never parsed as a number.
		if (!HiddenStringUtil.hasHiddenString(lastLine) || !HiddenStringUtil.extractHiddenString(lastLine).startsWith(USES_TAG)) {
			ItemMeta meta = item.getItemMeta();
			List<String> lore = item.getItemMeta().hasLore() ? oldLore : new ArrayList<String>();
			// With usesPerItem 5, the new line shows "Uses Left: 5" and hides "SlimeUses:5".
			lore.add(ChatColor.BLUE + "Uses Left: " + getUsesPerItem() + HiddenStringUtil.encodeString(USES_TAG + getUsesPerItem()));
			meta.setLore(lore);
			item.setItemMeta(meta);
		}
		// This reads the last lore line again, so it sees the counter just added; from
		// "SlimeUses:5" the substring after ':' gives 5.
		String hiddenLine = HiddenStringUtil.extractHiddenString(item.getItemMeta().getLore().get(item.getItemMeta().getLore().size() - 1));
		int uses = Integer.parseInt(hiddenLine.substring(hiddenLine.indexOf(":") + 1));
		uses--;
		// Continuing the example, 5 becomes 4 and the line is replaced; a counter at 1 drops to 0
		// and the item is taken out of the player's inventory instead.
		if (uses == 0) {
			player.getInventory().remove(item);
		} else {
			ItemMeta meta = item.getItemMeta();
			List<String> lore = meta.getLore();
			// The old counter line is dropped before the new one is added, so the counter stays
			// the last lore line that the check above looks for.
			lore.remove(lore.size() - 1);
			lore.add(ChatColor.BLUE + "Uses Left: " + uses + HiddenStringUtil.encodeString(USES_TAG + uses));
			meta.setLore(lore);
			item.setItemMeta(meta);
		}
	}

	public static ItemStack getItemA() {
		return itemA;
	}

	public static boolean isItemACustom() {
		return itemACustom;
	}

	public static ItemStack getItemB() {
		return itemB;
	}

	public static boolean isItemBCustom() {
		return itemBCustom;
	}

	public static ItemStack getItemC() {
		return itemC;
	}

	public static boolean isItemCCustom() {
		return itemCCustom;
	}

	public static boolean isCustomRecipeEnabled() {
		return customRecipeEnabled;
	}

	/**
	 * Returns "Shaped" or "Shapeless", the display name rather than the constant name.
	 */
	public static String getRecipeType() {
		return recipeType.getName();
	}

	/**
	 * The new type is saved under the name getRecipeType reports.
	 */
	public static void toggleRecipeType() {
		if (recipeType == RecipeType.SHAPELESS) {
			recipeType = RecipeType.SHAPED;
			// RecipeHandler is told about the new type before the value is saved.
			RecipeHandler.shapedRecipeChange();
		} else {
			recipeType = RecipeType.SHAPELESS;
			RecipeHandler.shapelessRecipeChange();
		}
		config.getConfig().set(ConfigKey.CUSTOM_RECIPE_TYPE.toString(), recipeType.getName());
		config.saveConfig();
	}

	/**
	 * Setting a name always marks the ingredient as custom; the raw '&' text is saved and
	 * translated again on load. B and C work the same way.
	 */
	public static void setItemAName(String name) {
		ItemMeta meta = itemA.getItemMeta();
		meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
		itemA.setItemMeta(meta);
		itemACustom = true;
		config.getConfig().set(ConfigKey.CUSTOM_RECIPE_SHAPE_A_NAME.toString(), name);
		config.saveConfig();
	}

	public static void setItemBName(String name) {
		ItemMeta meta = itemB.getItemMeta();
		meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
		itemB.setItemMeta(meta);
		itemBCustom = true;
		config.getConfig().set(ConfigKey.CUSTOM_RECIPE_SHAPE_B_NAME.toString(), name);
		config.saveConfig();
	}

	public static void setItemCName(String name) {
		ItemMeta meta = itemC.getItemMeta();
		meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
		itemC.setItemMeta(meta);
		itemCCustom = true;
		config.getConfig().set(ConfigKey.CUSTOM_RECIPE_SHAPE_C_NAME.toString(), name);
		config.saveConfig();
	}

	/**
	 * Data defaults to 0.
	 */
	public static void setRecipeItemType(char letter, Material material) {
		setRecipeItemType(letter, material, (short) 0);
	}

	public static void setRecipeItemType(char letter, Material material, short data) {
		// Only lowercase letters are matched here, unlike setRecipeItem. An unknown letter changes
		// nothing, but recipeUpdate still runs.
		switch (letter) {
		case 'a':
			setRecipeAItemType(material, data);
			break;
		case 'b':
			setRecipeBItemType(material, data);
			break;
		case 'c':
			setRecipeCItemType(material, data);
			break;
		default:
			break;
		}
		recipeUpdate();
	}

	/**
	 * Fails if ingredient A was never configured, since itemA is then null; the same holds for B
	 * and C.
	 */
	public static void setRecipeAItemType(Material material, short data) {
		itemA.setType(material);
		itemA.setDurability(data);
		config.getConfig().set(ConfigKey.CUSTOM_RECIPE_SHAPE_A_MATERIAL.toString(), material.toString());
		config.getConfig().set(ConfigKey.CUSTOM_RECIPE_SHAPE_A_MATERIAL_DATA.toString(), data);
		config.saveConfig();
	}

	public static void setRecipeBItemType(Material material, short data) {
		itemB.setType(material);
		itemB.setDurability(data);
		config.getConfig().set(ConfigKey.CUSTOM_RECIPE_SHAPE_B_MATERIAL.toString(), material.toString());
		config.getConfig().set(ConfigKey.CUSTOM_RECIPE_SHAPE_B_MATERIAL_DATA.toString(), data);
		config.saveConfig();
	}

	public static void setRecipeCItemType(Material material, short data) {
		itemC.setType(material);
		itemC.setDurability(data);
		config.getConfig().set(ConfigKey.CUSTOM_RECIPE_SHAPE_C_MATERIAL.toString(), material.toString());
		config.getConfig().set(ConfigKey.CUSTOM_RECIPE_SHAPE_C_MATERIAL_DATA.toString(), data);
		config.saveConfig();
	}

	/**
	 * Accepts either case of the letter, and the recipe is rebuilt after the item is stored.
	 */
	public static void setRecipeItem(char letter, ItemStack item) {
		switch (letter) {
		case 'A':
		case 'a':
			setRecipeAItem(item);
			break;
		case 'B':
		case 'b':
			setRecipeBItem(item);
			break;
		case 'C':
		case 'c':
			setRecipeCItem(item);
			break;
		default:
			break;
		}
		recipeUpdate();
	}

	public static void setRecipeAItem(ItemStack item) {
		// The stored ingredient is a clone, so later changes to the caller's stack do not reach
		// the recipe.
		itemA = item.clone();
		config.getConfig().set(ConfigKey.CUSTOM_RECIPE_SHAPE_A_MATERIAL.toString(), item.getType().toString());
		config.getConfig().set(ConfigKey.CUSTOM_RECIPE_SHAPE_A_MATERIAL_DATA.toString(), item.getDurability());
		config.getConfig().set(ConfigKey.CUSTOM_RECIPE_SHAPE_A_AMOUNT.toString(), item.getAmount());
		// The custom flag is only ever set to true here and is never cleared.
		if (item.getAmount() > 1) {
			itemACustom = true;
		}
		if (item.hasItemMeta()) {
			ItemMeta meta = itemA.getItemMeta();
			if (meta.hasDisplayName() || meta.hasLore()) {
				itemACustom = true;
			}
			// The saved name is the already translated display name; an item without one saves a
			// null name.
			config.getConfig().set(ConfigKey.CUSTOM_RECIPE_SHAPE_A_NAME.toString(), meta.getDisplayName());
			config.getConfig().set(ConfigKey.CUSTOM_RECIPE_SHAPE_A_LORE.toString(), meta.getLore());
		}
		config.saveConfig();
	}

	public static void setRecipeBItem(ItemStack item) {
		// Same as setRecipeAItem; reading the amount from the clone gives the same value.
		itemB = item.clone();
		config.getConfig().set(ConfigKey.CUSTOM_RECIPE_SHAPE_B_MATERIAL.toString(), item.getType().toString());
		config.getConfig().set(ConfigKey.CUSTOM_RECIPE_SHAPE_B_MATERIAL_DATA.toString(), item.getDurability());
		config.getConfig().set(ConfigKey.CUSTOM_RECIPE_SHAPE_B_AMOUNT.toString(), itemB.getAmount());
		if (item.getAmount() > 1) {
			itemBCustom = true;
		}
		if (item.hasItemMeta()) {
			ItemMeta meta = itemB.getItemMeta();
			if (meta.hasDisplayName() || meta.hasLore()) {
				itemBCustom = true;
			}
			config.getConfig().set(ConfigKey.CUSTOM_RECIPE_SHAPE_B_NAME.toString(), meta.getDisplayName());
			config.getConfig().set(ConfigKey.CUSTOM_RECIPE_SHAPE_B_LORE.toString(), meta.getLore());
		}
		config.saveConfig();
	}

	public static void setRecipeCItem(ItemStack item) {
		itemC = item.clone();
		config.getConfig().set(ConfigKey.CUSTOM_RECIPE_SHAPE_C_MATERIAL.toString(), item.getType().toString());
		config.getConfig().set(ConfigKey.CUSTOM_RECIPE_SHAPE_C_MATERIAL_DATA.toString(), item.getDurability());
		config.getConfig().set(ConfigKey.CUSTOM_RECIPE_SHAPE_C_AMOUNT.toString(), item.getAmount());
		if (item.getAmount() > 1) {
			itemCCustom = true;
		}
		if (item.hasItemMeta()) {
			ItemMeta meta = itemC.getItemMeta();
			if (meta.hasDisplayName() || meta.hasLore()) {
				itemCCustom = true;
			}
			config.getConfig().set(ConfigKey.CUSTOM_RECIPE_SHAPE_C_NAME.toString(), meta.getDisplayName());
			config.getConfig().set(ConfigKey.CUSTOM_RECIPE_SHAPE_C_LORE.toString(), meta.getLore());
		}
		config.saveConfig();
	}
	
	/**
	 * Accepts either case of the letter and rebuilds the recipe afterwards.
	 */
	public static void setRecipeItemLore(char letter, List<String> lore) {
		switch (letter) {
		case 'A':
		case 'a':
			setRecipeItemALore(lore);
			break;
		case 'b':
		case 'B':
			setRecipeItemBLore(lore);
			break;
		case 'c':
		case 'C':
			setRecipeItemCLore(lore);
			break;
		default:
			break;
		}
		recipeUpdate();
	}
	
	/**
	 * The lore is stored untranslated and the custom flag is left as it was. B and C work the same
	 * way.
	 */
	public static void setRecipeItemALore(List<String> lore) {
		ItemMeta meta = itemA.getItemMeta();
		meta.setLore(lore);
		itemA.setItemMeta(meta);
		config.getConfig().set(ConfigKey.CUSTOM_RECIPE_SHAPE_A_LORE.toString(), lore);
		config.saveConfig();
	}
	
	public static void setRecipeItemBLore(List<String> lore) {
		ItemMeta meta = itemB.getItemMeta();
		meta.setLore(lore);
		itemB.setItemMeta(meta);
		config.getConfig().set(ConfigKey.CUSTOM_RECIPE_SHAPE_B_LORE.toString(), lore);
		config.saveConfig();
	}
	
	public static void setRecipeItemCLore(List<String> lore) {
		ItemMeta meta = itemC.getItemMeta();
		meta.setLore(lore);
		itemC.setItemMeta(meta);
		config.getConfig().set(ConfigKey.CUSTOM_RECIPE_SHAPE_C_LORE.toString(), lore);
		config.saveConfig();
	}
	
	public static List<String> getRecipeItemLore(char letter) {
		// Only lowercase letters match; any other letter, uppercase included, returns null.
		switch (letter) {
		case 'a':
			return getRecipeItemALore();
		case 'b':
			return getRecipeItemBLore();
		case 'c':
			return getRecipeItemCLore();
		default:
			break;
		}
		return null;
	}
	
	public static List<String> getRecipeItemALore() {
		return itemA.getItemMeta().getLore();
	}
	
	public static List<String> getRecipeItemBLore() {
		return itemB.getItemMeta().getLore();
	}
	
	public static List<String> getRecipeItemCLore() {
		return itemC.getItemMeta().getLore();
	}

	/**
	 * Returns the stored ingredient itself, or null for an unknown letter or an ingredient that
	 * was never configured.
	 */
	public static ItemStack getRecipeItem(char letter) {
		switch (letter) {
		case 'a':
		case 'A':
			return getItemA();
		case 'b':
		case 'B':
			return getItemB();
		case 'c':
		case 'C':
			return getItemC();
		default:
			break;
		}
		return null;
	}

	public static ArrayList<String> getRecipeShape() {
		// Returns the stored list itself after a cast, not a copy.
		return (ArrayList<String>) customRecipeShape;
	}

	public static void setCustomRecipeShape(ArrayList<String> shape) {
		// This always triggers a shaped rebuild, whatever the current recipe type is.
		customRecipeShape = shape;
		RecipeHandler.shapedRecipeChange();
		config.getConfig().set(ConfigKey.CUSTOM_RECIPE_SHAPE.toString(), shape);
		config.saveConfig();
	}

	public static void recipeUpdate() {
		// Rebuilds whichever recipe kind is currently selected, after any ingredient change.
		if (recipeType == RecipeType.SHAPELESS) {
			RecipeHandler.shapelessRecipeChange();
		} else {
			RecipeHandler.shapedRecipeChange();
		}
	}

	public static boolean recipeUsesA() {
		// Only uppercase "A" is searched for, in any row; the shape must be non-null, so it has to
		// be loaded or set before this is called. recipeUsesB and recipeUsesC do the same for
		// their letters.
		for (String line : customRecipeShape) {
			if (line.contains("A")) {
				return true;
			}
		}
		return false;
	}

	public static boolean recipeUsesB() {
		for (String line : customRecipeShape) {
			if (line.contains("B")) {
				return true;
			}
		}
		return false;
	}

	public static boolean recipeUsesC() {
		for (String line : customRecipeShape) {
			if (line.contains("C")) {
				return true;
			}
		}
		return false;
	}

}
