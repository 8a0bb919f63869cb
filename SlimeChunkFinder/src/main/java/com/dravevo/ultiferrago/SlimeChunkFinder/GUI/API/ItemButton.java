/*
 * A button whose icon is the given ItemStack; no press listener is set.
 */
package com.dravevo.ultiferrago.SlimeChunkFinder.GUI.API;

import org.bukkit.inventory.ItemStack;

public class ItemButton extends Button {

    public ItemButton(ItemStack item){
        super();
        itemStack = item;
    }

}
