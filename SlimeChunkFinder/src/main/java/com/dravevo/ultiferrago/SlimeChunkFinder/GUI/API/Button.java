package com.dravevo.ultiferrago.SlimeChunkFinder.GUI.API;

import com.dravevo.ultiferrago.SlimeChunkFinder.Utils.EnchantGlow;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * One slot of a menu: an icon with a name and lore, and what happens when it is pressed. Changing the
 * icon keeps the name and lore already set.
 */
public class Button {

    protected ItemStack itemStack = new ItemStack(Material.STONE);

    private onButtonPressedListener listener;

    /**
     * Called when the player clicks the button's slot.
     */
    public interface onButtonPressedListener {
        void onButtonPressed(MenuInteractionEvent event);
    }

    public void setIcon(Material material) {
        setIcon(material, (short) 0);
    }

    public void setIcon(Material material, short data) {
        itemStack.setType(material);
        itemStack.setDurability(data);
    }

    public void setName(String name) {
        ItemMeta meta = itemStack.getItemMeta();
        meta.setDisplayName(name);
        itemStack.setItemMeta(meta);
    }

    public void addLoreLine(String line) {
        ItemMeta meta = itemStack.getItemMeta();
        List<String> lore = meta.hasLore() ? meta.getLore() : new ArrayList<String>();
        lore.add(line);
        meta.setLore(lore);
        itemStack.setItemMeta(meta);
    }

    public void setGlowEffect(boolean glow) {
        if (glow) {
            itemStack.addEnchantment(EnchantGlow.getGlow(), 1);
        } else {
            itemStack.removeEnchantment(EnchantGlow.getGlow());
        }
    }

    public void setOnPressedListener(onButtonPressedListener listener) {
        this.listener = listener;
    }

    public ItemStack getItemStack() {
        return itemStack;
    }

    /**
     * A button without a listener does nothing when pressed.
     */
    public void buttonPressed(MenuInteractionEvent event) {
        if (listener != null) {
            listener.onButtonPressed(event);
        }
    }
}
