/*
 * Sniper rifle item that keeps its state in its own item meta: the first lore line holds the ammo
 * count, and a percentage suffix on the display name holds reload progress, with no suffix meaning
 * fully loaded. update is meant to run repeatedly. It advances the reload of each held rifle and
 * keeps scoped players slowed, dropping the scope once the rifle leaves the hand. fire needs the
 * player scoped, the rifle at 100% and ammo above zero. Each shot resets the load to 0%.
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
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class SniperRifle {
	private static final String NAME = ChatColor.WHITE+"Sniper rifle";
	public static final String TITLE = ChatColor.RED+"Sniper rifle:";
	private static final List<String> LORE = Arrays.asList(ChatColor.WHITE+"Ammo: 0", ChatColor.GRAY+"A very precise and powerfull weapon", ChatColor.GRAY+"Left click - shoot", ChatColor.GRAY+"Right click - scope",
		ChatColor.GRAY+"SHIFT + Right click - reload");

	/**
	 * Players toggled into scope by scope(). update and fire read this list.
	 */
	private static final List<Player> SCOPED = new ArrayList<Player>();
	private static final List<Arrow> PROJECTILES = new ArrayList<Arrow>();

	public static boolean isEnabled() {
		return MWConfig.getBoolean("enable-sniperrifle");
	}
	public static boolean isEnabledFor(Player p) {
		return isEnabled() && p.hasPermission("mw.use."+"sniperrifle");
	}
	public static boolean isCraftableFor(Player p) {
		return isEnabled() && p.hasPermission("mw.craft."+"sniperrifle");
	}
	public static boolean isCheatableFor(Player p) {
		return isEnabled() && p.hasPermission("mw.command."+"sniperrifle");
	}

	/**
	 * Builds a rifle with empty ammo. A load below 100 is appended to the name: item(40) is named
	 * "Sniper rifle (40%)", while 100 or more leaves the bare name.
	 */
	public static ItemStack item(int load) {
		ItemStack i = new ItemStack(Material.getMaterial(MWConfig.getInt("sniperrifle-id")));
		ItemMeta im = i.getItemMeta();
		String disp = NAME;

		if (load<100) disp += " ("+load+"%)";

		im.setDisplayName(disp);
		im.setLore(LORE);

		i.setItemMeta(im);
		return i;
	}
	/**
	 * Matches by prefix because the display name may carry a load suffix.
	 */
	public static boolean isSniperRifle(ItemStack i) {
		if (i==null) return false;
		if (i.getItemMeta()==null) return false;
		String name = i.getItemMeta().getDisplayName();
		if (name!=null) {
			return name.startsWith(NAME);
		} else return false;
	}
	/**
	 * Parses the number after "Ammo: " on the first lore line. A non-rifle yields 0.
	 */
	public static int getCharge(ItemStack i) {
		if (!isSniperRifle(i)) return 0;

		return Integer.parseInt(i.getItemMeta().getLore().get(0).replaceAll(ChatColor.WHITE+"Ammo: ", ""));
	}
	/**
	 * Writes the new ammo count into a copy of the default lore and resets the name to 0%, so
	 * every change of ammo, including a shot, starts a fresh reload. A negative amount or a
	 * non-rifle in hand leaves the item unchanged.
	 */
	public static void charge(Player p, int amount) {
		ItemStack i = p.getItemInHand();
		if (!isSniperRifle(i)) return;
		if (amount < 0) return;
		ItemMeta im = i.getItemMeta();

		String[] l = LORE.toArray(new String[0]);
		l[0] = ChatColor.WHITE+"Ammo: "+amount;
		im.setLore(Arrays.asList(l));
		im.setDisplayName(NAME+" (0%)");
		i.setItemMeta(im);
	}
	public static boolean isScoped(Player p) {
		return SCOPED.contains(p);
	}

	public static void update() {
		if (!isEnabled()) return;

		for (Player p : MagicalWeapons.instance.getServer().getOnlinePlayers()) {
			if (!isEnabledFor(p)) continue;

			ItemStack i = p.getItemInHand();

			// A scoped player still holding a rifle has Slowness renewed on each pass. One who
			// switched items is toggled out by scope(), which also strips the Slowness.
			if (isScoped(p)) {
				if (isSniperRifle(i)) {
					p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 100, 10, true), true);
				} else scope(p);
			}

			if (isSniperRifle(i)) {
				// Reload advances only while ammo remains. With sniperrifle-reload-pertick at 30,
				// a fresh 0% rifle reads 30%, 60% and 90%, then the bare name, which getLoad reads
				// as 100.
				if (getCharge(i)>0) {
					if (getLoad(i)<100) {
						int load = getLoad(i)+MWConfig.getInt("sniperrifle-reload-pertick");
						ItemMeta im = i.getItemMeta();

						if (load>=100) im.setDisplayName(NAME);
						else im.setDisplayName(NAME+" ("+load+"%)");

						i.setItemMeta(im);
					}
				}
			}
		}
	}
	public static void fire(Player p) {
		if (!isEnabledFor(p)) return;
		ItemStack i = p.getItemInHand();

		if (isSniperRifle(i)) {
			if (isScoped(p)) {
				if (getLoad(i)==100) {
					if (getCharge(i)>0) {
						charge(p, getCharge(i)-1);

						Arrow a = p.launchProjectile(Arrow.class);
						a.setVelocity(a.getVelocity().multiply(50));

						World w = p.getWorld();
						Location l = p.getLocation().add(new Vector(0, 1, 0));

						w.playSound(l, Sound.ENTITY_GENERIC_EXPLODE, 4, 10);
						w.playEffect(l, Effect.SMOKE, 0);

						// Recorded so hit handling can tell rifle arrows apart through
						// isSniperRifleProjectile.
						PROJECTILES.add(a);
					}
				}
			}
		}
	}
	public static boolean isSniperRifleProjectile(Arrow a) {
		return PROJECTILES.contains(a);
	}
	public static void removeProjectile(Arrow a) {
		if (isSniperRifleProjectile(a)) {
			PROJECTILES.remove(a);
		}
	}
	/**
	 * Toggles scope. Entering needs a rifle in hand, while leaving removes Slowness whatever is
	 * held.
	 */
	public static void scope(Player p) {
		if (!isEnabledFor(p)) return;

		if (isSniperRifle(p.getItemInHand())&&!isScoped(p)) {
			SCOPED.add(p);
		} else if (isScoped(p)) {
			SCOPED.remove(p);

			p.removePotionEffect(PotionEffectType.SLOW);
		}
	}
	/**
	 * Reads the percentage from the name suffix. A name without it, or a non-rifle, counts as
	 * fully loaded.
	 */
	private static int getLoad(ItemStack i) {
		if (isSniperRifle(i)) {
			String name = i.getItemMeta().getDisplayName();
			if (name.startsWith(NAME+" (")) {
				name = name.replace(NAME+" (", "").replace("%)", "");

				return Integer.parseInt(name);
			}
		}
		return 100;
	}
	/**
	 * Unloads the rifle into a 9-slot ammo inventory titled TITLE, splitting the charge into
	 * stacks of at most 64; for example, 130 ammo becomes stacks of 64, 64 and 2.
	 */
	public static void open(final Player p) {
		final ItemStack i = p.getItemInHand();
		if (!isEnabledFor(p) || !isSniperRifle(i)) return;

		Inventory iv = Bukkit.createInventory(null, 9, SniperRifle.TITLE);

		int charge = getCharge(i);
		final int load = getLoad(i);
		Material m = Material.getMaterial(MWConfig.getInt("sniperrifle-ammo-id"));

		while (charge > 0) {
			if (charge >= 64) {
				iv.addItem(new ItemStack(m, 64));
				charge -= 64;
			} else {
				iv.addItem(new ItemStack(m, charge));
				charge = 0;
			}
		}

		// One tick later, if the player still holds a rifle, the held item becomes a fresh rifle
		// with Ammo: 0 and the same load before the inventory opens.
		MagicalWeapons.instance.getServer().getScheduler().scheduleSyncDelayedTask(MagicalWeapons.instance, new Runnable() {
			@Override
			public void run() {
				if (SniperRifle.isSniperRifle(p.getItemInHand())) {
					p.setItemInHand(item(load));
					p.openInventory(iv);
				}
			}
		});
	}
}
