/*
 * Checks that getCharge on each charged item reads the number after the label in the first lore
 * line. Each case rewrites that line with firstLore and reads it back. The rifle and launcher are
 * built with a numeric argument to item(), and the hammer reads zero when handed a jetpack.
 */
package com.dravevo.ultiferrago.MagicalWeapons;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.Test;

import com.dravevo.ultiferrago.MagicalWeapons.items.Flamethrower;
import com.dravevo.ultiferrago.MagicalWeapons.items.Hammer;
import com.dravevo.ultiferrago.MagicalWeapons.items.Jetpack;
import com.dravevo.ultiferrago.MagicalWeapons.items.RocketLauncher;
import com.dravevo.ultiferrago.MagicalWeapons.items.SniperRifle;

public class ChargeTest extends ServerTest {
	@Test
	public void chargeIsReadFromTheFirstLoreLine() {
		assertEquals(3, Hammer.getCharge(firstLore(Hammer.item(), "Energy: 3")));
		assertEquals(7, Jetpack.getCharge(firstLore(Jetpack.item(), "Fuel: 7")));
		assertEquals(5, Flamethrower.getCharge(firstLore(Flamethrower.item(), "Fuel: 5")));
		// the load suffix on the name is no part of it
		assertEquals(4, SniperRifle.getCharge(firstLore(SniperRifle.item(40), "Ammo: 4")));
		assertEquals(2, RocketLauncher.getCharge(firstLore(RocketLauncher.item(60), "Ammo: 2")));
		// another item holds none
		assertEquals(0, Hammer.getCharge(firstLore(Jetpack.item(), "Fuel: 7")));
	}

	private static ItemStack firstLore(ItemStack item, String line) {
		ItemMeta meta = item.getItemMeta();
		List<String> lore = meta.getLore();
		lore.set(0, ChatColor.WHITE + line);
		meta.setLore(lore);
		item.setItemMeta(meta);
		return item;
	}
}
