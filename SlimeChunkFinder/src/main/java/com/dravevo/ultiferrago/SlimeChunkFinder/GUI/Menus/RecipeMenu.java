/*
 * A one-row menu for the crafting recipe of the finder item. A toggle button switches between
 * shaped and shapeless and then shows this menu again; two more buttons open the component and
 * shape editors with this menu as their way back. The shapeless button has no action. Empty slots
 * get black glass and slot 8 a back button to the given parent.
 */
package com.dravevo.ultiferrago.SlimeChunkFinder.GUI.Menus;

import com.dravevo.ultiferrago.SlimeChunkFinder.Config.ConfigModule;
import com.dravevo.ultiferrago.SlimeChunkFinder.GUI.API.BackButton;
import com.dravevo.ultiferrago.SlimeChunkFinder.GUI.API.Button;
import com.dravevo.ultiferrago.SlimeChunkFinder.GUI.API.Menu;
import com.dravevo.ultiferrago.SlimeChunkFinder.GUI.API.MenuInteractionEvent;

import org.bukkit.ChatColor;
import org.bukkit.Material;

public class RecipeMenu extends Menu {

    /**
     * Parent menu used by the back button in slot 8.
     */
    private final Menu prev;
    public RecipeMenu(Menu prev) {
        this.prev = prev;
    }

    @Override
    protected void CreateMenu() {
        this.name = ChatColor.BLUE + "Recipe " + ChatColor.YELLOW + "Settings";

        // Kept because this inside the anonymous listeners is the listener; the toggle handler
        // reaches the menu through RecipeMenu.this instead, which is the same object.
        Menu thisMenu = this;

        Button recipeType = new Button();
        recipeType.setIcon(Material.WORKBENCH);
        recipeType.setName(ChatColor.GREEN + "Recipe Type");
        recipeType.addLoreLine(ChatColor.GRAY + "Select from shaped/shapeless recipe.");
        recipeType.addLoreLine("");
        // The type is read while building, so this line shows the value at build time; the toggle
        // handler shows this same menu again after changing it.
        recipeType.addLoreLine(ChatColor.DARK_PURPLE + ConfigModule.getRecipeType());
        recipeType.addLoreLine("");
        recipeType.addLoreLine(ChatColor.YELLOW + "Click " + ChatColor.WHITE + "to toggle.");
        recipeType.setOnPressedListener(new Button.onButtonPressedListener() {
            @Override
            public void onButtonPressed(MenuInteractionEvent event) {
                ConfigModule.toggleRecipeType();

                //Update.
                RecipeMenu.this.ShowMenu(event.getInteractor());
            }
        });
        menuMap.put(2, recipeType);

        Button recipeComponents = new Button();
        recipeComponents.setIcon(Material.BREWING_STAND_ITEM);
        recipeComponents.setName(ChatColor.GREEN + "Recipe Components");
        recipeComponents.addLoreLine(ChatColor.GRAY + "Define the items used in the recipe.");
        recipeComponents.addLoreLine("");
        recipeComponents.addLoreLine(ChatColor.YELLOW + "Click " + ChatColor.WHITE + "to configure.");
        recipeComponents.setOnPressedListener(new Button.onButtonPressedListener() {
            @Override
            public void onButtonPressed(MenuInteractionEvent event) {
                // Passing this menu as prev makes the component menu's back button return here.
                new RecipeComponentMenu(thisMenu).ShowMenu(event.getInteractor());
            }
        });

        menuMap.put(3, recipeComponents);

        Button shapedRecipe = new Button();
        shapedRecipe.setIcon(Material.ANVIL);
        shapedRecipe.setName(ChatColor.GREEN + "Shaped Recipe");
        shapedRecipe.addLoreLine(ChatColor.GRAY + "Configure the recipe shape.");
        shapedRecipe.addLoreLine("");
        shapedRecipe.addLoreLine(ChatColor.YELLOW + "Click " + ChatColor.WHITE + "to configure.");
        shapedRecipe.setOnPressedListener(new Button.onButtonPressedListener() {
            @Override
            public void onButtonPressed(MenuInteractionEvent event) {
                new ShapedRecipeMenu(thisMenu).ShowMenu(event.getInteractor());
            }
        });
        menuMap.put(4, shapedRecipe);

        Button shapelessRecipe = new Button();
        shapelessRecipe.setIcon(Material.INK_SACK, (short) 15);
        shapelessRecipe.setName(ChatColor.GREEN + "Shapeless Recipe");
        shapelessRecipe.addLoreLine(ChatColor.GRAY + "Configure component amounts.");
        shapelessRecipe.addLoreLine("");
        shapelessRecipe.addLoreLine(ChatColor.YELLOW + "Disabled currently. Do not recommend using shapeless.");
        // No listener is set, so clicking this button starts nothing.
        menuMap.put(5, shapelessRecipe);

        Button blackGlass = new Button();
        blackGlass.setIcon(Material.STAINED_GLASS_PANE, (short) 15);
        blackGlass.setName(ChatColor.GREEN + " ");
        // Slots 2–5 are taken, so slots 0, 1, 6, 7 and 8 get glass; slot 8 is then replaced by the
        // back button.
        for (int i = 0; i < 9; i++) {
            if (!menuMap.containsKey(i)) {
                menuMap.put(i, blackGlass);
            }
        }

        BackButton back = new BackButton(prev);
        menuMap.put(8, back);
    }
}
