package com.dravevo.ultiferrago.SlimeChunkFinder.GUI.API;

import com.dravevo.ultiferrago.SlimeChunkFinder.SlimeChunkFinder;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;

/**
 * Remembers the menu each player has open and hands clicks in its inventory to that menu. A click in a
 * menu never moves items. Opening a menu while another is shown closes the older inventory, which must not
 * forget the newer menu.
 */
public class MenuHandler implements Listener {

    private final HashMap<HumanEntity, Inventory> inventories = new HashMap<>();
    private final HashMap<HumanEntity, Menu> menus = new HashMap<>();

    public MenuHandler() {
        Bukkit.getPluginManager().registerEvents(this, SlimeChunkFinder.SCF);
    }

    public void ListenToMenu(Player player, Inventory inventory, Menu menu) {
        inventories.put(player, inventory);
        menus.put(player, menu);
    }

    public void closeMenu(Player player) {
        player.closeInventory();
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        HumanEntity player = event.getWhoClicked();
        if (inventories.get(player) != event.getInventory()) {
            return;
        }
        event.setCancelled(true);
        try {
            menus.get(player).OnMenuInteraction(new MenuInteractionEvent(event));
        } catch (MenuException e) {
            e.printStackTrace();
        }
    }

    @EventHandler
    public void onInventoryClose(InventoryCloseEvent event) {
        if (inventories.get(event.getPlayer()) == event.getInventory()) {
            inventories.remove(event.getPlayer());
            menus.remove(event.getPlayer());
        }
    }
}
