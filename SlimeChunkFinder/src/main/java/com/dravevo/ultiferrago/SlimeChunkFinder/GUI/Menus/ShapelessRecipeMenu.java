/*
 * Stores the menu it was opened from, given to the constructor, and puts no buttons in its slots
 * when built.
 */
package com.dravevo.ultiferrago.SlimeChunkFinder.GUI.Menus;

import com.dravevo.ultiferrago.SlimeChunkFinder.GUI.API.Menu;

public class ShapelessRecipeMenu extends Menu {

    private final Menu prev;

    public ShapelessRecipeMenu(Menu prev) {
        this.prev = prev;
    }

    @Override
    protected void CreateMenu() {

    }
}
