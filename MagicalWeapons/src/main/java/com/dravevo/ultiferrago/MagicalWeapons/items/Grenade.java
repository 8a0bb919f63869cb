/*
 * Builds and throws three kinds of grenade that share one configured material and differ only in
 * display name and lore. init must run first to fill the name and lore maps, since item and
 * isGrenade look types up there. fire checks the held item's kind against the player's permission
 * for it and takes one from the stack. It then drops a plain item of the same material as the
 * visible projectile. After 60 ticks it removes that item and applies the kind's effect at its
 * location, unless the item is already gone.
 */
package com.dravevo.ultiferrago.MagicalWeapons.items;

import com.dravevo.ultiferrago.MagicalWeapons.MWConfig;
import com.dravevo.ultiferrago.MagicalWeapons.MagicalWeapons;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class Grenade {
	private static final HashMap<GrenadeType, String>			NAMES = new HashMap<GrenadeType, String>();
	private static final HashMap<GrenadeType, List<String>>	LORES = new HashMap<GrenadeType, List<String>>();

	/**
	 * Until this runs both maps are empty, so item has no name to set and isGrenade matches
	 * nothing.
	 */
	public static void init() {
		NAMES.put(GrenadeType.FRAG, ChatColor.WHITE + "Frag grenade");
		LORES.put(GrenadeType.FRAG, Arrays.asList(ChatColor.GRAY + "Left click - throw"));

		NAMES.put(GrenadeType.INCENDIARY, ChatColor.WHITE + "Incendiary grenade");
		LORES.put(GrenadeType.INCENDIARY, Arrays.asList(ChatColor.GRAY + "Ignites fire upon exploding", ChatColor.GRAY + "Left click - throw"));

		NAMES.put(GrenadeType.FLASH, ChatColor.WHITE + "Flash grenade");
		LORES.put(GrenadeType.FLASH, Arrays.asList(ChatColor.GRAY + "Limits enemy's vision for a short time", ChatColor.GRAY + "Left click - throw"));
	}

	public static boolean isEnabled() {
		return MWConfig.getBoolean("enable-grenades");
	}

	/**
	 * A null type gives false, as does a disabled feature.
	 */
	public static boolean isEnabledFor(Player player, GrenadeType type) {
		if (isEnabled()) {
			if (type == GrenadeType.FRAG)
				return player.hasPermission("mw.use.grenade.frag");
			else if (type == GrenadeType.FLASH)
				return player.hasPermission("mw.use.grenade.flash");
			else if (type == GrenadeType.INCENDIARY)
				return player.hasPermission("mw.use.grenade.incendiary");
		}
		return false;
	}

	public static boolean isCraftableFor(Player player, GrenadeType type) {
		if (isEnabled()) {
			if (type == GrenadeType.FRAG)
				return player.hasPermission("mw.craft.grenade.frag");
			else if (type == GrenadeType.FLASH)
				return player.hasPermission("mw.craft.grenade.flash");
			else if (type == GrenadeType.INCENDIARY)
				return player.hasPermission("mw.craft.grenade.incendiary");
		}

		return false;
	}

	/**
	 * One permission covers all three kinds, unlike using and crafting.
	 */
	public static boolean isCheatableFor(Player player) {
		return isEnabled() && player.hasPermission("mw.command.grenade");
	}

	public static ItemStack item(GrenadeType type) {
		ItemStack is = new ItemStack(Material.getMaterial(MWConfig.getInt("grenades-id")));
		ItemMeta im = is.getItemMeta();

		im.setDisplayName(NAMES.get(type));
		im.setLore(LORES.get(type));

		is.setItemMeta(im);

		return is;
	}

	/**
	 * A null type matches any of the three names.
	 */
	public static boolean isGrenade(ItemStack is, GrenadeType type) {
		if (is != null && is.getItemMeta() != null) {
			String n = is.getItemMeta().getDisplayName();

			if (n != null)
				if (type != null)
					return n.equals(NAMES.get(type));
				else
					return (n.equals(NAMES.get(GrenadeType.FRAG)) || n.equals(NAMES.get(GrenadeType.FLASH)) || n.equals(NAMES.get(GrenadeType.INCENDIARY)));
		}

		return false;
	}

	// Throws the held grenade and decrements the held stack by one
	@SuppressWarnings("deprecation")
	public static void fire(Player player) {
		final ItemStack is = player.getItemInHand();

		if (
			(isGrenade(is, GrenadeType.FRAG) && isEnabledFor(player, GrenadeType.FRAG)) ||
			(isGrenade(is, GrenadeType.FLASH) && isEnabledFor(player, GrenadeType.FLASH)) ||
			(isGrenade(is, GrenadeType.INCENDIARY) && isEnabledFor(player, GrenadeType.INCENDIARY))
		) {
			int amount = is.getAmount();

			// With one left, the hand is cleared on the next tick instead, and only if it still
			// holds a grenade of any kind.
			if (amount > 1)
				is.setAmount(amount - 1);
			else {
				MagicalWeapons.instance.getServer().getScheduler().scheduleSyncDelayedTask(MagicalWeapons.instance, new Runnable() {
					public void run() {
						if (isGrenade(player.getItemInHand(), null))
							player.setItemInHand(null);
					}
				});
			}

			Location l = player.getLocation();

			// Prepare "grenade"
			final Item grenade = player.getWorld().dropItem(l.add(new Vector(0, 1, 0)), new ItemStack(is.getType()));

			// 61 ticks is one more than the 60-tick fuse, so the thrown item cannot be picked up
			// before it goes off.
			grenade.setPickupDelay(61);
			// A push of unit length along the player's look direction.
			grenade.setVelocity(l.getDirection().normalize());
			// Keeps the item burning for as long as it exists, which marks an incendiary in
			// flight.
			if (isGrenade(is, GrenadeType.INCENDIARY))
				grenade.setFireTicks(Integer.MAX_VALUE);

			// Explode after 3 seconds
			MagicalWeapons.instance.getServer().getScheduler().scheduleSyncDelayedTask(MagicalWeapons.instance, new Runnable() {
				public void run() {
					Location l = grenade.getLocation();
					World w = l.getWorld();

					// If the item is already gone, nothing explodes.
					if (!grenade.isDead()) {
						grenade.remove();

						// The kind is read from the original held stack, whose name stays the same
						// after its amount is lowered.
						if (isGrenade(is, GrenadeType.FRAG))
							w.createExplosion(l, 2);
						else if (isGrenade(is, GrenadeType.INCENDIARY))
							w.createExplosion(l, 2, true);
						else if (isGrenade(is, GrenadeType.FLASH)) {
							// A power of 0 gives the blast effect without destructive force. Then
							// every living entity in a 20-block box centred on the grenade is
							// blinded for the configured ticks, including the thrower if they are
							// close.
							w.createExplosion(l, 0);

							for (Entity entity : grenade.getNearbyEntities(10, 10, 10))
								if (entity instanceof LivingEntity)
									((LivingEntity) entity).addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, MWConfig.getInt("flashgrenades-effect-ticks"), 0, true), true);
						}

					}
				}
			}, 60);
		}
	}
}
