/*
 * A two-row menu with three buttons, one per recipe component item. Each button opens an
 * ItemComponentMenu for its item with a letter key ('a', 'b' or 'c') and this menu as the screen
 * to return to. Every other slot in 0–16 gets the same black glass button, and slot 17 holds a
 * back button to the menu passed in.
 */
package com.dravevo.ultiferrago.SlimeChunkFinder.GUI.Menus;

import com.dravevo.ultiferrago.SlimeChunkFinder.Config.ConfigModule;
import com.dravevo.ultiferrago.SlimeChunkFinder.GUI.API.BackButton;
import com.dravevo.ultiferrago.SlimeChunkFinder.GUI.API.Button;
import com.dravevo.ultiferrago.SlimeChunkFinder.GUI.API.Menu;
import com.dravevo.ultiferrago.SlimeChunkFinder.GUI.API.MenuInteractionEvent;

import org.bukkit.ChatColor;
import org.bukkit.Material;

public class RecipeComponentMenu extends Menu {

    /**
     * The menu the back button in slot 17 returns to.
     */
    private final Menu prev;
    public RecipeComponentMenu(Menu prev) {
        this.prev = prev;
    }

    @Override
    protected void CreateMenu() {
        this.name = ChatColor.BLUE + "Component " + ChatColor.YELLOW + "Settings";

        //Item Components tied to recipe.
        RecipeComponentMenu thisMenu = this;

        // Inside the anonymous listeners this refers to the listener, so thisMenu carries the menu
        // on to ItemComponentMenu as its way back.
        Button itemAButton = new Button();
        itemAButton.setIcon(Material.IRON_INGOT);
        itemAButton.setName(ChatColor.GREEN + "Item A");
        itemAButton.addLoreLine("");
        itemAButton.addLoreLine(ChatColor.YELLOW + "Click " + ChatColor.WHITE + "to configure.");
        itemAButton.setOnPressedListener(new Button.onButtonPressedListener() {
            @Override
            public void onButtonPressed(MenuInteractionEvent event) {
                // The item is fetched from ConfigModule when clicked, so the submenu gets the item
                // configured at that moment, not at build time.
                new ItemComponentMenu(thisMenu, ConfigModule.getItemA(), 'a').ShowMenu(event.getInteractor());
            }
        });
        menuMap.put(2, itemAButton);

        Button itemBButton = new Button();
        itemBButton.setIcon(Material.GOLD_INGOT);
        itemBButton.setName(ChatColor.GREEN + "Item B");
        itemBButton.addLoreLine("");
        itemBButton.addLoreLine(ChatColor.YELLOW + "Click " + ChatColor.WHITE + "to configure.");
        itemBButton.setOnPressedListener(new Button.onButtonPressedListener() {
            @Override
            public void onButtonPressed(MenuInteractionEvent event) {
                new ItemComponentMenu(thisMenu, ConfigModule.getItemB(), 'b').ShowMenu(event.getInteractor());
            }
        });
        menuMap.put(4, itemBButton);

        Button itemCButton = new Button();
        itemCButton.setName(ChatColor.GREEN + "Item C");
        itemCButton.setIcon(Material.EMERALD);
        itemCButton.addLoreLine("");
        itemCButton.addLoreLine(ChatColor.YELLOW + "Click " + ChatColor.WHITE + "to configure.");
        itemCButton.setOnPressedListener(new Button.onButtonPressedListener() {
            @Override
            public void onButtonPressed(MenuInteractionEvent event) {
                new ItemComponentMenu(thisMenu, ConfigModule.getItemC(), 'c').ShowMenu(event.getInteractor());
            }
        });
        menuMap.put(6, itemCButton);

        //Fill in the blank spots.
        Button blackGlass = new Button();
        // A single button instance is shared by every filler slot.
        blackGlass.setIcon(Material.STAINED_GLASS_PANE, (short) 15);
        blackGlass.setName(ChatColor.BLUE + " ");
        // Slots 2, 4 and 6 are taken, so the other 14 of slots 0–16 get glass.
        for (int i = 0; i < 17; i++) {
            if (!menuMap.containsKey(i)) {
                menuMap.put(i, blackGlass);
            }
        }

        BackButton back = new BackButton(prev);
        // Slot 17 is the last slot of the second row, so the menu spans two rows of nine.
        menuMap.put(17, back);
    }
}
