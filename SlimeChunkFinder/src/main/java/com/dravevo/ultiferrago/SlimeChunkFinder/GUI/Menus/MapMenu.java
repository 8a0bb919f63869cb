/*
 * Builds a chest menu mapping the 9 by 5 block of chunks around a player, each slot coloured by
 * SlimeChunkFinder.isSlimeChunk. CreateMenu turns each of slots 0–44 into a row and column, looks
 * up chunk offsets in the two static tables, and stores a button for that chunk. The bottom row is
 * black glass with an exit button in its last slot.
 */
package com.dravevo.ultiferrago.SlimeChunkFinder.GUI.Menus;

import com.dravevo.ultiferrago.SlimeChunkFinder.GUI.API.Button;
import com.dravevo.ultiferrago.SlimeChunkFinder.GUI.API.ExitButton;
import com.dravevo.ultiferrago.SlimeChunkFinder.GUI.API.Menu;
import com.dravevo.ultiferrago.SlimeChunkFinder.SlimeChunkFinder;

import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.Chunk;
import org.bukkit.Material;
import org.bukkit.entity.Player;

public class MapMenu extends Menu {

    /**
     * The player whose position centres the map; its chunk is read when CreateMenu runs, not at
     * construction.
     */
    private final Player commandSender;

    //Slot column/row to chunk offset from the player's chunk.
    private final static HashMap<Integer, Integer> xOffset, zOffset;
    static {
        xOffset = new HashMap<>();
        zOffset = new HashMap<>();
        // Rows count down in z, so the top row is two chunks toward positive z.
        zOffset.put(0, 2);
        zOffset.put(1, 1);
        zOffset.put(2, 0);
        zOffset.put(3, -1);
        zOffset.put(4, -2);

        // Columns span x-4 to x+4, putting column 4 on the player's chunk.
        xOffset.put(0, -4);
        xOffset.put(1, -3);
        xOffset.put(2, -2);
        xOffset.put(3, -1);
        xOffset.put(4, 0);
        xOffset.put(5, 1);
        xOffset.put(6, 2);
        xOffset.put(7, 3);
        xOffset.put(8, 4);
    }

    public MapMenu(Player player) {
        this.commandSender = player;

        this.name = ChatColor.BLUE + "Map " + ChatColor.YELLOW + "Menu";
    }

    @Override
    protected void CreateMenu() {
        for (int i = 0; i < 45; i++) {
            // The inventory row picks the z offset and the column picks x. Example: slot 0 gives
            // x - 4, z + 2.
            int row = i / 9, column = i % 9;
            // Other corner: slot 44 is row 4, column 8, giving x + 4 and z - 2. Every row 0–4 and
            // column 0–8 has an entry, so these lookups never miss.
            int x = commandSender.getLocation().getChunk().getX() + xOffset.get(column);
            int z = commandSender.getLocation().getChunk().getZ() + zOffset.get(row);

            Chunk chunk = commandSender.getWorld().getChunkAt(x, z);

            boolean isSlime = SlimeChunkFinder.isSlimeChunk(chunk);

            Button chunkButton = new Button();
            // Slot 22 is row 2, column 4, the only slot with both offsets zero, so it is the
            // player's own chunk and gets glass instead of wool.
            if (i == 22) {
                if (isSlime) {
                    // Data value 5 gives lime for a slime chunk and 14 red otherwise; the wool
                    // below uses the same pair.
                    chunkButton.setIcon(Material.STAINED_GLASS_PANE, (short) 5);
                } else {
                    chunkButton.setIcon(Material.STAINED_GLASS_PANE, (short) 14);
                }
                chunkButton.setName(ChatColor.YELLOW + "Current Chunk");
            } else {
                chunkButton.setName(ChatColor.YELLOW + "Chunk X: " + x + " Y: " + z);

                if (isSlime) {
                    chunkButton.setIcon(Material.WOOL, (short) 5);
                } else {
                    chunkButton.setIcon(Material.WOOL, (short) 14);
                }
            }

            menuMap.put(i, chunkButton);
        }

        // Slots 45–53 form the sixth row, below the 45 map slots.
        for (int i = 45; i < 54; i++) {
            Button glass = new Button();
            glass.setIcon(Material.STAINED_GLASS_PANE, (short) 15);
            glass.setName(ChatColor.GREEN + " ");
            menuMap.put(i, glass);
        }

        ExitButton exit = new ExitButton();
        // Slot 53 already holds glass from the loop above; this put replaces it with the exit
        // button.
        menuMap.put(53, exit);
    }
}
