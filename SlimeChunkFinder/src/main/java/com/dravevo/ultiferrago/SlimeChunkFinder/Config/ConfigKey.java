/*
 * Defines the plugin's configuration keys, each pairing a dotted config path with a human-readable
 * description, plus one shared map of default values. Since toString returns the path, a key can
 * stand in wherever its path string is expected. The static block fills the defaults once, when
 * the enum class is initialized, after every constant has been constructed. The keys fall into
 * groups: generic item, custom item, recipe with ingredients A, B and C, cost, and chat messages.
 */
package com.dravevo.ultiferrago.SlimeChunkFinder.Config;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.Material;

public enum ConfigKey {

    GENERIC_ITEM_ENABLED("Finder.Generic.Item.Enabled", "Whether to use a simple item for the finder."),
    GENERIC_ITEM_MATERIAL("Finder.Generic.Item.Material", "What type of material to use for the generic item."),
    GENERIC_ITEM_MATERIAL_DATA("Finder.Generic.Item.MaterialData", "If a data value should be used"),

    CUSTOM_ITEM_ENABLED("Finder.Item.Enabled", "Whether to use a custom item"),
    CUSTOM_ITEM_MATERIAL("Finder.Item.Material", "The material of the chunk finder."),
    CUSTOM_ITEM_MATERIAL_DATA("Finder.Item.MaterialData", "The data value for use with the material."),
    CUSTOM_ITEM_NAME("Finder.Item.Name", "The displayed name of the custom item."),
    CUSTOM_ITEM_LORE("Finder.Item.Lore", "The displayed lore of the custom item."),
    CUSTOM_ITEM_GLOW("Finder.Item.Glow", "Do you want the custom item to look enchanted?"),

    CUSTOM_RECIPE_ENABLED("Recipe.Enabled", "Do you want players to be able to craft the chunk finder?"),
    CUSTOM_RECIPE_TYPE("Recipe.Type", "Shaped or shapeless recipe."),
    /**
     * Ingredient groups A, B and C each have the same five keys (material, data, name, lore,
     * amount). The default recipe rows use the letters A, B and C.
     */
    CUSTOM_RECIPE_SHAPE_A_MATERIAL("Recipe.Shape.A.Material", "The item material to use for item A"),
    CUSTOM_RECIPE_SHAPE_A_MATERIAL_DATA("Recipe.Shape.A.MaterialData","The data value for the material of item A."),
    CUSTOM_RECIPE_SHAPE_A_NAME("Recipe.Shape.A.Name", "The item name to use for item A"),
    CUSTOM_RECIPE_SHAPE_A_LORE("Recipe.Shape.A.Lore", "The item lore to use for item A"),
    CUSTOM_RECIPE_SHAPE_A_AMOUNT("Recipe.Shape.A.Amount", "The number of items in the stack."),

    CUSTOM_RECIPE_SHAPE_B_MATERIAL("Recipe.Shape.B.Material", "The item material to use for item B"),
    CUSTOM_RECIPE_SHAPE_B_MATERIAL_DATA("Recipe.Shape.B.MaterialData", "The data value for the material of item B."),
    CUSTOM_RECIPE_SHAPE_B_NAME("Recipe.Shape.B.Name", "The item name to use for item B"),
    CUSTOM_RECIPE_SHAPE_B_LORE("Recipe.Shape.B.Lore", "The item lore to use for item B"),
    CUSTOM_RECIPE_SHAPE_B_AMOUNT("Recipe.Shape.B.Amount", "The number of items in the stack."),

    CUSTOM_RECIPE_SHAPE_C_MATERIAL("Recipe.Shape.C.Material", "The item material to use for item C"),
    CUSTOM_RECIPE_SHAPE_C_MATERIAL_DATA("Recipe.Shape.C.MaterialData", "The data value for the material of item C."),
    CUSTOM_RECIPE_SHAPE_C_NAME("Recipe.Shape.C.Name", "The item name to use for item C"),
    CUSTOM_RECIPE_SHAPE_C_LORE("Recipe.Shape.C.Lore", "The item lore to use for item C"),
    CUSTOM_RECIPE_SHAPE_C_AMOUNT("Recipe.Shape.C.Amount", "The number of items in the stack."),

    CUSTOM_RECIPE_SHAPE("Recipe.RecipeShape", "The first row of the recipe"),

    COST_PER_USE("Cost.PerUse", "The cost each time the item is used."),
    COST_USES_PER_ITEM("Cost.UsesPerItem", "The amount of uses each item has before being destroyed (0 for infinite)."),

    SUCCESS_MESSAGE("Finder.Messages.Success", "Message to send when the finder is used in a slime chunk."),
    FAILURE_MESSAGE("Finder.Messages.Failure", "Message to send when the finder is used in a non slime chunk.");

    private String path;
    private String description;

    /**
     * Both values are fixed per constant. The description is held only for getDescription.
     */
    ConfigKey(String path, String description) {
        this.path = path;
        this.description = description;
    }

    /**
     * Returns the path instead of the constant name. For example, "" + CUSTOM_ITEM_NAME yields
     * "Finder.Item.Name".
     */
    public String toString() {
        return getPath();
    }

    public String getPath() {
        return this.path;
    }

    public String getDescription(){
        return this.description;
    }


    /*** The default values of the config. ***/

    public static final HashMap<ConfigKey, Object> defaultMap;

    static {
        // Values are of mixed types (Boolean, String, Integer, List of String, or null), so
        // readers must cast according to the key. The map is public and mutable, so any code can
        // change these defaults at runtime.
        defaultMap = new HashMap<>();
        defaultMap.put(GENERIC_ITEM_ENABLED, false);
        // Materials are stored by enum name via toString rather than as Material objects, so a
        // reader must turn the name back into a Material.
        defaultMap.put(GENERIC_ITEM_MATERIAL, Material.SULPHUR.toString());
        defaultMap.put(GENERIC_ITEM_MATERIAL_DATA, 0);

        defaultMap.put(CUSTOM_ITEM_ENABLED, true);
        defaultMap.put(CUSTOM_ITEM_MATERIAL, Material.SULPHUR.toString());
        defaultMap.put(CUSTOM_ITEM_MATERIAL_DATA, 0);
        defaultMap.put(CUSTOM_ITEM_NAME, "&aSlime Chunk Finder");
        // Arrays.asList gives a fixed-size list. The empty first entry puts a blank line above the
        // lore text.
        defaultMap.put(CUSTOM_ITEM_LORE, Arrays.asList("", "&7Click to check chunk."));
        defaultMap.put(CUSTOM_ITEM_GLOW, true);

        defaultMap.put(CUSTOM_RECIPE_ENABLED, true);
        defaultMap.put(CUSTOM_RECIPE_TYPE, "Shaped");

        defaultMap.put(CUSTOM_RECIPE_SHAPE_A_MATERIAL, Material.SULPHUR.toString());
        defaultMap.put(CUSTOM_RECIPE_SHAPE_A_MATERIAL_DATA, 0);
        defaultMap.put(CUSTOM_RECIPE_SHAPE_A_NAME, "&aMagic Sulphur");
        defaultMap.put(CUSTOM_RECIPE_SHAPE_A_LORE, Arrays.asList("", "&7Magical Sulphur that helps with finding slimes."));
        defaultMap.put(CUSTOM_RECIPE_SHAPE_A_AMOUNT, 1);

        defaultMap.put(CUSTOM_RECIPE_SHAPE_B_MATERIAL, Material.GOLDEN_CARROT.toString());
        // A null default still creates an entry, so containsKey is true while get returns null,
        // the same result as a missing key. Ingredient C has every field null except its amount.
        defaultMap.put(CUSTOM_RECIPE_SHAPE_B_MATERIAL_DATA, null);
        defaultMap.put(CUSTOM_RECIPE_SHAPE_B_NAME, null);
        defaultMap.put(CUSTOM_RECIPE_SHAPE_B_LORE, null);
        defaultMap.put(CUSTOM_RECIPE_SHAPE_B_AMOUNT, 1);

        defaultMap.put(CUSTOM_RECIPE_SHAPE_C_MATERIAL, null);
        defaultMap.put(CUSTOM_RECIPE_SHAPE_C_MATERIAL_DATA, null);
        defaultMap.put(CUSTOM_RECIPE_SHAPE_C_NAME, null);
        defaultMap.put(CUSTOM_RECIPE_SHAPE_C_LORE, null);
        defaultMap.put(CUSTOM_RECIPE_SHAPE_C_AMOUNT, 1);

        // Three rows of three characters each, one character per crafting-grid cell, top row
        // first.
        defaultMap.put(CUSTOM_RECIPE_SHAPE, Arrays.asList("ABA","AAA","ACA"));

        // Both cost values are Strings ("0" and "5"), unlike the other numeric defaults, which are
        // Integers, so readers must parse them.
        defaultMap.put(COST_PER_USE, "0");
        defaultMap.put(COST_USES_PER_ITEM, "5");

        // The '&' colour codes are kept as literal text here; nothing in this enum translates
        // them.
        defaultMap.put(SUCCESS_MESSAGE, "&aSuccess! &fThis is a slime chunk.");
        defaultMap.put(FAILURE_MESSAGE, "&cFailure! &fThis is not a slime chunk.");

    }
}
