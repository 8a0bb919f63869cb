/*
 * Makes a chestplate item that stores a fuel count in its first lore line and turns that fuel into
 * sneak-powered flight. For each online player, update checks if they wear it, sneak, have fuel
 * and are not scoped with the sniper rifle. If so it plays smoke and sound, pushes them forward
 * and up, and grants flight once, tracking them in FLYING. When the test fails it takes that
 * flight away. fuelEvent runs the same test and burns one fuel. open unloads the fuel as item
 * stacks into a 9-slot window and swaps the held jetpack for an empty one.
 */
package com.dravevo.ultiferrago.MagicalWeapons.items;

import com.dravevo.ultiferrago.MagicalWeapons.MWConfig;
import com.dravevo.ultiferrago.MagicalWeapons.MagicalWeapons;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.util.Vector;

public class Jetpack {

	private static final String NAME = ChatColor.WHITE + "Jetpack";
	public static final String TITLE = ChatColor.RED + "Jetpack fuel cells:";
	private static final List<String> LORE = Arrays.asList(
			ChatColor.WHITE + "Fuel: 0",
			ChatColor.GRAY + "Allows you to fly!",
			ChatColor.GRAY + "Left click - charge",
			ChatColor.GRAY + "SHIFT (when equipped) - fly");
	/**
	 * Players given flight by update; entries stay until removeFlight drops them, and
	 * contains/remove go by player equality.
	 */
	private static final List<Player> FLYING = new ArrayList<Player>();

	public static boolean isEnabled() {
		return MWConfig.getBoolean("enable-jetpack");
	}
	
	public static boolean isEnabledFor(Player player) {
		return isEnabled() && player.hasPermission("mw.use.jetpack");
	}

    public static boolean isCraftableFor(Player player) {
        return isEnabled() && player.hasPermission("mw.craft.jetpack");
    }

    public static boolean isCheatableFor(Player player) {
        return isEnabled() && player.hasPermission("mw.command.jetpack");
    }

	public static ItemStack item() {
		ItemStack item = new ItemStack(Material.CHAINMAIL_CHESTPLATE);
		ItemMeta m = item.getItemMeta();
		m.setDisplayName(NAME);
		m.setLore(LORE);
		item.setItemMeta(m);
		return item;
	}

	public static boolean isJetpack(ItemStack item) {
		if (item != null && item.getItemMeta() != null) {
			String name = item.getItemMeta().getDisplayName();
			if (name != null) {
				return name.equals(NAME);
			}
		}

		return false;
	}

	public static int getCharge(ItemStack item) {
		if (isJetpack(item)) {
			// Parses the number after "Fuel: ", e.g. "Fuel: 12" gives 12.
			return Integer.parseInt(item.getItemMeta().getLore().get(0).replaceAll(ChatColor.WHITE + "Fuel: ", ""));
		}

		return 0;
	}

	/**
	 * Sets the fuel to amount rather than adding to it, and rebuilds the lore from the LORE
	 * template; a negative amount leaves the item unchanged. inHand picks the held item over the
	 * worn chestplate.
	 */
	public static void charge(Player player, int amount, boolean inHand) {
		ItemStack item;
		if (inHand) {
			item = player.getItemInHand();
		} else {
			item = player.getInventory().getChestplate();
		}
		if (isJetpack(item)) {
			if (amount >= 0) {
				ItemMeta m = item.getItemMeta();
				String[] lore = LORE.toArray(new String[0]);
				lore[0] = ChatColor.WHITE + "Fuel: " + amount;
				m.setLore(Arrays.asList(lore));
				item.setItemMeta(m);
			}
		}
	}

    public static void open(final Player player) {
        if (isEnabledFor(player)) {
            if (isJetpack(player.getItemInHand())) {
                final Inventory inv = Bukkit.createInventory(null, 9, TITLE);
                int amount = getCharge(player.getItemInHand());
                final Material fuel = Material.getMaterial(MWConfig.getInt("jetpack-fuel-id"));
                // Splits the fuel into stacks of at most 64, e.g. 150 gives 64, 64 and 22.
                while (amount > 0) {
                    if (amount >= 64) {
                        inv.addItem(new ItemStack(fuel, 64));
                        amount -= 64;
                    } else {
                        inv.addItem(new ItemStack(fuel, amount));
                        amount = 0;
                    }
                }
                // Runs on the next tick. It checks the hand still holds a jetpack, then replaces
                // it with a fresh item at 0 fuel, so the fuel now exists only as items in the
                // window.
                MagicalWeapons.instance.getServer().getScheduler().scheduleSyncDelayedTask(MagicalWeapons.instance, new Runnable() {

                    public void run() {
                        if (isJetpack(player.getItemInHand())) {
                            player.setItemInHand(item());
                            player.openInventory(inv);
                        }
                    }

                });
            }
        }
    }

	/**
	 * Creative players keep their own flight ability; only survival-style modes lose it.
	 */
	public static void removeFlight(Player player) {
		FLYING.remove(player);
		if (player.getGameMode() != GameMode.CREATIVE) {
			player.setAllowFlight(false);
		}
	}
	public static boolean isFlying(Player player) {
		return FLYING.contains(player);
	}

	public static void update() {
		if (isEnabled()) {
			for (final Player player : MagicalWeapons.instance.getServer().getOnlinePlayers()) {
				if (isEnabledFor(player) && isJetpack(player.getInventory().getChestplate()) && player.isSneaking()
						&& getCharge(player.getInventory().getChestplate()) > 0 && !SniperRifle.isScoped(player)) {
					Location location = player.getLocation();
					World world = location.getWorld();
					world.playEffect(location.clone().add(new Vector(1, 0, 0)), Effect.SMOKE, 0);
					world.playEffect(location.clone().add(new Vector(-1, 0, 0)), Effect.SMOKE, 0);
					world.playEffect(location.clone().add(new Vector(0, 0, 1)), Effect.SMOKE, 0);
					world.playEffect(location.clone().add(new Vector(0, 0, -1)), Effect.SMOKE, 0);
					world.playSound(location, Sound.BLOCK_FIRE_EXTINGUISH, 1, 1);
					// Clearing fall distance each tick means height gained while flying is not
					// counted as a fall on landing.
					player.setFallDistance(0);
					// Horizontal push is the look direction at length 0.5 with Y forced to 0.35
					// whatever the pitch, e.g. facing (1,0,0) gives (0.5,0.35,0).
					player.setVelocity(player.getLocation().getDirection().normalize().multiply(0.5).setY(0.35));
					// Granting flight only when not yet tracked keeps FLYING free of duplicates.
					if (!isFlying(player)) {
						FLYING.add(player);
						player.setAllowFlight(true);
					}
				} else if (isFlying(player)) {
					removeFlight(player);
				}
			}
		}
	}

	/**
	 * Uses the same test as update, so fuel burns only while thrust is applied; at 1 fuel this
	 * writes 0, and update's next pass then removes flight.
	 */
	public static void fuelEvent() {
		for (final Player player : MagicalWeapons.instance.getServer().getOnlinePlayers()) {
			if (isEnabledFor(player) && isJetpack(player.getInventory().getChestplate()) && player.isSneaking()
					&& getCharge(player.getInventory().getChestplate()) > 0 && !SniperRifle.isScoped(player)) {
				charge(player, getCharge(player.getInventory().getChestplate())-1, false);
			}
		}
	}

}
