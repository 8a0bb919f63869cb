/*
 * The top-level settings menu: a two-row screen with three buttons that each open a sub-menu for
 * item, recipe or cost settings, passing this menu along so their back buttons lead here. Slot 17
 * holds an exit button and every other empty slot in 0–16 gets black glass.
 */
package com.dravevo.ultiferrago.SlimeChunkFinder.GUI.Menus;

import com.dravevo.ultiferrago.SlimeChunkFinder.GUI.API.Button;
import com.dravevo.ultiferrago.SlimeChunkFinder.GUI.API.ExitButton;
import com.dravevo.ultiferrago.SlimeChunkFinder.GUI.API.Menu;
import com.dravevo.ultiferrago.SlimeChunkFinder.GUI.API.MenuInteractionEvent;

import org.bukkit.ChatColor;
import org.bukkit.Material;

public class SettingsMenu extends Menu {

    @Override
    protected void CreateMenu() {
        // This menu takes no parent, so it offers an exit button rather than a back button.
        this.name = ChatColor.BLUE + "SlimeChunkFinder " + ChatColor.YELLOW + "Settings";

        // Inside the anonymous listeners this is the listener, so the menu is captured here for
        // the sub-menus.
        Menu thisMenu = this;

        Button itemSettings = new Button();
        itemSettings.setIcon(Material.SULPHUR);
        itemSettings.setName(ChatColor.GREEN + "Finder Item Settings");
        itemSettings.addLoreLine("");
        itemSettings.addLoreLine(ChatColor.GRAY + "Control different aspect of the chunk finder item.");
        itemSettings.addLoreLine("");
        itemSettings.addLoreLine(ChatColor.GREEN + "Click " + ChatColor.WHITE + "to explore item settings.");
        itemSettings.setOnPressedListener(new Button.onButtonPressedListener() {
            @Override
            public void onButtonPressed(MenuInteractionEvent event) {
                // Each click builds a fresh sub-menu, so no sub-menu object carries over between
                // visits.
                new ItemMenu(thisMenu).ShowMenu(event.getInteractor());
            }
        });

        Button recipeSettings = new Button();
        recipeSettings.setIcon(Material.PAPER);
        recipeSettings.setName(ChatColor.GREEN + "Recipe Settings");
        recipeSettings.addLoreLine("");
        recipeSettings.addLoreLine(ChatColor.GRAY + "Define a crafting recipe for the finder item.");
        recipeSettings.addLoreLine("");
        recipeSettings.addLoreLine(ChatColor.GREEN + "Click " + ChatColor.WHITE + "to explore recipe settings.");
        recipeSettings.setOnPressedListener(new Button.onButtonPressedListener() {
            @Override
            public void onButtonPressed(MenuInteractionEvent event) {
                new RecipeMenu(thisMenu).ShowMenu(event.getInteractor());
            }
        });

        Button costSettings = new Button();
        costSettings.setIcon(Material.GOLD_INGOT);
        costSettings.setName(ChatColor.GREEN + "Cost Settings");
        costSettings.addLoreLine("");
        costSettings.addLoreLine(ChatColor.GRAY + "Configure an economy aspect to SlimeChunkFinder.");
        costSettings.addLoreLine("");
        costSettings.addLoreLine(ChatColor.GREEN + "Click " + ChatColor.WHITE + "to explore cost settings.");
        costSettings.setOnPressedListener(new Button.onButtonPressedListener() {
            @Override
            public void onButtonPressed(MenuInteractionEvent event) {
                new CostMenu(thisMenu).ShowMenu(event.getInteractor());
            }
        });

        ExitButton exit = new ExitButton();

        // The buttons are placed before the filler loop so containsKey leaves them alone; 3, 4 and
        // 5 are the middle of the first row.
        menuMap.put(3, itemSettings);
        menuMap.put(4, recipeSettings);
        menuMap.put(5, costSettings);
        menuMap.put(17, exit);

        // Unlike the other menus, a new glass button is made for each of the 14 empty slots.
        for (int i = 0; i < 17; i++) {
            if (!menuMap.containsKey(i)) {
                Button glass = new Button();
                glass.setIcon(Material.STAINED_GLASS_PANE, (short) 15);
                glass.setName(ChatColor.GREEN + " ");
                menuMap.put(i, glass);
            }
        }
    }
}
