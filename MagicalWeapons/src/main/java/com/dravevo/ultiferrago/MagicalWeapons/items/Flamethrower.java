/*
 * Makes a fireball-shooting item whose fuel count is stored as text in its first lore line, so the
 * item stack itself holds the state. fire spends one fuel per shot through getCharge and charge.
 * open turns the stored fuel into ammo items in a 9-slot inventory titled TITLE and resets the
 * held item to zero fuel. The item and ammo materials come from numeric ids in the config.
 */
package com.dravevo.ultiferrago.MagicalWeapons.items;

import com.dravevo.ultiferrago.MagicalWeapons.MWConfig;
import com.dravevo.ultiferrago.MagicalWeapons.MagicalWeapons;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.entity.SmallFireball;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.util.Vector;

public class Flamethrower {
	/**
	 * Public so other code can recognise the refuel inventory by its title.
	 */
	public static final String		TITLE = ChatColor.RED + "Flamethrower:";
	private static final String		NAME = ChatColor.WHITE + "Flamethrower";
	/**
	 * The first line must stay the fuel line, because getCharge and charge read and rewrite index
	 * 0.
	 */
	private static final List<String> LORE = Arrays.asList(ChatColor.WHITE + "Fuel: 0", ChatColor.GRAY + "Burn!", ChatColor.GRAY + "Right click - shoot", ChatColor.GRAY + "SHIFT + Right click - refuel");

	public static boolean isEnabled() {
		return MWConfig.getBoolean("enable-flamethrower");
	}

	public static boolean isEnabledFor(Player player) {
		return isEnabled() && player.hasPermission("mw.use.flamethrower");
	}

	public static boolean isCraftableFor(Player player) {
		return isEnabled() && player.hasPermission("mw.craft.flamethrower");
	}

	public static boolean isCheatableFor(Player player) {
		return isEnabled() && player.hasPermission("mw.command.flamethrower");
	}

	public static ItemStack item() {
		ItemStack is = new ItemStack(Material.getMaterial(MWConfig.getInt("flamethrower-id")));
		ItemMeta im = is.getItemMeta();

		im.setDisplayName(NAME);
		im.setLore(LORE);

		is.setItemMeta(im);

		return is;
	}

	/**
	 * Matches on the display name alone, so an item of any material with this name counts.
	 */
	public static boolean isFlamethrower(ItemStack is) {
		if (is != null && is.getItemMeta() != null) {
			String n = is.getItemMeta().getDisplayName();

			if (n != null)
				return n.equals(NAME);
		}

		return false;
	}

	/**
	 * Strips the white "Fuel: " prefix and parses what is left; e.g. that prefix followed by 12
	 * gives 12. An item that is not a flamethrower gives 0.
	 */
	public static int getCharge(ItemStack is) {
		if (isFlamethrower(is))
			return Integer.parseInt(is.getItemMeta().getLore().get(0).replaceAll(ChatColor.WHITE + "Fuel: ", ""));
		else
			return 0;
	}

	/**
	 * Rebuilds the lore from the defaults with only the fuel line replaced; a negative count is
	 * ignored, so this method never stores fuel below zero.
	 */
	public static void charge(Player player, int charges) {
		ItemStack is = player.getItemInHand();

		if (isFlamethrower(is)) {
			if (charges >= 0) {
				ItemMeta im = is.getItemMeta();
				String[] lore = LORE.toArray(new String[0]);

				lore[0] = ChatColor.WHITE + "Fuel: " + charges;

				im.setLore(Arrays.asList(lore));

				is.setItemMeta(im);
			}
		}
	}

	public static void fire(Player player) {
		if (isEnabledFor(player)) {
			ItemStack is = player.getItemInHand();

			// Does not fire when the fuel is zero.
			if (isFlamethrower(is) && getCharge(is) > 0) {
				charge(player, getCharge(is) - 1);

				World w = player.getWorld();
				Location l = player.getLocation().add(new Vector(0, 1, 0));

				w.playSound(l, Sound.ENTITY_GENERIC_EXTINGUISH_FIRE, 2, 10);
				w.playEffect(l, Effect.SMOKE, 0);

				final SmallFireball f = player.launchProjectile(SmallFireball.class);

				// Removes the fireball after 15 ticks, which limits how far the flame reaches.
				MagicalWeapons.instance.getServer().getScheduler().scheduleSyncDelayedTask(MagicalWeapons.instance, new Runnable() {
					public void run() {
						if (!f.isDead())
							f.remove();
					}
				}, 15);
			}
		}
	}

	public static void open(Player player) {
		final ItemStack is = player.getItemInHand();

		if (isEnabledFor(player) && isFlamethrower(is)) {
			final Inventory i = Bukkit.createInventory(null, 9, TITLE);

			int c = getCharge(is);

			Material ammoMat = Material.getMaterial(MWConfig.getInt("flamethrower-ammo-id"));

			// Splits the fuel into stacks of at most 64; e.g. 150 fuel gives stacks of 64, 64 and
			// 22.
			while (c > 0) {
				if (c >= 64) {
					i.addItem(new ItemStack(ammoMat, 64));
					c -= 64;
				} else {
					i.addItem(new ItemStack(ammoMat, c));
					c = 0;
				}
			}

			// Runs on the next tick, and only if a flamethrower is still in hand: the held item is
			// replaced by a fresh zero-fuel flamethrower, so the fuel now exists only as ammo in
			// the opened inventory.
			MagicalWeapons.instance.getServer().getScheduler().scheduleSyncDelayedTask(MagicalWeapons.instance, new Runnable() {
				public void run() {
					if (isFlamethrower(player.getItemInHand())) {
						player.setItemInHand(item());
						player.openInventory(i);
					}
				}
			});
		}
	}
}
