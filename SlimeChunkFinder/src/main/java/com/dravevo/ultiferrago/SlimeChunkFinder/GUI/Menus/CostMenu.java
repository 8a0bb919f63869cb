package com.dravevo.ultiferrago.SlimeChunkFinder.GUI.Menus;

import com.dravevo.ultiferrago.SlimeChunkFinder.Config.ConfigModule;
import com.dravevo.ultiferrago.SlimeChunkFinder.GUI.API.BackButton;
import com.dravevo.ultiferrago.SlimeChunkFinder.GUI.API.Button;
import com.dravevo.ultiferrago.SlimeChunkFinder.GUI.API.Menu;
import com.dravevo.ultiferrago.SlimeChunkFinder.GUI.API.MenuInteractionEvent;

import org.bukkit.ChatColor;
import org.bukkit.Material;

/**
 * The cost settings page is one row of nine slots. The value buttons are at 2 and 3, the disable
 * buttons at 4 and 5, and back is at 8. Filler glass fills every other slot.
 */
public class CostMenu extends Menu {
    private final Menu prev;

    @SuppressWarnings("deprecation")
    /**
     * Creates a new instance of the CostMenu. This class represents the menu created when the
     * player opens the 'Cost Settings' page of the configuration menu.
     * @param prev The previous menu to fall back on
     */
    public CostMenu(Menu prev) {
        // Rebuilt copies of this page and the back button all take this same parent, so going back
        // never lands on a stale copy of this page.
        this.prev = prev;
    }

    /**
     * Creates the menu
     */
    @Override
    protected void CreateMenu() {
        //Set its name
        name = ChatColor.BLUE + "Cost " + ChatColor.YELLOW + "Settings";
        //A working pointer to this instance
        final Menu thisMenu = this;
        //The button used to get the cost per use
        Button costPerUse = new Button();
        costPerUse.setIcon(Material.GOLD_NUGGET);
        costPerUse.setName(ChatColor.GREEN + "Cost Per Use");
        costPerUse.addLoreLine(ChatColor.GRAY + "How much should it cost for the player to use the item?");
        costPerUse.addLoreLine("");
        costPerUse.addLoreLine(ChatColor.WHITE + "Value: " + ChatColor.YELLOW + ConfigModule.getUseMoneyCost());
        costPerUse.addLoreLine("");
        costPerUse.addLoreLine(ChatColor.YELLOW + "Click " + ChatColor.WHITE + "to change value");
        //The onPressed handles setting the cost per use: if the listeners list contains the player,
        //we close the menu. Then we add a listener for the user, and send the message to the client
        //asking for the new value, and the listener picks it up and fires the set method.
        costPerUse.setOnPressedListener(new Button.onButtonPressedListener() {

            @Override
            public void onButtonPressed(MenuInteractionEvent event) {
                if (listeners.contains(event.getInteractor())) {
                    menuHandler.closeMenu(event.getInteractor());
                }
                try {
                    menuHandler.closeMenu(event.getInteractor());
                    // The setter is looked up by name and parameter type when clicked. If
                    // setCostPerUse is renamed, made non-public or changed from double, the click
                    // fails. The menu has then already closed, the exception is only printed and
                    // no prompt is sent.
                    new DoubleChangeListener(event.getInteractor(), thisMenu,
                            ConfigModule.instance.getClass().getMethod("setCostPerUse", double.class));
                    event.getInteractor().sendMessage(ChatColor.YELLOW + "Please enter a new value.");
                } catch (NoSuchMethodException e) {
                    //Should never happen
                    e.printStackTrace();
                }

            }

        });

        //Put the cost per use button in the menu
        menuMap.put(2, costPerUse);

        Button usesPerItem = new Button();
        usesPerItem.setIcon(Material.NETHER_STALK);
        usesPerItem.setName(ChatColor.GREEN + "Uses Per Finder Item");
        usesPerItem.addLoreLine(ChatColor.GRAY + "How many times can an item be used to check a chunk?");
        usesPerItem.addLoreLine("");
        usesPerItem.addLoreLine(ChatColor.YELLOW + "Value: " + ChatColor.WHITE + ConfigModule.getUsesPerItem());
        usesPerItem.addLoreLine("");
        usesPerItem.addLoreLine(ChatColor.YELLOW + "Click " + ChatColor.WHITE + "to change value");
        //The onPressed handles setting the uses per item: if the listeners list contains the player,
        //we close the menu. Then we send the message to the client asking for the new value,
        //and add a listener for the user that picks it up and fires the set method.
        usesPerItem.setOnPressedListener(new Button.onButtonPressedListener() {

            @Override
            public void onButtonPressed(MenuInteractionEvent event) {
                if (listeners.contains(event.getInteractor())) {
                    menuHandler.closeMenu(event.getInteractor());
                }
                try {
                    menuHandler.closeMenu(event.getInteractor());
                    // Here the prompt goes out before the listener is created, while the cost
                    // button creates the listener first.
                    event.getInteractor().sendMessage(ChatColor.YELLOW + "Please enter a new value.");
                    // getMethod with int.class matches only a primitive int parameter, so
                    // setUsesPerItem must keep taking int and not Integer.
                    new IntegerChangeListener(
                            event.getInteractor(),
                            thisMenu,
                            ConfigModule.instance.getClass().getMethod("setUsesPerItem", int.class));

                } catch (NoSuchMethodException e) {
                    //Should never happen
                    e.printStackTrace();
                }

            }

        });
        //Put the uses per item button in the menu
        menuMap.put(3, usesPerItem);

        /*
         * This button disables the cost per use
         */
        Button disableCostPerUse = new Button();
        disableCostPerUse.setName(ChatColor.GREEN + "Disable Cost Per Use");
        disableCostPerUse.addLoreLine("");
        disableCostPerUse.addLoreLine(ChatColor.YELLOW + "Click " + ChatColor.WHITE + "to toggle.");
        //If use money cost is greater than 0, that means we are currently not disabled,
        //IE we could disable it. Otherwise, the icon should be a red wool to signify
        //it's disabled
        if (ConfigModule.getUseMoneyCost() > 0) {
            disableCostPerUse.setIcon(Material.WOOL, (short) 5);
        } else {
            disableCostPerUse.setIcon(Material.WOOL, (short) 14);
        }

        //Set the onPressedListener to a simple implementation
        disableCostPerUse.setOnPressedListener(new Button.onButtonPressedListener() {
            @Override
            public void onButtonPressed(MenuInteractionEvent event) {
                // This always writes 0 whatever the current value, so pressing again does not
                // bring back an earlier cost.
                ConfigModule.setCostPerUse(0);

                // A fresh CostMenu is built so the icon and the Value lore are read again from the
                // config. This instance keeps the values it was built with.
                new CostMenu(prev).ShowMenu(event.getInteractor());
            }
        });

        //Put the button at position 4
        menuMap.put(4, disableCostPerUse);

        Button disableUsePerItem = new Button();
        disableUsePerItem.setName(ChatColor.GREEN + "Disable Uses Per Item");
        disableUsePerItem.addLoreLine("");
        disableUsePerItem.addLoreLine(ChatColor.YELLOW + "Click " + ChatColor.WHITE + "to toggle.");
        //If uses per item is greater than 0, that means we are currently not disabled,
        //IE we could disable it. Otherwise, the icon should be a red wool to signify
        //it's disabled
        if (ConfigModule.getUsesPerItem() > 0) {
            disableUsePerItem.setIcon(Material.WOOL, (short) 5);
        } else {
            disableUsePerItem.setIcon(Material.WOOL, (short) 14);
        }

        //Set the onPressedListener to a simple implementation
        disableUsePerItem.setOnPressedListener(new Button.onButtonPressedListener() {
            @Override
            public void onButtonPressed(MenuInteractionEvent event) {
                // As with the cost button, this always writes 0 and then rebuilds the page to show
                // it.
                ConfigModule.setUsesPerItem(0);

                new CostMenu(prev).ShowMenu(event.getInteractor());
            }
        });

        //Put the button at position 5
        menuMap.put(5, disableUsePerItem);
        // Make the filler button
        Button glass = new Button();
        glass.setIcon(Material.STAINED_GLASS_PANE, (short) 15);
        glass.setName(" ");
        /*
         * This sets the black glass panes in every empty slot, just to
         * make it look better.
         */
        for (int i = 0; i < 9; i++) {
            if (!menuMap.containsKey(i)) {
                menuMap.put(i, glass);
            }
        }
        //Back button
        BackButton back = new BackButton(prev);
        // This is put after the filler loop, so it replaces the pane the loop left in slot 8.
        menuMap.put(8, back);

    }

}
