/*
 * A nether-star button labelled in red that closes the pressing player's open inventory.
 */
package com.dravevo.ultiferrago.SlimeChunkFinder.GUI.API;

import org.bukkit.ChatColor;
import org.bukkit.Material;

public class ExitButton extends Button {


    public ExitButton() {
        setIcon(Material.NETHER_STAR);
        setName(ChatColor.RED + "Exit");
        setOnPressedListener(new onButtonPressedListener() {
            @Override
            public void onButtonPressed(MenuInteractionEvent event) {
                event.getInteractor().closeInventory();
            }
        });
    }
}
