/*
 * Base class for inventory menus. A subclass fills menuMap with buttons keyed by slot in
 * CreateMenu. ShowMenu then rebuilds that map, creates an inventory sized to the highest slot,
 * registers it with the shared menuHandler and opens it. Clicks reach OnMenuInteraction, which
 * hands them to the button in that slot. The three nested listeners capture a player's next chat
 * message, pass it to a reflected Method on ConfigModule.instance, and reopen the menu. The static
 * listeners set tracks which players have a chat prompt pending across all menus.
 */
package com.dravevo.ultiferrago.SlimeChunkFinder.GUI.API;

import com.dravevo.ultiferrago.SlimeChunkFinder.Config.ConfigModule;
import com.dravevo.ultiferrago.SlimeChunkFinder.SlimeChunkFinder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.Inventory;

public abstract class Menu {

    /**
     * Rebuilt from scratch on every ShowMenu, so it holds only the buttons from the latest
     * CreateMenu.
     */
    public HashMap<Integer, Button> menuMap = new HashMap<>();

    /**
     * Static, so every menu shares a single handler.
     */
    protected static MenuHandler menuHandler = new MenuHandler();
    /**
     * A player is added when a change listener is constructed, and removed on a reply or on
     * timeout.
     */
    protected static final HashSet<Player> listeners = new HashSet<>();

    protected String name;

    /**
     * Attempts to call onButtonPressed() from the respective button pressed
     * @param event
     * @throws MenuException
     */
    public void OnMenuInteraction(MenuInteractionEvent event) throws MenuException{
        // A click on a slot with no button finds null and is ignored.
        Button button = menuMap.get(event.getPositionPressed());
        if (button != null) {
            button.buttonPressed(event);
        }
    }

    public void ShowMenu(Player player) {
        // Clearing comes first so buttons from an earlier showing do not linger. Sizing in
        // GenerateMenu relies on the freshly built map, and the menu is registered before the
        // inventory opens.
        menuMap.clear();
        CreateMenu();
        Inventory inventory = GenerateMenu(player);
        menuHandler.ListenToMenu(player, inventory, this);
        player.openInventory(inventory);
    }

    /**
     * Formats the menuMap into a menu
     * @param player Player to show the menu to
     * @return Generated Menu
     */
    protected Inventory GenerateMenu(Player player){

        Inventory inventory;

        // The title is set only when a subclass has set name.
        if (name != null) inventory = Bukkit.createInventory(player, getInventorySize(), name);
         else inventory = Bukkit.createInventory(player, getInventorySize());
        // HashMap key order is not sorted. Slot 53 is the last slot of the largest, 54-slot,
        // inventory.
        for (int pos : menuMap.keySet()) {
            if (pos > 53){
                break;
            }
            inventory.setItem(pos, menuMap.get(pos).getItemStack());
        }
        return inventory;
    }

    protected abstract void CreateMenu();

    protected final int getInventorySize(){
        // Sorts the slots to find the greatest, then rounds up to whole rows of nine. For example,
        // a greatest slot of 20 matches the >= 18 case and gives 27 (three rows). An empty map
        // gives 9, and a slot of 60 gives 54.
        ArrayList<Integer> positions = new ArrayList(menuMap.keySet());
        Collections.sort(positions);
        if (positions.isEmpty()) return 9;
        int greatestPos = positions.get(positions.size() - 1);
        if (greatestPos >= 45) return 54;
        else if (greatestPos >= 36) return 45;
        else if (greatestPos >= 27) return 36;
        else if (greatestPos >= 18) return 27;
        else if (greatestPos >=  9) return 18;
        else  return 9;
    }

    public String getName() {
        return name;
    }

    /**
     * A chat message arrives off the main thread, where no config may change and no menu may open:
     * it is kept out of public chat and its handler runs again on the main thread. Returns whether
     * the message was handed on.
     */
    protected static boolean handOnToMainThread(AsyncPlayerChatEvent event, Runnable handler) {
        // Returns false when already on the main thread, which is the case on the rescheduled
        // second call, so the caller then goes on to apply the value.
        if (Bukkit.isPrimaryThread()) return false;
        // Cancelling keeps the message from being broadcast as normal chat.
        event.setCancelled(true);
        Bukkit.getScheduler().scheduleSyncDelayedTask(SlimeChunkFinder.SCF, handler);
        return true;
    }

    /**
     * The constructor registers this listener, closes the menu of a player who is already waiting,
     * and marks the player as waiting. It then schedules a timeout of 12 * 50 = 600 ticks, about
     * 30 seconds at Bukkit's 20 ticks per second. On timeout, the message is sent only if the
     * player is still waiting, and the listener is unregistered either way.
     */
    protected class StringChangeListener implements Listener {
        final Player player;
        final Menu menu;
        final Method method;

        public StringChangeListener(final Player player, final Menu menu, Method method) {
            this.player = player;
            this.menu = menu;
            this.method = method;
            Bukkit.getPluginManager().registerEvents(this, SlimeChunkFinder.SCF);
            final StringChangeListener instance = this;

            if (listeners.contains(player)) menuHandler.closeMenu(player);
            listeners.add(player);
            Bukkit.getScheduler().runTaskLater(SlimeChunkFinder.SCF, new Runnable() {
                @Override
                public void run() {
                    if (listeners.contains(player)) player.sendMessage(ChatColor.RED + "Value Change Timed Out");
                    listeners.remove(player);
                    HandlerList.unregisterAll(instance);
                }
            }, 12L * 50L);

        }

        @EventHandler
        protected void onChat(final AsyncPlayerChatEvent event) {
            // Players are compared by reference, so chat from anyone else passes through
            // untouched.
            if (event.getPlayer() == player) {
                // On the async pass the event is cancelled, this same method is queued on the main
                // thread, and this call returns. The queued call then continues past this check.
                if (handOnToMainThread(event, new Runnable() {
                    @Override
                    public void run() {
                        onChat(event);
                    }
                })) return;
                String newValue = event.getMessage();
                try {
                    // The reflected method must take a single String parameter. Reflection errors
                    // are only printed, and the menu is reopened regardless.
                    method.invoke(ConfigModule.instance, newValue);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
                // Removing the player from listeners after replying stops the pending timeout from
                // reporting a timeout.
                menu.ShowMenu(event.getPlayer());
                HandlerList.unregisterAll(this);
                listeners.remove(player);
                // The event was already cancelled on the async pass, so cancelling again here has
                // no further effect.
                event.setCancelled(true);
            }
        }
    }

    /**
     * Like StringChangeListener, but the message must parse as a double.
     */
    protected class DoubleChangeListener implements Listener {

        final Player player;
        final Menu menu;
        final Method method;

        public DoubleChangeListener(final Player player, final Menu menu, final Method method) {
            this.player = player;
            this.menu = menu;
            this.method = method;
            Bukkit.getPluginManager().registerEvents(this, SlimeChunkFinder.SCF);
            final DoubleChangeListener instance = this;

            if (listeners.contains(player)) menuHandler.closeMenu(player);
            listeners.add(player);
            Bukkit.getScheduler().runTaskLater(SlimeChunkFinder.SCF, new Runnable() {
                @Override
                public void run() {
                    if (listeners.contains(player)) player.sendMessage(ChatColor.RED + "Value Change Timed Out");
                    listeners.remove(player);
                    HandlerList.unregisterAll(instance);
                }
            }, 12L * 50L);
        }

        @EventHandler
        public void onChat(final AsyncPlayerChatEvent event) {
            if (event.getPlayer() == player) {
                if (handOnToMainThread(event, new Runnable() {
                    @Override
                    public void run() {
                        onChat(event);
                    }
                })) return;
                try {
                    // Accepts decimals such as "2.5". The method must take a double, and invoke
                    // unboxes the Double passed to it.
                    double newValue = Double.parseDouble(event.getMessage());
                    method.invoke(ConfigModule.instance, newValue);
                } catch (NumberFormatException exception) {
                    // On a parse failure nothing is set, but the menu is still reopened and the
                    // listener removed, so the player gets no second try.
                    player.sendMessage(ChatColor.RED + "Unable to change value, please enter an integer");
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                menu.ShowMenu(event.getPlayer());
                HandlerList.unregisterAll(this);
                listeners.remove(player);
                event.setCancelled(true);
            }
        }
    }

    /**
     * Works the same way as DoubleChangeListener but parses with Integer.parseInt, so the
     * reflected method must take an int.
     */
    protected class IntegerChangeListener implements Listener {

        final Player player;
        final Menu menu;
        final Method method;

        public IntegerChangeListener(final Player player, final Menu menu, final Method method) {
            this.player = player;
            this.menu = menu;
            this.method = method;
            Bukkit.getPluginManager().registerEvents(this, SlimeChunkFinder.SCF);
            final IntegerChangeListener instance = this;

            if (listeners.contains(player)) menuHandler.closeMenu(player);
            listeners.add(player);

            Bukkit.getScheduler().runTaskLater(SlimeChunkFinder.SCF, new Runnable() {
                        @Override
                        public void run() {
                            if (listeners.contains(player)) player.sendMessage(ChatColor.RED + "Value Change Timed Out");
                            listeners.remove(player);
                            HandlerList.unregisterAll(instance);
                        }
                    },
                    12L * 50L);
        }

        @EventHandler
            public void onChat (final AsyncPlayerChatEvent event){
                if (event.getPlayer() == player) {
                    if (handOnToMainThread(event, new Runnable() {
                        @Override
                        public void run() {
                            onChat(event);
                        }
                    })) return;
                    try {
                        // Rejects "2.5" and any value outside the int range, both of which go to
                        // the NumberFormatException branch below.
                        int newValue = Integer.parseInt(event.getMessage());
                        method.invoke(ConfigModule.instance, newValue);
                    } catch (NumberFormatException exception) {
                        player.sendMessage(ChatColor.RED + "Unable to change value, please enter an integer");
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    menu.ShowMenu(event.getPlayer());
                    HandlerList.unregisterAll(this);
                    listeners.remove(player);
                    event.setCancelled(true);
                }
            }
    }
}
