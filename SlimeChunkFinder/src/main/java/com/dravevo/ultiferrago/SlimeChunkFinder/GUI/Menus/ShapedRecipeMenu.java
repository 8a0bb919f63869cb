/*
 * A six-row editor for the 3 by 3 shape of the finder item's recipe. The constructor copies the
 * configured shape into currentRecipe. CreateMenu draws its nine letters as clickable slots framed
 * by green glass, shows items A, B and C as a legend, and fills the rest with black glass. A click
 * rewrites one letter in currentRecipe and shows this same instance again, so edits build up.
 * Accept passes currentRecipe to ConfigModule.setCustomRecipeShape and returns to the parent;
 * cancel only returns.
 */
package com.dravevo.ultiferrago.SlimeChunkFinder.GUI.Menus;

import com.dravevo.ultiferrago.SlimeChunkFinder.Config.ConfigModule;
import com.dravevo.ultiferrago.SlimeChunkFinder.GUI.API.Button;
import com.dravevo.ultiferrago.SlimeChunkFinder.GUI.API.ItemButton;
import com.dravevo.ultiferrago.SlimeChunkFinder.GUI.API.Menu;
import com.dravevo.ultiferrago.SlimeChunkFinder.GUI.API.MenuInteractionEvent;

import java.util.ArrayList;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ShapedRecipeMenu extends Menu {

    private final Menu prev;

    /**
     * Working copy of the shape, one string per row and one letter per column, kept for the life
     * of this instance across repeated ShowMenu calls.
     */
    private final ArrayList<String> currentRecipe;
    public ShapedRecipeMenu(Menu prev) {
        this.prev = prev;

        // A shallow copy is enough. Edits replace whole rows with set(), and strings are
        // immutable, so the configured list is left unchanged. A shape of fewer than 3 rows gets
        // empty ones; each row needs at least 3 characters, otherwise charAt below throws.
        this.currentRecipe = ((ArrayList<String>) ConfigModule.getRecipeShape().clone());
        while (currentRecipe.size() < 3) currentRecipe.add("   ");
    }

    @Override
    protected void CreateMenu() {
        this.name = ChatColor.BLUE + "Recipe " + ChatColor.YELLOW + "Shape";

        //Green glass for spaces.
        int[] greenSpots = {2, 3, 4, 5, 6, 11, 15, 20, 24, 29, 33, 38, 39, 40, 41, 42};
        // The green spots ring slots 12–14, 21–23 and 30–32, where the recipe grid is drawn.
        Button greenGlass = new Button();
        greenGlass.setIcon(Material.STAINED_GLASS_PANE, (short) 5);
        greenGlass.setName(ChatColor.WHITE + " ");

        for (int spot : greenSpots) {
            menuMap.put(spot, greenGlass);
        }

        //Info button.
        Button help = new Button();
        help.setIcon(Material.SIGN);
        help.setName(ChatColor.GREEN + "Instructions");
        help.addLoreLine("");
        help.addLoreLine(ChatColor.GRAY + "Click recipe spot to cycle through options for that spot.");
        menuMap.put(0, help);

        // The configured items are cloned so the legend buttons and their added lore get copies
        // instead of the stacks ConfigModule returns.
        ItemStack itemA = null;
        ItemStack itemB = null;
        ItemStack itemC = null;
        if (ConfigModule.getItemA() != null) {
            itemA = ConfigModule.getItemA().clone();
        }
        if (ConfigModule.getItemB() != null) {
            itemB = ConfigModule.getItemB().clone();
        }
        if (ConfigModule.getItemC() != null) {
            itemC = ConfigModule.getItemC().clone();
        }

        //Display items in 'legend' spots.
        if (itemA != null && itemA.getType() != Material.AIR) {
            // Only a non-null, non-air item gets a legend entry; otherwise slots 18, 27 and 36
            // fall to the black glass filler.
            ItemButton itemAButton = new ItemButton(itemA);
            itemAButton.addLoreLine("");
            itemAButton.addLoreLine(ChatColor.GRAY + "Recipe Item A");
            menuMap.put(18, itemAButton);
        }
        if (itemB != null && itemB.getType() != Material.AIR) {
            ItemButton itemBButton = new ItemButton(itemB);
            itemBButton.addLoreLine("");
            itemBButton.addLoreLine(ChatColor.GRAY + "Recipe Item B");
            menuMap.put(27, itemBButton);
        }
        if (itemC != null && itemC.getType() != Material.AIR) {
            ItemButton itemCButton = new ItemButton(itemC);
            itemCButton.addLoreLine("");
            itemCButton.addLoreLine(ChatColor.GRAY + "Recipe Item C");
            menuMap.put(36, itemCButton);
        }

        //Display recipe spots being click-able to change them.
        for (int i = 0; i < 9; i++) {
            final int row = i / 3;
            final int column = i % 3;
            // Lowercasing makes the upper-case letters written by clicks match item keys. Example:
            // slot 31 is row 2, column 1, read from the second character of the third row string.
            final char letter = currentRecipe.get(row).toLowerCase().charAt(column);

            ItemStack item = ConfigModule.getRecipeItem(letter);

            // With no item for the letter the slot shows a barrier, and clicking it sets the
            // letter to 'A'.
            if (item == null) {
                Button recipeButton = new Button();
                recipeButton.setIcon(Material.BARRIER);
                recipeButton.setOnPressedListener(new Button.onButtonPressedListener() {
                    @Override
                    public void onButtonPressed(MenuInteractionEvent event) {
                        // Strings cannot be edited in place, so the row is rebuilt around the
                        // column; row "AB " with column 2 becomes "ABA".
                        currentRecipe.set(row, currentRecipe.get(row).substring(0, column) + 'A' + currentRecipe.get(row).substring(column + 1));
                        ShowMenu(event.getInteractor());
                    }
                });
                // Row and column map to slot row*9 + 12 + column; row 1, column 2 gives slot 23.
                menuMap.put((row * 9) + 12 + column, recipeButton);
            } else {
                ItemButton recipeButton = new ItemButton(item);
                recipeButton.setOnPressedListener(new Button.onButtonPressedListener() {
                    @Override
                    public void onButtonPressed(MenuInteractionEvent event) {
                        // Clicks cycle a to B, b to C, c to D, and any other letter back to A.
                        switch (letter) {
                            case 'a':
                                currentRecipe.set(row, currentRecipe.get(row).substring(0, column) + 'B' + currentRecipe.get(row).substring(column + 1));
                                break;
                            case 'b':
                                currentRecipe.set(row, currentRecipe.get(row).substring(0, column) + 'C' + currentRecipe.get(row).substring(column + 1));
                                break;
                            case 'c':
                                currentRecipe.set(row, currentRecipe.get(row).substring(0, column) + 'D' + currentRecipe.get(row).substring(column + 1));
                                break;
                            default:
                                currentRecipe.set(row, currentRecipe.get(row).substring(0, column) + 'A' + currentRecipe.get(row).substring(column + 1));
                                break;
                        }

                        ShowMenu(event.getInteractor());
                    }
                });
                menuMap.put((row * 9) + 12 + column, recipeButton);
            }
        }

        //Black glass to fill blank spaces.
        Button glass = new Button();
        glass.setIcon(Material.STAINED_GLASS_PANE, (short) 15);
        glass.setName(ChatColor.GREEN + " ");

        // Runs after all content is placed, so only still-empty slots of the 54 get glass.
        for (int i = 0; i < 54; i++) {
            if (!menuMap.containsKey(i)) {
                menuMap.put(i, glass);
            }
        }

        Button accept = new Button();
        accept.setIcon(Material.WOOL, (short) 5);
        accept.setName(ChatColor.GREEN + "Accept Recipe Changes");
        accept.setOnPressedListener(new Button.onButtonPressedListener() {
            @Override
            public void onButtonPressed(MenuInteractionEvent event) {
                accept(event.getInteractor());
            }
        });
        // Slots 17 and 35 already hold glass from the loop, so these puts replace it.
        menuMap.put(17, accept);

        Button cancel = new Button();
        cancel.setName(ChatColor.RED + "Cancel");
        cancel.setIcon(Material.WOOL, (short) 14);
        cancel.setOnPressedListener(new Button.onButtonPressedListener() {
            @Override
            public void onButtonPressed(MenuInteractionEvent event) {
                cancel(event.getInteractor());
            }
        });
        menuMap.put(35, cancel);
    }

    public void accept(Player player) {
        // Saves the edited shape, then returns to the parent menu.
        ConfigModule.setCustomRecipeShape(currentRecipe);

        prev.ShowMenu(player);
    }

    public void cancel(Player player) {
        // Edits live only in this instance's currentRecipe, so leaving here keeps the configured
        // shape as it was.
        prev.ShowMenu(player);
    }
}
