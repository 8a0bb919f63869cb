package com.dravevo.ultiferrago.MagicalWeapons.items;

import com.dravevo.ultiferrago.MagicalWeapons.MWConfig;
import com.dravevo.ultiferrago.MagicalWeapons.MagicalWeapons;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.WitherSkull;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.util.Vector;

public class RocketLauncher {

	private static final String NAME = ChatColor.WHITE + "Rocket launcher";
	public static final String TITLE = ChatColor.RED + "Rocket launcher:";
	private static final List<String> LORE = Arrays.asList(
			ChatColor.WHITE + "Ammo: 0",
			ChatColor.GRAY + "Shoots rockets that can be guided by mouse",
			ChatColor.GRAY + "Right click - shoot",
			ChatColor.GRAY + "SHIFT + Right click - reload");
	/**
	 * Skulls fired by fire; update steers every entry, and entries leave only through
	 * removeProjectile.
	 */
	private static final List<WitherSkull> PROJECTILES = new ArrayList<WitherSkull>();
	/**
	 * Block ids given to getTargetBlock as see-through; init fills the set, so it must run before
	 * update steers anything.
	 */
	private static final HashSet<Byte> TRANSPARENT = new HashSet<Byte>();

	/**
	 * Adding to a set means a second call adds no duplicates.
	 */
	public static void init() {
		TRANSPARENT.add((byte) 0);
		TRANSPARENT.add((byte) 6);
		TRANSPARENT.add((byte) 8);
		TRANSPARENT.add((byte) 9);
		TRANSPARENT.add((byte) 10);
		TRANSPARENT.add((byte) 11);
		TRANSPARENT.add((byte) 31);
		TRANSPARENT.add((byte) 32);
		TRANSPARENT.add((byte) 37);
		TRANSPARENT.add((byte) 38);
		TRANSPARENT.add((byte) 39);
		TRANSPARENT.add((byte) 40);
		TRANSPARENT.add((byte) 50);
		TRANSPARENT.add((byte) 51);
		TRANSPARENT.add((byte) 55);
		TRANSPARENT.add((byte) 59);
		TRANSPARENT.add((byte) 63);
		TRANSPARENT.add((byte) 65);
		TRANSPARENT.add((byte) 68);
		TRANSPARENT.add((byte) 69);
		TRANSPARENT.add((byte) 70);
		TRANSPARENT.add((byte) 72);
		TRANSPARENT.add((byte) 75);
		TRANSPARENT.add((byte) 77);
		TRANSPARENT.add((byte) 78);
		TRANSPARENT.add((byte) 83);
		TRANSPARENT.add((byte) 90);
		TRANSPARENT.add((byte) 93);
		TRANSPARENT.add((byte) 94);
		TRANSPARENT.add((byte) 104);
		TRANSPARENT.add((byte) 105);
		TRANSPARENT.add((byte) 106);
		TRANSPARENT.add((byte) 111);
		TRANSPARENT.add((byte) 115);
		TRANSPARENT.add((byte) 119);
		TRANSPARENT.add((byte) 127);
	}

	public static boolean isEnabled() {
		return MWConfig.getBoolean("enable-rocketlauncher");
	}
	
	public static boolean isEnabledFor(Player player) {
		return isEnabled() && player.hasPermission("mw.use.rocketlauncher");
	}

    public static boolean isCraftableFor(Player player) {
        return isEnabled() && player.hasPermission("mw.craft.rocketlauncher");
    }

    public static boolean isCheatableFor(Player player) {
        return isEnabled() && player.hasPermission("mw.command.rocketlauncher");
    }

	public static ItemStack item(int reload) {
		ItemStack item = new ItemStack(Material.getMaterial(MWConfig.getInt("rocketlauncher-id")));
		ItemMeta m = item.getItemMeta();
		String name;
		// Below 100 the name gets a percent suffix, e.g. item(40) gives "Rocket launcher (40%)";
		// 100 or more gives the plain name.
		if (reload < 100) {
			name = NAME + " (" + reload + "%)";
		} else {
			name = NAME;
		}
		m.setDisplayName(name);
		m.setLore(LORE);
		item.setItemMeta(m);
		return item;
	}

	public static boolean isRocketLauncher(ItemStack item) {
		if (item != null && item.getItemMeta() != null) {
			String name = item.getItemMeta().getDisplayName();
			if (name != null) {
				// startsWith rather than equals, so a launcher matches at any reload percentage.
				return name.startsWith(NAME);
			}
		}

		return false;
	}

	public static int getCharge(ItemStack item) {
		if (isRocketLauncher(item)) {
			return Integer.parseInt(item.getItemMeta().getLore().get(0).replaceAll(ChatColor.WHITE + "Ammo: ", ""));
		}

		return 0;
	}

	/**
	 * Besides setting ammo to amount, this resets the name to 0%, so every shot restarts the
	 * reload.
	 */
	public static void charge(Player player, int amount) {
		ItemStack item = player.getItemInHand();
		if (isRocketLauncher(item)) {
			if (amount >= 0) {
				ItemMeta m = item.getItemMeta();
				String[] lore = LORE.toArray(new String[0]);
				lore[0] = ChatColor.WHITE + "Ammo: " + amount;
				m.setLore(Arrays.asList(lore));
				m.setDisplayName(NAME + " (0%)");
				item.setItemMeta(m);
			}
		}
	}

	public static void update() {
		if (isEnabled()) {
			for (Player player : MagicalWeapons.instance.getServer().getOnlinePlayers()) {
				if (isEnabledFor(player)) {
					ItemStack item = player.getItemInHand();
					if (isRocketLauncher(item) && getCharge(item) > 0 && getLoad(item) < 100) {
						// Adds the configured step, e.g. 90 plus 15 gives 105, which writes the
						// plain name that getLoad reads as 100.
						int load = getLoad(item) + MWConfig.getInt("rocketlauncher-reload-pertick");
						ItemMeta m = item.getItemMeta();
						if (load >= 100) {
							m.setDisplayName(NAME);
						} else {
							m.setDisplayName(NAME + " (" + load + "%)");
						}
						item.setItemMeta(m);
					}
				}
			}
			for (WitherSkull skull : PROJECTILES) {
				if (!skull.isDead() && skull.getShooter() instanceof LivingEntity) {
					// Finds the block the shooter is looking at, up to 100 blocks away, passing
					// through the TRANSPARENT ids.
					Location loc = ((LivingEntity) skull.getShooter()).getTargetBlock(TRANSPARENT, 100).getLocation();
					// (skull − target) normalised and negated is a unit vector toward the target,
					// so the skull flies at 1 block per tick.
					skull.setVelocity(skull.getLocation().subtract(loc).toVector().normalize().multiply(-1));
				}
			}
		}
	}

    public static void fire(Player player) {
        if (isEnabledFor(player)) {
            ItemStack item = player.getItemInHand();
            // Full load is exactly 100, the value getLoad returns for the plain name.
            if (isRocketLauncher(item) && getLoad(item) == 100 && getCharge(item) > 0) {
                charge(player, getCharge(item) - 1);
                World world = player.getWorld();
                Location loc = player.getLocation().add(new Vector(0, 1, 0));
                world.playSound(loc, Sound.ENTITY_GENERIC_EXPLODE, 10, 0);
                world.playEffect(loc, Effect.SMOKE, 0);
                PROJECTILES.add(player.launchProjectile(WitherSkull.class));
            }
        }
    }

	public static boolean isRocketLauncherProjectile(WitherSkull skull) {
		return PROJECTILES.contains(skull);
	}
	public static void removeProjectile(WitherSkull skull) {
		if (isRocketLauncherProjectile(skull)) {
			PROJECTILES.remove(skull);
		}
	}

	/**
	 * Reads the suffix, e.g. "Rocket launcher (45%)" gives 45; a name with no suffix gives 100.
	 */
	private static int getLoad(ItemStack item) {
		if (isRocketLauncher(item)) {
			String name = item.getItemMeta().getDisplayName();
			if (name.startsWith(NAME + " (")) {
				name = name.replace(NAME + " (", "").replace("%)", "");
				return Integer.parseInt(name);
			}
		}
		return 100;
	}

    public static void open(final Player player) {
        final ItemStack item = player.getItemInHand();
        if (isEnabledFor(player)) {
            if (isRocketLauncher(item)) {
                final Inventory inv = Bukkit.createInventory(null, 9, TITLE);
                int amount = getCharge(item);
                // Load is captured before the item is replaced, so the empty launcher handed back
                // keeps the same reload progress.
                final int load = getLoad(item);
                final Material ammo = Material.getMaterial(MWConfig.getInt("rocketlauncher-ammo-id"));
                while (amount > 0) {
                    if (amount >= 64) {
                        inv.addItem(new ItemStack(ammo, 64));
                        amount -= 64;
                    } else {
                        inv.addItem(new ItemStack(ammo, amount));
                        amount = 0;
                    }
                }
                // On the next tick, if a launcher is still held, it is replaced by one at 0 ammo
                // and the window holding the rounds is opened.
                MagicalWeapons.instance.getServer().getScheduler().scheduleSyncDelayedTask(MagicalWeapons.instance, new Runnable() {

                    public void run() {
                        if (isRocketLauncher(player.getItemInHand())) {
                            player.setItemInHand(item(load));
                            player.openInventory(inv);
                        }
                    }

                });
            }
        }
    }

}
