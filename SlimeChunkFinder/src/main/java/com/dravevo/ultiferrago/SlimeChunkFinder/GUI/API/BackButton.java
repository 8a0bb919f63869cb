/*
 * A nether-star button labelled in red that, when pressed, reopens the given previous menu for the
 * player who pressed it.
 */
package com.dravevo.ultiferrago.SlimeChunkFinder.GUI.API;

import org.bukkit.ChatColor;
import org.bukkit.Material;

public class BackButton extends Button{

    public BackButton(final Menu prev) {
        setIcon(Material.NETHER_STAR);
        setName(ChatColor.RED + "◀ Previous Menu");
        setOnPressedListener(new onButtonPressedListener() {
            @Override
            public void onButtonPressed(MenuInteractionEvent event) {
                prev.ShowMenu(event.getInteractor());
            }
        });
    }

}
