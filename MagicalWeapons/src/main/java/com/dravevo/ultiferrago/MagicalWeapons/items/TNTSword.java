/*
 * Single-use sword item recognized by its exact display name. blowUp spawns TNT with no fuse at a
 * given location and empties the player's hand, so each sword is used once.
 */
package com.dravevo.ultiferrago.MagicalWeapons.items;

import com.dravevo.ultiferrago.MagicalWeapons.MWConfig;

import java.util.Arrays;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class TNTSword {
	private static final String NAME = ChatColor.WHITE+"TNT sword";
	private static final List<String> LORE = Arrays.asList(ChatColor.GRAY+"Blows up on contact");

	public static boolean isEnabled() {
		return MWConfig.getBoolean("enable-tntsword");
	}
	public static boolean isEnabledFor(Player p) {
		return isEnabled() && p.hasPermission("mw.use."+"tntsword");
	}
	public static boolean isCraftableFor(Player p) {
		return isEnabled() && p.hasPermission("mw.craft."+"tntsword");
	}
	public static boolean isCheatableFor(Player p) {
		return isEnabled() && p.hasPermission("mw.command."+"tntsword");
	}

	/**
	 * Any material can carry the sword name and lore, and isTNTSword checks only the name.
	 */
	public static ItemStack item(Material m) {
		ItemStack i = new ItemStack(m);
		ItemMeta im = i.getItemMeta();

		im.setDisplayName(NAME);
		im.setLore(LORE);

		i.setItemMeta(im);
		return i;
	}
	public static boolean isTNTSword(ItemStack i) {
		if (i==null) return false;
		if (i.getItemMeta()==null) return false;
		String name = i.getItemMeta().getDisplayName();
		if (name!=null) {
			return name.equals(NAME);
		} else return false;
	}

	public static void blowUp(Player p, Location l) {
		// A fuse of 0 makes the TNT explode at once instead of after the usual fuse delay.
		TNTPrimed tnt = (TNTPrimed)p.getWorld().spawnEntity(l, EntityType.PRIMED_TNT);
		tnt.setFuseTicks(0);
		// Clearing the hand consumes the sword.
		p.setItemInHand(null);
	}
}
