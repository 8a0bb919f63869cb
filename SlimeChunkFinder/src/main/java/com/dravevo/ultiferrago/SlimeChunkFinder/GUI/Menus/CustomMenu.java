package com.dravevo.ultiferrago.SlimeChunkFinder.GUI.Menus;

import com.dravevo.ultiferrago.SlimeChunkFinder.Config.ConfigModule;
import com.dravevo.ultiferrago.SlimeChunkFinder.GUI.API.BackButton;
import com.dravevo.ultiferrago.SlimeChunkFinder.GUI.API.Button;
import com.dravevo.ultiferrago.SlimeChunkFinder.GUI.API.ItemButton;
import com.dravevo.ultiferrago.SlimeChunkFinder.GUI.API.Menu;
import com.dravevo.ultiferrago.SlimeChunkFinder.GUI.API.MenuInteractionEvent;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.inventory.ItemStack;

/**
 * This class represents the menu shown to the user when they select 'Custom Item Settings'.
 * This is the complex item menu if you will.
 */
public class CustomMenu extends Menu implements LoreMenu.LoreMenuCallback {
    /**
     * The previous menu to fall back to.
     */
    private final Menu prev;

    /**
     * Creates a new instance of {@code CustomMenu}, storing the previous menu
     * @param prev The previous menu.
     */
    public CustomMenu(Menu prev) {
        // prev is passed to every rebuilt CustomMenu and to the back button, so the parent stays
        // the same across rebuilds.
        this.prev = prev;
    }

    /**
     * Creates the menu upon it's viewing
     */
    @Override
    protected void CreateMenu() {

        name = ChatColor.BLUE + "Custom Item" + ChatColor.YELLOW + " Settings";

        //A pointer to this menu, so that we can create listeners with this menu in it.
        final Menu thisMenu = this;

        //The button used to handle enabling/disabling complex items.
        Button enableButton = new Button();
        enableButton.setIcon(Material.WOOL, (short) 5);
        enableButton.setName(ChatColor.GREEN + "Enable Custom Finder Item");
        enableButton.addLoreLine(ChatColor.GRAY + "Enable to use a complex item for the finder.");
        enableButton.addLoreLine("");
        // This is read once when the page is built. The toggle writes the inverse of this
        // snapshot, not of a fresh read from the config.
        final boolean enabled = ConfigModule.isCustomItem();
        if (enabled) {
            enableButton.addLoreLine(ChatColor.GREEN + "Enabled");
            enableButton.setIcon(Material.WOOL, (short) 5);
        } else {
            enableButton.addLoreLine(ChatColor.RED + "Disabled");
            enableButton.setIcon(Material.WOOL, (short) 14);
        }
        enableButton.addLoreLine("");
        enableButton.addLoreLine(ChatColor.YELLOW + "Click " + ChatColor.WHITE + "to toggle.");

        enableButton.setOnPressedListener(new Button.onButtonPressedListener() {

            @Override
            public void onButtonPressed(MenuInteractionEvent event) {
                // Rebuilding right after the write gives the next press a new snapshot, so
                // repeated clicks alternate the setting.
                ConfigModule.setIsCustomItem(!enabled);
                new CustomMenu(prev).ShowMenu(event.getInteractor());
            }
        });
        //Put the button at index 0 of the menu.
        menuMap.put(0, enableButton);

        /*
         * This button simply shows an example of the custom item.
         * ItemButton is a special Button out of the API that simply has a method to set the item itself.
         */
        ItemButton exampleButton = new ItemButton(ConfigModule.getCustomFinderItem());
        // Slot 22 is row 2, column 4 of the nine-wide grid. The green panes at 12 to 14, 21, 23
        // and 30 to 32 are its eight neighbours: 22 minus 10, 9, 8 and 1, and 22 plus 1, 8, 9 and
        // 10.
        menuMap.put(22, exampleButton);

        /*
         * Button used to change the name of the item
         */
        Button changeName = new Button();
        changeName.setIcon(Material.NAME_TAG);
        changeName.setName(ChatColor.GREEN + "Change Item Name");
        changeName.addLoreLine("");
        changeName.addLoreLine(ChatColor.YELLOW + "Click " + ChatColor.WHITE + "to set a new name for the finder.");
        //The set pressed listener handles what happens when the button is pressed
        changeName.setOnPressedListener(new Button.onButtonPressedListener() {

            @Override
            public void onButtonPressed(MenuInteractionEvent event) {
                if (listeners.contains(event.getInteractor())) {
                    menuHandler.closeMenu(event.getInteractor());
                }
                // setCustomItemName is found by reflection, so it must stay public and take a
                // single String. Otherwise the click prints NoSuchMethodException after the menu
                // has closed, and no prompt is sent.
                try {
                    menuHandler.closeMenu(event.getInteractor());
                    //Sends the method to be called and informs the user of the acceptable value(s)
                    new StringChangeListener(
                            event.getInteractor(),
                            thisMenu,
                            ConfigModule.instance.getClass().getMethod("setCustomItemName", String.class));
                    event.getInteractor().sendMessage(ChatColor.YELLOW + "Please enter a new name. " + ChatColor.WHITE + "(Use & for color codes)");
                } catch (NoSuchMethodException e) {
                    //Throws ONLY if the method called doesn't exist in the given class.
                    e.printStackTrace();
                }
            }
        });
        menuMap.put(48, changeName);
        /*
         * Button that changes the type of the item (Material)
         */
        Button changeMaterial = new Button();
        changeMaterial.setName(ChatColor.GREEN + "Change Item Type");
        changeMaterial.setIcon(Material.INK_SACK, (short) 15);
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
                    // Only a cursor stack that is not air counts here. Both the type and the
                    // durability are taken from that stack.
                    ConfigModule.setCustomItemType(event.getCursor().getType(), event.getCursor().getDurability());
                    new CustomMenu(prev).ShowMenu(event.getInteractor());
                    // Each matched drag branch returns, so the held item is never consulted for
                    // that click.
                    return;
                } else if (event.getAction() == InventoryAction.HOTBAR_MOVE_AND_READD && event.getHotbarSwapItem() != null) {
                    ConfigModule.setCustomItemType(event.getHotbarSwapItem().getType(), event.getHotbarSwapItem().getDurability());
                    new CustomMenu(prev).ShowMenu(event.getInteractor());
                    return;
                }
                // This is reached for any other click action, and the item in the main hand is
                // used instead.
                ItemStack inHand = event.getInteractor().getInventory().getItemInMainHand();
                if (inHand == null || inHand.getType() == Material.AIR) {
                    // With an empty hand nothing is stored and the page is not rebuilt, so the
                    // player stays on this instance.
                    event.getInteractor().sendMessage(ChatColor.RED + "Error!" + ChatColor.WHITE + " You must have an item in your hand to do that!");
                } else {
                    ConfigModule.setCustomItemType(inHand.getType(), inHand.getDurability());
                    new CustomMenu(prev).ShowMenu(event.getInteractor());
                }

            }
        });
        menuMap.put(47, changeMaterial);

        /*
         * Button that changes the lore of the item
         */

        Button changeLore = new Button();
        changeLore.setIcon(Material.BOOK_AND_QUILL);
        changeLore.setName(ChatColor.GREEN + "Change Item Lore");
        changeLore.addLoreLine("");
        changeLore.addLoreLine(ChatColor.YELLOW + "Click " + ChatColor.WHITE + "to change item's lore.");
        // Inside the anonymous listener, this would be the listener itself, so the page is
        // captured beforehand both as a menu and as the callback.
        final LoreMenu.LoreMenuCallback callback = this;
        changeLore.setOnPressedListener(new Button.onButtonPressedListener() {

            @Override
            public void onButtonPressed(MenuInteractionEvent event) {
                //Call the lore menu, with the callback as this (loreChanged), the lore lines, and the current menu to fall back on
                new LoreMenu(thisMenu, ConfigModule.getCustomItemLore(), callback).ShowMenu(event.getInteractor());

            }
        });
        menuMap.put(50, changeLore);

        /*
         * Use the item in hand
         */
        Button useItemInHand = new Button();
        useItemInHand.setIcon(Material.ANVIL);
        useItemInHand.setName(ChatColor.GREEN + "Change Finder Item");
        useItemInHand.addLoreLine("");
        useItemInHand.addLoreLine(ChatColor.GRAY + "Drag item on this to make it the new finder item.");
        useItemInHand.addLoreLine("");
        useItemInHand.addLoreLine(ChatColor.YELLOW + "Click " + ChatColor.WHITE + "to make the item in your hand the new finder item.");
        useItemInHand.setOnPressedListener(new Button.onButtonPressedListener() {

            @Override
            public void onButtonPressed(MenuInteractionEvent event) {
                /*
                 * We default to what the user is holding, but if the user
                 * dragged their item from their inventory, or put their cursor
                 * item on the slot we want to change, then simply use that.
                 * The menu is re-created afterwards to show the new contents.
                 */
                if (event.getAction() == InventoryAction.SWAP_WITH_CURSOR && event.getCursor() != null && event.getCursor().getType() != Material.AIR) {
                    // The whole stack is cloned, so later changes to the stack the player keeps do
                    // not alter the stored finder item.
                    ConfigModule.setCustomItem(event.getCursor().clone());
                    new CustomMenu(prev).ShowMenu(event.getInteractor());
                    return;
                } else if (event.getAction() == InventoryAction.HOTBAR_MOVE_AND_READD && event.getHotbarSwapItem() != null && event.getHotbarSwapItem().getType() != Material.AIR) {
                    ConfigModule.setCustomItem(event.getHotbarSwapItem().clone());
                    new CustomMenu(prev).ShowMenu(event.getInteractor());
                    return;
                }
                // This is the hand fallback with the same rules as Change Item Type. An empty hand
                // gives an error and the page is not rebuilt.
                ItemStack inHand = event.getInteractor().getInventory().getItemInMainHand();
                if (inHand == null || inHand.getType() == Material.AIR) {
                    event.getInteractor().sendMessage(ChatColor.RED + "Error!" + ChatColor.WHITE + " You must have an item in your hand to do that!");
                } else {
                    ConfigModule.setCustomItem(event.getInteractor().getEquipment().getItemInMainHand().clone());
                    new CustomMenu(prev).ShowMenu(event.getInteractor());
                }

            }
        });
        menuMap.put(49, useItemInHand);
        /*
         * Option to make the item enchanted
         */
        Button enchanted = new Button();
        enchanted.setIcon(Material.ENCHANTMENT_TABLE);
        enchanted.setName(ChatColor.GREEN + "Enchanted Finder Item");
        // This is a snapshot taken at build time. The toggle writes its inverse and then rebuilds
        // the page.
        final boolean ench = ConfigModule.isCustomItemEnchanted();
        enchanted.addLoreLine("");
        if (ench) {
            enchanted.addLoreLine(ChatColor.GREEN + "Enabled");
        } else {
            enchanted.addLoreLine(ChatColor.RED + "Disabled");
        }
        enchanted.addLoreLine("");
        enchanted.addLoreLine(ChatColor.YELLOW + "Click " + ChatColor.WHITE + "to toggle.");
        enchanted.setOnPressedListener(new Button.onButtonPressedListener() {

            @Override
            public void onButtonPressed(MenuInteractionEvent event) {
                ConfigModule.setCustomItemEnchanted(!ench);
                new CustomMenu(prev).ShowMenu(event.getInteractor());
            }
        });
        menuMap.put(51, enchanted);

        /*
         * Decorative filler buttons below this.
         */
        Button blackGlass = new Button();
        blackGlass.setName(ChatColor.GREEN + " ");
        blackGlass.setIcon(Material.STAINED_GLASS_PANE, (short) 15);
        /*
         * This sets the black glass panes in every empty slot, just to
         * make it look better.
         */
        for (int i = 0; i < 53; i++) {

            // The loop stops at 52, leaving slot 53 for the back button. Black panes also land on
            // the ring around slot 22 and are replaced below.
            if (!menuMap.containsKey(i)) {
                menuMap.put(i, blackGlass);
            }
        }

        Button greenGlass = new Button();
        greenGlass.setIcon(Material.STAINED_GLASS_PANE, (short) 5);
        greenGlass.setName(ChatColor.GREEN + " ");

        // These are put after the filler, so they replace the black panes already in these slots.
        menuMap.put(12, greenGlass);
        menuMap.put(13, greenGlass);
        menuMap.put(14, greenGlass);
        menuMap.put(21, greenGlass);
        menuMap.put(23, greenGlass);
        menuMap.put(30, greenGlass);
        menuMap.put(31, greenGlass);
        menuMap.put(32, greenGlass);
        BackButton backButton = new BackButton(prev);
        menuMap.put(53, backButton);

    }

    /**
     * Called when the lore changes.
     */
    @Override
    public void loreChanged(List<String> newLore) {
        // LoreMenu calls this with the edited lines, and the list is handed to the config as
        // given.
        ConfigModule.setCustomItemLore(newLore);
    }

}
