/*
 * Builds the chest-style editor for one recipe ingredient, picked by its letter, and reads and
 * writes that ingredient through ConfigModule. CreateMenu fills a slot map with a preview of the
 * item, four action buttons, glass filler and a back button. The type and item buttons save a new
 * value and then open a fresh copy of this menu, so the preview is rebuilt from the saved item.
 * The name button hands off to a chat-input listener. The lore button opens LoreMenu with this
 * object as its callback, and loreChanged stores whatever that menu returns.
 */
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

public class ItemComponentMenu extends Menu implements LoreMenu.LoreMenuCallback
{
    /**
     * Target of the back button; it is also passed to every rebuilt copy of this menu so that the
     * way back is kept.
     */
    private final RecipeComponentMenu prev;
    /**
     * May be null when constructed; CreateMenu then replaces it with a default item that it reads
     * back from config.
     */
    private ItemStack item;
    /**
     * Recipe key for this ingredient; it selects the ConfigModule entry, and in upper case it also
     * goes into the title and the setter name looked up by reflection.
     */
    private final char letter;

    public ItemComponentMenu(RecipeComponentMenu prev, ItemStack item, char letter)
    {
        this.prev = prev;
        this.item = item;
        this.letter = letter;
    }

    @Override
    protected void CreateMenu()
    {
        // For letter 'a' the title reads "Item A Config" in blue and yellow.
        name = ChatColor.BLUE + "Item " + (letter + "").toUpperCase() + ChatColor.YELLOW + " Config";

        // Kept as a named reference because inside the anonymous listeners below, this would mean
        // the listener and not the menu.
        Menu thisMenu = this;

        // With no item configured yet, a dirt stack is stored first, so the preview and all later
        // edits have an entry to work on.
        if (item == null)
        {
            ConfigModule.setRecipeItem(letter, new ItemStack(Material.DIRT));
            item = ConfigModule.getRecipeItem(letter);
        }

        // The preview button gets its own clone, so it does not share the stack held in the item
        // field.
        ItemButton exampleButton = new ItemButton(item.clone());
        menuMap.put(22, exampleButton);

        Button changeName = new Button();
        changeName.setIcon(Material.NAME_TAG);
        changeName.setName(ChatColor.GREEN + "Change Item Name");
        changeName.addLoreLine("");
        changeName.addLoreLine(ChatColor.YELLOW + "Click " + ChatColor.WHITE + "to set a new name for the item.");
        changeName.setOnPressedListener(new Button.onButtonPressedListener() {
            @Override
            public void onButtonPressed(MenuInteractionEvent event)
            {
                if (listeners.contains(event.getInteractor()))
                    menuHandler.closeMenu(event.getInteractor());

                // The setter is found by name at run time: for letter 'b' it is
                // setItemBName(String). If ConfigModule has no such method, the stack trace is
                // printed and the player gets no prompt.
                try
                {
                    menuHandler.closeMenu(event.getInteractor());
                    new StringChangeListener(event.getInteractor(), thisMenu,
                            ConfigModule.instance.getClass().getMethod("setItem" + (letter + "").toUpperCase() + "Name", String.class));
                    event.getInteractor().sendMessage(ChatColor.YELLOW + "Please enter a new name. " + ChatColor.WHITE + "(Use & for color codes)");
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }
            }
        });
        menuMap.put(48, changeName);

        Button changeMaterial = new Button();
        changeMaterial.setName(ChatColor.GREEN + "Change Item Type");
        changeMaterial.setIcon(Material.INK_SACK, (short) 15);
        changeMaterial.addLoreLine("");
        changeMaterial.addLoreLine(ChatColor.GRAY + "Drag an item to this to change type to that item");
        changeMaterial.addLoreLine("");
        changeMaterial.addLoreLine(ChatColor.YELLOW + "Click " + ChatColor.WHITE + "to change the type. " + ChatColor.GRAY + "(to the type in your hand)");
        changeMaterial.setOnPressedListener(new Button.onButtonPressedListener() {
            @Override
            public void onButtonPressed(MenuInteractionEvent event)
            {
                // Dropping a non-air cursor item onto the button takes that item's type and
                // durability.
                if (event.getAction() == InventoryAction.SWAP_WITH_CURSOR && event.getCursor() != null && event.getCursor().getType() != Material.AIR)
                {
                    // Only the type and durability are passed. The menu is then reopened as a new
                    // instance built from the saved item, so the preview shows the change.
                    ConfigModule.setRecipeItemType(letter, event.getCursor().getType(), event.getCursor().getDurability());
                    new ItemComponentMenu(prev, ConfigModule.getRecipeItem(letter), letter).ShowMenu(event.getInteractor());
                }

                else if (event.getAction() == InventoryAction.HOTBAR_MOVE_AND_READD && event.getHotbarSwapItem() != null)
                {
                    // A number-key press over the button uses the item in that hotbar slot.
                    ConfigModule.setRecipeItemType(letter, event.getHotbarSwapItem().getType(), event.getHotbarSwapItem().getDurability());
                    new ItemComponentMenu(prev, ConfigModule.getRecipeItem(letter), letter).ShowMenu(event.getInteractor());
                }
                else
                {
                    // Any other click falls back to the main-hand item, and an empty hand only
                    // produces an error message.
                    ItemStack inHand = event.getInteractor().getInventory().getItemInMainHand();
                    if (inHand != null && inHand.getType() != Material.AIR)
                    {
                        ConfigModule.setRecipeItemType(letter, inHand.getType(), inHand.getDurability());
                        new ItemComponentMenu(prev, ConfigModule.getRecipeItem(letter), letter).ShowMenu(event.getInteractor());
                    }
                    else
                    {
                        event.getInteractor().sendMessage(ChatColor.RED + "Error!" + ChatColor.WHITE + " You must have an item in your hand to do that!");
                    }
                }

            }
        });
        menuMap.put(47, changeMaterial);

        Button changeLore = new Button();
        changeLore.setIcon(Material.BOOK_AND_QUILL);
        changeLore.setName(ChatColor.GREEN + "Change Item Lore");
        changeLore.addLoreLine("");
        changeLore.addLoreLine(ChatColor.YELLOW + "Click " + ChatColor.WHITE + "to change item's lore.");
        // Captured here because inside the anonymous listener below, this would not be this menu.
        LoreMenu.LoreMenuCallback callback = this;
        changeLore.setOnPressedListener(new Button.onButtonPressedListener() {
            @Override
            public void onButtonPressed(MenuInteractionEvent event)
            {
                // LoreMenu starts from the stored lore, returns to this menu and reports its
                // result through loreChanged.
                new LoreMenu(thisMenu, ConfigModule.getRecipeItemLore(letter), callback).ShowMenu(event.getInteractor());
            }
        });
        menuMap.put(50, changeLore);

        Button useItemInHand = new Button();
        useItemInHand.setIcon(Material.ANVIL);
        useItemInHand.setName(ChatColor.GREEN + "Change Recipe Item");
        useItemInHand.addLoreLine("");
        useItemInHand.addLoreLine(ChatColor.GRAY + "Drag item on this to make it the new finder item.");
        useItemInHand.addLoreLine("");
        useItemInHand.addLoreLine(ChatColor.YELLOW + "Click " + ChatColor.WHITE + "to make the item in your hand the new recipe item.");
        useItemInHand.setOnPressedListener(new Button.onButtonPressedListener() {
            @Override
            public void onButtonPressed(MenuInteractionEvent event)
            {
                // Unlike the type button, this replaces the whole stored item with a clone of the
                // source stack; the same three sources are tried in the same order.
                if (event.getAction() == InventoryAction.SWAP_WITH_CURSOR && event.getCursor() != null && event.getCursor().getType() != Material.AIR)
                {
                    ConfigModule.setRecipeItem(letter, event.getCursor().clone());
                    new ItemComponentMenu(prev, ConfigModule.getRecipeItem(letter), letter).ShowMenu(event.getInteractor());
                }
                else if (event.getAction() == InventoryAction.HOTBAR_MOVE_AND_READD && event.getHotbarSwapItem() != null && event.getHotbarSwapItem().getType() != Material.AIR)
                {
                    ConfigModule.setRecipeItem(letter, event.getHotbarSwapItem().clone());
                    new ItemComponentMenu(prev, ConfigModule.getRecipeItem(letter), letter).ShowMenu(event.getInteractor());
                }
                else
                {
                    ItemStack inHand = event.getInteractor().getInventory().getItemInMainHand();
                    if (inHand != null && inHand.getType() != Material.AIR)
                    {
                        ConfigModule.setRecipeItem(letter, event.getInteractor().getEquipment().getItemInMainHand().clone());
                        new ItemComponentMenu(prev, ConfigModule.getRecipeItem(letter), letter).ShowMenu(event.getInteractor());
                    }
                    else
                    {
                        event.getInteractor().sendMessage(ChatColor.RED + "Error!" + ChatColor.WHITE + " You must have an item in your hand to do that!");
                    }
                }
            }
        });
        menuMap.put(49, useItemInHand);

        Button blackGlass = new Button();
        blackGlass.setName(ChatColor.GREEN + " ");
        blackGlass.setIcon(Material.STAINED_GLASS_PANE, (short) 15);
        // Slots 0 to 52 that are still empty become black filler. Slot 53 is left for the back
        // button, and the green panes placed next overwrite some of this filler.
        for (int i = 0; i < 53; i++)
        {
            if (!menuMap.containsKey(i))
            {
                menuMap.put(i, blackGlass);
            }
        }

        // The eight green slots surround the preview at slot 22 in the 9-wide grid: the row above
        // (12-14), both sides (21, 23) and the row below (30-32).
        Button greenGlass = new Button();
        greenGlass.setIcon(Material.STAINED_GLASS_PANE,(short) 5);
        greenGlass.setName(ChatColor.GREEN + " ");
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
     * Called by LoreMenu when its changes are accepted; it writes the new list straight to config
     * for this letter.
     */
    @Override
    public void loreChanged(List<String> newLore)
    {
        ConfigModule.setRecipeItemLore(letter, newLore);
    }
}
