/*
 * Builds a one-row settings menu that links to two sub-menus, edits the found and not-found chat
 * messages, and returns to prev. The generic and custom buttons open GenericMenu and CustomMenu,
 * passing this menu on. Each message button closes the menu, attaches a StringChangeListener to a
 * ConfigModule setter found by reflection, and then prompts the player in chat. Both current
 * messages are read from ConfigModule while the buttons are built. Slots with no button are filled
 * with black glass.
 */
package com.dravevo.ultiferrago.SlimeChunkFinder.GUI.Menus;

import com.dravevo.ultiferrago.SlimeChunkFinder.Config.ConfigModule;
import com.dravevo.ultiferrago.SlimeChunkFinder.GUI.API.BackButton;
import com.dravevo.ultiferrago.SlimeChunkFinder.GUI.API.Button;
import com.dravevo.ultiferrago.SlimeChunkFinder.GUI.API.Menu;
import com.dravevo.ultiferrago.SlimeChunkFinder.GUI.API.MenuInteractionEvent;

import org.bukkit.ChatColor;
import org.bukkit.Material;

/**
 * Top-level finder settings screen, a single 9-slot row. prev is the menu the back button returns
 * to.
 */
public class ItemMenu extends Menu
{
    private final Menu prev;

    /**
     * prev is stored as given and only read when the back button is built, so it must be set
     * before CreateMenu runs.
     */
    public ItemMenu(Menu prev)
    {
        this.prev = prev;
    }

    @Override
    protected void CreateMenu()
    {
        // Captured so the anonymous listeners can pass this menu on as the one to go back to.
        Menu thisMenu = this;

        name = ChatColor.BLUE + "Finder " + ChatColor.YELLOW + "Settings";

        Button genericSettings = new Button();
        genericSettings.setIcon(Material.SULPHUR);
        genericSettings.setName(ChatColor.GREEN + "Generic Finder Item Settings");
        genericSettings.addLoreLine("");
        genericSettings.addLoreLine(ChatColor.GRAY + "Settings for using a simple item as the finder. (no lore/name/MetaData)");
        genericSettings.addLoreLine("");
        genericSettings.addLoreLine(ChatColor.GREEN + "Click " + ChatColor.WHITE + "to explore generic settings.");
        genericSettings.setOnPressedListener(new Button.onButtonPressedListener() {
            @Override
            public void onButtonPressed(MenuInteractionEvent event)
            {
                // A new GenericMenu is created on every press, and this menu keeps no reference to
                // it.
                new GenericMenu(thisMenu).ShowMenu(event.getInteractor());
            }
        });

        Button customSettings = new Button();
        customSettings.setIcon(Material.DIAMOND_HOE);
        // Only the custom button glows, which marks it apart from the generic option beside it.
        customSettings.setGlowEffect(true);
        customSettings.setName(ChatColor.GREEN + "Custom Finder Item Settings");
        customSettings.addLoreLine("");
        customSettings.addLoreLine(ChatColor.GRAY + "Settings for using a complex item as the finder.");
        customSettings.addLoreLine("");
        customSettings.addLoreLine(ChatColor.GREEN + "Click " + ChatColor.WHITE + "to explore custom item settings.");
        customSettings.setOnPressedListener(new Button.onButtonPressedListener() {
            @Override
            public void onButtonPressed(MenuInteractionEvent event)
            {
                new CustomMenu(thisMenu).ShowMenu(event.getInteractor());
            }
        });

        Button failureMessage = new Button();
        // Data value 14 gives red wool for the failure message, and the success button uses 5 for
        // lime.
        failureMessage.setIcon(Material.WOOL, (short) 14);
        failureMessage.setName(ChatColor.GREEN + "Failure Message");
        failureMessage.addLoreLine(ChatColor.GRAY + "What would you like the message to be");
        failureMessage.addLoreLine(ChatColor.GRAY + "when a chunk is not a slime chunk?");
        failureMessage.addLoreLine("");
        // The current message is read when the menu is built. The lore shows whatever was
        // configured at that moment.
        failureMessage.addLoreLine(ChatColor.YELLOW + "Current Message: " + ChatColor.WHITE + ConfigModule.getMessage(false));
        failureMessage.addLoreLine("");
        failureMessage.addLoreLine(ChatColor.GREEN + "Click " + ChatColor.WHITE + "to set new message.");
        failureMessage.setOnPressedListener(new Button.onButtonPressedListener() {
            @Override
            public void onButtonPressed(MenuInteractionEvent event)
            {
                if (listeners.contains(event.getInteractor()))
                    menuHandler.closeMenu(event.getInteractor());

                try
                {
                    // The menu is closed before the listener is set up and the prompt is sent, so
                    // the player can type the reply in chat with the inventory shut.
                    menuHandler.closeMenu(event.getInteractor());
                    // The setter is resolved by its fixed name through reflection. If it is
                    // renamed in ConfigModule, this only prints a stack trace at click time and
                    // the prompt is not sent.
                    new StringChangeListener(event.getInteractor(), thisMenu,
                            ConfigModule.instance.getClass().getMethod("setFailureMessage", String.class));
                    // This prompt is reached only if getMethod found the setter.
                    event.getInteractor().sendMessage(ChatColor.YELLOW + "Please enter a new message.");
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }
            }
        });

        Button successMessage = new Button();
        successMessage.setIcon(Material.WOOL, (short) 5);
        successMessage.setName(ChatColor.GREEN + "Success Message");
        successMessage.addLoreLine(ChatColor.GRAY + "What would you like the message to be");
        successMessage.addLoreLine(ChatColor.GRAY + "when a chunk is a slime chunk?");
        successMessage.addLoreLine("");
        // The boolean picks the message: true gives the success text here, and false gives the
        // failure text above.
        successMessage.addLoreLine(ChatColor.YELLOW + "Current Message: " + ChatColor.WHITE + ConfigModule.getMessage(true));
        successMessage.addLoreLine("");
        successMessage.addLoreLine(ChatColor.GREEN + "Click " + ChatColor.WHITE + "to set new message.");
        successMessage.setOnPressedListener(new Button.onButtonPressedListener() {
            @Override
            public void onButtonPressed(MenuInteractionEvent event)
            {
                if (listeners.contains(event.getInteractor()))
                    menuHandler.closeMenu(event.getInteractor());

                try
                {
                    // The inventory is closed first, for the same reason as in the failure button.
                    menuHandler.closeMenu(event.getInteractor());
                    // Same reflection lookup as for the failure message, here using
                    // "setSuccessMessage".
                    new StringChangeListener(event.getInteractor(), thisMenu,
                            ConfigModule.instance.getClass().getMethod("setSuccessMessage", String.class));
                    event.getInteractor().sendMessage(ChatColor.YELLOW + "Please enter a new message.");
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }
            }
        });


        // BackButton gets prev exactly as it was passed to the constructor.
        BackButton backButton = new BackButton(prev);

        // Buttons take slots 2-5 and 8. The loop below fills the rest of 0-8 (0, 1, 6, 7) with
        // black glass.
        menuMap.put(2, genericSettings);
        menuMap.put(3, customSettings);
        menuMap.put(4, successMessage);
        menuMap.put(5, failureMessage);
        // Slot 8 is the last slot of the 9-slot row, so the back button sits at the right end.
        menuMap.put(8,backButton);

        // The bound of 9 matches the single row, so no glass is placed beyond slot 8.
        for (int i = 0; i < 9; i++)
        {
            if (!menuMap.containsKey(i))
            {
                // A separate glass Button is made for each empty slot rather than one shared pane.
                // With the current layout that is four buttons, for slots 0, 1, 6 and 7.
                Button glass = new Button();
                glass.setIcon(Material.STAINED_GLASS_PANE, (short) 15);
                glass.setName(ChatColor.GREEN + " ");
                menuMap.put(i, glass);
            }
        }
    }
}
