/*
 * Edits a list of lore lines in a menu and hands the result back through LoreMenuCallback.
 * CreateMenu turns up to nine lines into columns, each with an edit, a preview and a delete
 * button, and adds an add-line button when there is room. Each edit or add button uses an
 * EditLineListener: it closes the inventory, waits for the player's next chat message and puts it
 * into the list with changeLine, then reopens the menu. Accept passes the list to the callback
 * through saveChanges. Cancel and back only return to the previous menu.
 */
package com.dravevo.ultiferrago.SlimeChunkFinder.GUI.Menus;

import com.dravevo.ultiferrago.SlimeChunkFinder.GUI.API.BackButton;
import com.dravevo.ultiferrago.SlimeChunkFinder.GUI.API.Button;
import com.dravevo.ultiferrago.SlimeChunkFinder.GUI.API.Menu;
import com.dravevo.ultiferrago.SlimeChunkFinder.GUI.API.MenuInteractionEvent;
import com.dravevo.ultiferrago.SlimeChunkFinder.SlimeChunkFinder;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class LoreMenu extends Menu
{
    /**
     * Menu that accept, cancel and back all return to.
     */
    private final Menu previous;
    /**
     * Working list that delete and changeLine modify in place; a null list is replaced with an
     * empty one on the first build.
     */
    private List<String> lore;
    /**
     * Receives the list only when the player presses accept.
     */
    private final LoreMenuCallback callback;

    public LoreMenu(Menu previous, List<String> lore, LoreMenuCallback callback)
    {
        this.previous = previous;
        this.lore = lore;
        this.callback = callback;
    }

    @Override
    protected void CreateMenu()
    {
        // Cleared first because the menu is rebuilt after each delete or edit, and a shorter list
        // must not leave old buttons in place.
        menuMap.clear();

        LoreMenu thisMenu = this;

        if (lore == null)
        {
            lore = new ArrayList<String>();
        }

        // Line i takes column i: edit at slot i, preview at 9+i and delete at 18+i. Lines from the
        // tenth on are not shown, and i stops at 9.
        int i = 0;
        for (String line : lore)
        {
            if (i < 9)
            {
                Button edit = new Button();
                edit.setIcon(Material.GOLD_BLOCK);
                edit.setName(ChatColor.GREEN + "Edit This Line");
                edit.setOnPressedListener(new EditLineListener(this, i));
                menuMap.put(i, edit);

                Button loreButton = new Button();
                loreButton.setIcon(Material.PAPER);
                loreButton.setName(ChatColor.GREEN + "Line #" + (i + 1));
                loreButton.addLoreLine("");
                loreButton.addLoreLine(ChatColor.GRAY + "Line: " + ChatColor.WHITE + line);
                menuMap.put(9 + i, loreButton);

                Button delete = new Button();
                delete.setName(ChatColor.GREEN + "Delete This Line");
                delete.setIcon(Material.BARRIER);
                // A final copy is made for the anonymous listener, because i keeps changing.
                final int deleteNum = i;
                delete.setOnPressedListener(new Button.onButtonPressedListener() {
                    @Override
                    public void onButtonPressed(MenuInteractionEvent event)
                    {
                        // Removing a line shifts the later lines down by one, so the menu is
                        // rebuilt at once to renumber the buttons.
                        lore.remove(deleteNum);
                        thisMenu.ShowMenu(event.getInteractor());
                    }
                });
                menuMap.put(18 + i, delete);

                ++i;
            }
        }
        // With three lines, i is 3, so the add button goes to slot 3 and its listener targets
        // index 3. That index equals the list size, so changeLine appends.
        if (i < 9)
        {
            Button newLine = new Button();
            newLine.setIcon(Material.WOOL, (short) 5);
            newLine.setName(ChatColor.GREEN + "Add Line");
            newLine.addLoreLine("");
            newLine.addLoreLine(ChatColor.YELLOW + "Click " + ChatColor.WHITE + "to add a new line");
            newLine.setOnPressedListener(new EditLineListener(thisMenu, i));
            menuMap.put(i, newLine);
        }

        Button redGlass = new Button();
        redGlass.setIcon(Material.STAINED_GLASS_PANE, (short) 14);
        redGlass.setName(ChatColor.GREEN + " ");
        // Slots 27-35 form a red divider and 36-53 are black filler. The accept, cancel and back
        // buttons placed afterwards overwrite slots 48, 50 and 53.
        for (int x = 27; x < 36; x++)
            menuMap.put(x, redGlass);


        Button blackGlass = new Button();
        blackGlass.setIcon(Material.STAINED_GLASS_PANE, (short) 15);
        blackGlass.setName(ChatColor.GREEN + " ");
        for (int x = 36; x < 54; x++)
            menuMap.put(x, blackGlass);

        Button accept = new Button();
        accept.setIcon(Material.WOOL, (short) 5);
        accept.setName(ChatColor.GREEN + "Accept Changes");
        accept.addLoreLine("");
        accept.addLoreLine(ChatColor.YELLOW + "Click " + ChatColor.WHITE + "to accept. Changes Will be " + ChatColor.GREEN + "saved");
        accept.setOnPressedListener(new Button.onButtonPressedListener() {
            @Override
            public void onButtonPressed(MenuInteractionEvent event)
            {
                saveChanges();
                previous.ShowMenu(event.getInteractor());
            }
        });
        menuMap.put(48, accept);

        Button decline = new Button();
        decline.setIcon(Material.WOOL, (short) 14);
        decline.setName(ChatColor.RED + "Cancel");
        decline.addLoreLine("");
        decline.addLoreLine(ChatColor.YELLOW + "Click " + ChatColor.WHITE + "to cancel. Changes will be " + ChatColor.RED + "lost.");
        decline.setOnPressedListener(new Button.onButtonPressedListener() {
            @Override
            public void onButtonPressed(MenuInteractionEvent event)
            {
                // Returns without calling the callback.
                previous.ShowMenu(event.getInteractor());
            }
        });
        menuMap.put(50, decline);

        BackButton back = new BackButton(previous);
        menuMap.put(53, back);

    }



    /**
     * One-shot chat prompt for a single line index; it is registered as a Bukkit listener only
     * from a button press until an answer arrives or the time runs out.
     */
    public class EditLineListener implements Button.onButtonPressedListener, Listener
    {
        /**
         * The player who pressed the button; only chat from this exact Player object is taken.
         */
        Player player;

        LoreMenu menu;
        int lineNumber;
        /**
         * Set by stop so that the scheduled timeout does nothing once an answer has arrived.
         */
        boolean done = false;

        public EditLineListener(LoreMenu menu, int lineNumber)
        {
            this.menu = menu;
            this.lineNumber = lineNumber;
        }

        public void start()
        {
            Bukkit.getPluginManager().registerEvents(this, SlimeChunkFinder.SCF);
        }

        public void stop()
        {
            // Unregisters every handler of this object, so later chat is ignored.
            HandlerList.unregisterAll(this);
            done = true;
        }

        public void timeOut()
        {
            player.sendMessage(ChatColor.RED + "Value Change Timed Out");
            stop();
        }

        @Override
        public void onButtonPressed(MenuInteractionEvent event)
        {
            // The inventory is closed so the player can type in chat; registering comes next, so
            // that only messages after the press are caught.
            player = event.getInteractor();
            player.closeInventory();
            player.sendMessage(ChatColor.YELLOW + "Please enter new lore line.");
            start();
            // 600 ticks is 30 seconds at the standard 20 ticks per second; if there is no answer
            // by then, the player is told and the listener removed.
            Bukkit.getScheduler().runTaskLater(SlimeChunkFinder.SCF, new Runnable() {
                @Override
                public void run()
                {
                    if (!done)
                        timeOut();
                }
            }, 600L);
        }

        @EventHandler
        public void onChat(final AsyncPlayerChatEvent event)
        {
            if (event.getPlayer() == player)
            {
                // AsyncPlayerChatEvent can arrive off the main thread. When handOnToMainThread
                // returns true, this call stops, and the runnable passed to it calls onChat again
                // with the same event.
                if (handOnToMainThread(event, new Runnable() {
                    @Override
                    public void run()
                    {
                        onChat(event);
                    }
                })) return;
                String newValue = event.getMessage();
                menu.changeLine(lineNumber, newValue);
                menu.ShowMenu(event.getPlayer());
                stop();
                // Cancelling the event keeps the typed line out of public chat.
                event.setCancelled(true);
            }
        }

    }

    /**
     * An index equal to the list size appends a line, and any lower index replaces that line;
     * callers only pass indices from 0 to size.
     */
    public void changeLine(int line, String newLine)
    {
        if (line == lore.size())
            lore.add(newLine);
        else
            lore.set(line, newLine);
    }

    /**
     * Passes the same working list object, not a copy, to the callback.
     */
    public void saveChanges()
    {
        callback.loreChanged(lore);
    }



    /**
     * Implemented by the menu that opened this editor, which decides where the accepted lines are
     * stored.
     */
    public interface LoreMenuCallback
    {
        void loreChanged(List<String> newLore);
    }
}
