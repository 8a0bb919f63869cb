package com.dravevo.ultiferrago.SlimeChunkFinder.GUI.Menus;

import com.dravevo.ultiferrago.SlimeChunkFinder.GUI.API.Menu;

public class ShapelessRecipeMenu extends Menu {

    private final Menu menu;

    public ShapelessRecipeMenu(Menu menu) {
        this.menu = menu;
    }

    @Override
    protected void CreateMenu() {

    }
}
