/*
 * Builds a 54-slot settings menu for the generic finder item, with an enable toggle at slot 19, a
 * preview of the configured material at 22, a type changer at 25 and a back button at 53. Every
 * config-changing handler writes straight to ConfigModule and then opens a new GenericMenu with
 * the same previous menu. CreateMenu reads the config only while building, so this rebuild is what
 * makes labels, icons and captured toggle values show the new state.
 */
package com.dravevo.ultiferrago.SlimeChunkFinder.GUI.Menus;

import com.dravevo.ultiferrago.SlimeChunkFinder.Config.ConfigModule;
import com.dravevo.ultiferrago.SlimeChunkFinder.GUI.API.BackButton;
import com.dravevo.ultiferrago.SlimeChunkFinder.GUI.API.Button;
import com.dravevo.ultiferrago.SlimeChunkFinder.GUI.API.Menu;
import com.dravevo.ultiferrago.SlimeChunkFinder.GUI.API.MenuInteractionEvent;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.inventory.ItemStack;

public class GenericMenu extends Menu {
    /**
     * Storage of the previous menu.
     */
    private final Menu prev;

    /**
     * Grabs the previous menu.
     * @param prev The previous menu.
     */
    public GenericMenu(Menu prev) {
        // Every rebuilt GenericMenu and the back button receive this same reference, so reopening
        // after a change keeps the original return target.
        this.prev = prev;
    }


    /**
     * Creates the menu.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void CreateMenu() {

        name = ChatColor.BLUE + "Generic " + ChatColor.YELLOW + "Settings";

        Button enableButton = new Button();
        enableButton.setName(ChatColor.GREEN + "Enable Generic Finder");
        enableButton.addLoreLine(ChatColor.GRAY + "Enable to use a simple item as the finder.");
        enableButton.addLoreLine("");

        // Captured once per build. The toggle writes its negation, so a second click on a stale
        // menu would write the same value again; the rebuild at the end of the handler refreshes
        // it.
        final boolean genericItemEnabled = ConfigModule.isGenericItem();

        // Wool data 5 is lime and 14 is red, so the icon colour matches the Enabled or Disabled
        // lore line.
        if (genericItemEnabled) {
            enableButton.setIcon(Material.WOOL, (short) 5);
            enableButton.addLoreLine(ChatColor.GREEN + "Enabled");
        } else {
            enableButton.setIcon(Material.WOOL, (short) 14);
            enableButton.addLoreLine(ChatColor.RED + "Disabled");
        }
        enableButton.setOnPressedListener(new Button.onButtonPressedListener() {
            @Override
            public void onButtonPressed(MenuInteractionEvent event) {
                ConfigModule.setIsGenericItem(!genericItemEnabled);
                new GenericMenu(prev).ShowMenu(event.getInteractor());
            }
        });


        // These lines are appended after the state line, so the lore reads: description, blank,
        // state, blank, click hint.
        enableButton.addLoreLine("");
        enableButton.addLoreLine(ChatColor.YELLOW + "Click " + ChatColor.WHITE + "to toggle.");

        /*
         * Button that changes the type of the item (Material)
         */
        Button changeMaterial = new Button();
        changeMaterial.setName(ChatColor.GREEN + "Change Item Type");
        changeMaterial.setIcon(Material.ANVIL);
        changeMaterial.addLoreLine("");
        changeMaterial.addLoreLine(ChatColor.GRAY + "Drag an item to this to change type to that item");
        changeMaterial.addLoreLine("");
        changeMaterial.addLoreLine(ChatColor.YELLOW + "Click " + ChatColor.WHITE + "to change the type. " + ChatColor.GRAY + "(to the type in your hand)");


        changeMaterial.setOnPressedListener(new Button.onButtonPressedListener() {

            @Override
            public void onButtonPressed(MenuInteractionEvent event) {
                /*
                 * We default to what the user is holding, but if the user
                 * dragged their item from their inventory, or put their cursor
                 * item on the slot we want to change, then simply use that.
                 * The menu is re-created afterwards to show the new contents.
                 */
                if (event.getAction() == InventoryAction.SWAP_WITH_CURSOR && event.getCursor() != null && event.getCursor().getType() != Material.AIR) {
                    // A cursor item dropped on the slot wins first, then a number-key hotbar swap,
                    // and only then the item in the main hand. Durability is passed as the data
                    // value so variants such as a wool colour are kept.
                    ConfigModule.setGenericItemMaterial(event.getCursor().getType(), event.getCursor().getDurability());
                    new GenericMenu(prev).ShowMenu(event.getInteractor());
                    return;
                } else if (event.getAction() == InventoryAction.HOTBAR_MOVE_AND_READD && event.getHotbarSwapItem() != null) {
                    ConfigModule.setGenericItemMaterial(event.getHotbarSwapItem().getType(), event.getHotbarSwapItem().getDurability());
                    new GenericMenu(prev).ShowMenu(event.getInteractor());
                    return;
                }
                // Reached only when neither drag case applied. An empty hand gives an error
                // message and leaves the menu as it is, without a rebuild.
                ItemStack inHand = event.getInteractor().getInventory().getItemInMainHand();
                if (inHand == null || inHand.getType() == Material.AIR) {
                    event.getInteractor().sendMessage(ChatColor.RED + "Error!" + ChatColor.WHITE + " You must have an item in your hand to do that!");
                } else {
                    ConfigModule.setGenericItemMaterial(inHand.getType(), inHand.getDurability());
                    new GenericMenu(prev).ShowMenu(event.getInteractor());
                }

            }
        });
        Button currentMaterial = new Button();
        Material material = ConfigModule.getGenericFinderMaterial();
        short data = ConfigModule.getGenericItemMaterialData();
        // With no material configured, building the menu itself stores SULPHUR with data 0. Merely
        // opening this page therefore persists the default, and later builds take the else branch.
        if (material == null) {
            //No material configured yet, fall back to the default and show it
            ConfigModule.setGenericItemMaterial(Material.SULPHUR, (short) 0);
            currentMaterial.setIcon(Material.SULPHUR);
        } else {
            currentMaterial.setIcon(material, data);
        }
        currentMaterial.setName(ChatColor.GREEN + "Current Item");

        BackButton back = new BackButton(prev);

        // Slots are indices in a 9-wide grid. Slot 22 is row 2, column 4, the centre of the middle
        // row, with the toggle and the changer three columns to either side.
        menuMap.put(19, enableButton);
        menuMap.put(22, currentMaterial);
        menuMap.put(25, changeMaterial);
        menuMap.put(53, back);

        //Makes it such that any non-button spots get filled with blank buttons
        for (int i = 0; i < 54; i++) {
            // Only slots 0 to 53 that are still empty get a black pane, so the four buttons placed
            // above are never overwritten.
            if (!menuMap.containsKey(i)) {
                Button glass = new Button();
                glass.setIcon(Material.STAINED_GLASS_PANE, (short) 15);
                glass.setName(ChatColor.GREEN + " ");
                menuMap.put(i, glass);
            }
        }

        Button greenGlass = new Button();
        greenGlass.setIcon(Material.STAINED_GLASS_PANE, (short) 5);
        greenGlass.setName(ChatColor.GREEN + " ");

        // Put after the filler loop so these replace black panes. The eight slots are those around
        // 22: 12 to 14 above, 21 and 23 beside, 30 to 32 below, framing the preview.
        menuMap.put(12, greenGlass);
        menuMap.put(13, greenGlass);
        menuMap.put(14, greenGlass);
        menuMap.put(21, greenGlass);
        menuMap.put(23, greenGlass);
        menuMap.put(30, greenGlass);
        menuMap.put(31, greenGlass);
        menuMap.put(32, greenGlass);

    }
}
