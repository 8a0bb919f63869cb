/*
 * Gives a player wearing this chestplate an escort of up to five endermen, which are spawned
 * around them, brought back when they stray and kept from targeting their owner. The item is a
 * named, dyed leather chestplate, recognised by both its name and its colour. Per-player state
 * lives in static maps keyed by Player: the escort array, two cooldown flags and a released flag
 * for each enderman. update builds this state lazily, so a player's first spawn can come no
 * earlier than their third call, and releaseEnderman stops one escort from being brought back for
 * a while.
 */
package com.dravevo.ultiferrago.MagicalWeapons.items;

import com.dravevo.ultiferrago.MagicalWeapons.MWConfig;
import com.dravevo.ultiferrago.MagicalWeapons.MagicalWeapons;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Enderman;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.util.Vector;

public class EnderCloak {
	/**
	 * Five slots per player; update refills a slot that holds null or a dead enderman.
	 */
	private static final HashMap<Player, Enderman[]>	PLAYERS = new HashMap<Player, Enderman[]>();
	/**
	 * Index 0 is the spawn-ready flag and index 1 the ender-signal-effect-ready flag; true means
	 * the action may run, and a scheduled task sets it back to true after the cooldown.
	 */
	private static final HashMap<Player, Boolean[]>	COOLDOWN = new HashMap<Player, Boolean[]>();

	/**
	 * True while an enderman is released, which stops update from teleporting it back to its
	 * owner; a missing key counts as false.
	 */
	private static final HashMap<Enderman, Boolean>	ENDERMEN = new HashMap<Enderman, Boolean>();

	private static final String						NAME = ChatColor.DARK_PURPLE + "Ender cloak";
	private static final List<String>				LORE = Arrays.asList(ChatColor.GRAY + "You are now friends with the endermen!", ChatColor.YELLOW + "Grants the blink ability (if equipped)");
	private static final Color						COLOR = Color.fromRGB(21, 0, 31);

	public static boolean isEnabled() {
		return MWConfig.getBoolean("enable-endercloak");
	}

	public static boolean isEnabledFor(Player player) {
		return isEnabled() && player.hasPermission("mw.use.endercloak");
	}

	public static boolean isCraftableFor(Player player) {
		return isEnabled() && player.hasPermission("mw.craft.endercloak");
	}

	public static boolean isCheatableFor(Player player) {
		return isEnabled() && player.hasPermission("mw.command.endercloak");
	}

	public static ItemStack item() {
		ItemStack is = new ItemStack(Material.LEATHER_CHESTPLATE);
		LeatherArmorMeta im = (LeatherArmorMeta) is.getItemMeta();

		im.setDisplayName(NAME);
		im.setLore(LORE);
		im.setColor(COLOR);

		is.setItemMeta(im);

		return is;
	}

	public static Enderman[] getEndermen(Player player) {
		if (PLAYERS.containsKey(player))
			return PLAYERS.get(player);
		else
			return null;
	}

	/**
	 * Acts only on an enderman found in this player's slots: it is marked released now and
	 * unmarked after length ticks.
	 */
	public static void releaseEnderman(Player player, Enderman enderman, int length) {
		if (PLAYERS.containsKey(player)) {
			for (int i = 0; i < 5; i++) {
				if (PLAYERS.get(player)[i] == enderman) {
					ENDERMEN.put(enderman, true);

					MagicalWeapons.instance.getServer().getScheduler().scheduleSyncDelayedTask(MagicalWeapons.instance, new Runnable() {
						public void run() {
							ENDERMEN.put(enderman, false);
						}
					}, length);
				}
			}
		}
	}

	/**
	 * Both the display name and the leather colour must match, so a chestplate with the same name
	 * but another colour is not accepted.
	 */
	public static boolean isEnderCloak(ItemStack is) {
		if (is != null && is.getItemMeta() != null) {
			String n = is.getItemMeta().getDisplayName();

			if (n != null)
				return (n.equals(NAME) && ((LeatherArmorMeta) is.getItemMeta()).getColor().equals(COLOR));
		}

		return false;
	}

	public static boolean isEquipped(Player player) {
		return isEnderCloak(player.getInventory().getChestplate());
	}

	/**
	 * Meant to run repeatedly. Each call shows the ender signal at most once per 20 ticks and
	 * spawns at most one enderman per player per spawn cooldown. It also recalls and calms the
	 * existing escorts; players not wearing the cloak get none of this.
	 */
	public static void update() {
		if (isEnabled()) {
			for (final Player player : MagicalWeapons.instance.getServer().getOnlinePlayers()) {
				if (isEnabledFor(player)) {
					if (COOLDOWN.containsKey(player)) {
						if (isEquipped(player)) {
							Location l = player.getLocation();

							if (COOLDOWN.get(player)[1]) {
								player.getWorld().playEffect(player.getLocation().add(new Vector(0, 1, 0)), Effect.ENDER_SIGNAL, 10);

								COOLDOWN.get(player)[1] = false;

								MagicalWeapons.instance.getServer().getScheduler().scheduleSyncDelayedTask(MagicalWeapons.instance, new Runnable() {
									public void run() {
										COOLDOWN.get(player)[1] = true;
									}
								}, 20);
							}

							if (PLAYERS.containsKey(player)) {
								for (int i = 0; i < 5; i++) {
									// Random spot at the player's height, up to 5 blocks either
									// side in x and 2.5 in z; e.g. random values 0.9 and 0.1 give
									// offsets of +4 and -2.
									final Location ran = new Location(l.getWorld(), l.getX() + 10 * (Math.random() - 0.5), l.getY(), l.getZ() + 5 * (Math.random() - 0.5));

									if (PLAYERS.get(player)[i] == null || PLAYERS.get(player)[i].isDead()) {
										if (COOLDOWN.get(player)[0]) {
											PLAYERS.get(player)[i] = (Enderman) player.getWorld().spawnEntity(ran, EntityType.ENDERMAN);

											// Clearing the flag here makes the other empty slots
											// wait, so five empty slots fill at one enderman per
											// cooldown period.
											COOLDOWN.get(player)[0] = false;

											MagicalWeapons.instance.getServer().getScheduler().scheduleSyncDelayedTask(MagicalWeapons.instance, new Runnable() {
												public void run() {
													COOLDOWN.get(player)[0] = true;
												}
											}, MWConfig.getInt("endercloak-spawnendermen-cooldown"));
										}
									} else {
										// 625 is 25 squared, so endermen more than 25 blocks away,
										// or in another world, are moved next to the player unless
										// released.
										if (l.getWorld() != PLAYERS.get(player)[i].getWorld() || l.distanceSquared(PLAYERS.get(player)[i].getLocation()) > 625) {
											if (!ENDERMEN.containsKey(PLAYERS.get(player)[i]))
												ENDERMEN.put(PLAYERS.get(player)[i], false);

											if (!ENDERMEN.get(PLAYERS.get(player)[i]))
												PLAYERS.get(player)[i].teleport(ran, PlayerTeleportEvent.TeleportCause.PLUGIN);
										}

										// Drops the owner as a target, so the escort does not keep
										// the player it follows as its target.
										if (PLAYERS.get(player)[i].getTarget() == player)
											PLAYERS.get(player)[i].setTarget(null);
									}
								}
							} else
								PLAYERS.put(player, new Enderman[5]);
						}
					} else
						COOLDOWN.put(player, new Boolean[] { true, true });
				}
			}
		}
	}
}
