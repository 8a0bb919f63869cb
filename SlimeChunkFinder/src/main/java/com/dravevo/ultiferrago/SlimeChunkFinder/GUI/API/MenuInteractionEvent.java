package com.dravevo.ultiferrago.SlimeChunkFinder.GUI.API;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

/**
 * A click in an open menu, as the menus read it.
 */
public class MenuInteractionEvent {

    private final InventoryClickEvent click;

    public MenuInteractionEvent(InventoryClickEvent click) {
        this.click = click;
    }

    public Player getInteractor() {
        return (Player) click.getWhoClicked();
    }

    /**
     * The raw slot, so slots past the menu's size are the player's own inventory.
     */
    public int getPositionPressed() {
        return click.getRawSlot();
    }

    public InventoryAction getAction() {
        return click.getAction();
    }

    public ItemStack getCursor() {
        return click.getCursor();
    }

    /**
     * The hotbar item of the number key pressed, or null when no key was pressed.
     */
    public ItemStack getHotbarSwapItem() {
        int button = click.getHotbarButton();
        return button < 0 ? null : click.getWhoClicked().getInventory().getItem(button);
    }
}
