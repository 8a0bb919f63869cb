/*
 * Builds and recognises a named tool item whose first lore line stores an integer energy count,
 * and spends that energy on lightning. An item counts as the hammer only by its exact display
 * name. getCharge parses the number after "Energy: ", charge trades configured XP for one unit,
 * and disCharge removes one unit. Melee hits and the lightning wave both call disCharge before any
 * lightning, so a strike happens only when a unit was spent. The enable flag and the permission
 * nodes gate use, crafting and commands.
 */
package com.dravevo.ultiferrago.MagicalWeapons.items;

import com.dravevo.ultiferrago.MagicalWeapons.MWConfig;
import com.dravevo.ultiferrago.MagicalWeapons.MagicalWeapons;

import java.util.Arrays;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.util.Vector;

public class Hammer {

	/**
	 * isHammer matches on this exact string, so changing it stops items made earlier from being
	 * recognised.
	 */
	private static final String NAME = ChatColor.YELLOW + "Hammer of Notch";
	/**
	 * Element 0 must keep the form "Energy: <n>", because getCharge parses it and charge/disCharge
	 * overwrite it in place; new items start at 0.
	 */
	private static final List<String> LORE = Arrays.asList(
            ChatColor.WHITE + "Energy: 0",
            ChatColor.GRAY + "Commands the lightning itself!",
            ChatColor.YELLOW + "Grants the Lightning-ball ability (if on hotbar)",
            ChatColor.GRAY + "SHIFT + Right click - charge (uses XP)",
            ChatColor.GRAY + "Right click - lightning wave");
	
	public static boolean isEnabled() {
		return MWConfig.getBoolean("enable-hammer");
	}
	public static boolean isEnabledFor(Player player) {
		return isEnabled() && player.hasPermission("mw.use.hammer");
	}
    public static boolean isCraftableFor(Player player) {
        return isEnabled() && player.hasPermission("mw.craft.hammer");
    }
    public static boolean isCheatableFor(Player player) {
        return isEnabled() && player.hasPermission("mw.command.hammer");
    }
	
	public static ItemStack item() {
		// The material is looked up from the numeric id in the config.
		ItemStack item = new ItemStack(Material.getMaterial(MWConfig.getInt("hammer-id")));
		ItemMeta m = item.getItemMeta();
		m.setDisplayName(NAME);
		m.setLore(LORE);
		item.setItemMeta(m);
		return item;
	}
	
	/**
	 * The name must be equal to NAME, not just start with it; a null item, null meta or null name
	 * gives false.
	 */
	public static boolean isHammer(ItemStack item) {
		if (item != null && item.getItemMeta() != null) {
			String name = item.getItemMeta().getDisplayName();
			if (name != null)
				return name.equals(NAME);
		}
		
		return false;
	}
	
    /**
     * Slots 0 to 8 are the hotbar; empty slots give null, which isHammer treats as false.
     */
    public static boolean isOnHotbar(Player player){
        for(int i=0;i<9;i++){
            if(isHammer(player.getInventory().getItem(i))){
                return true;
            }
        }
        return false;
    }

	public static int getCharge(ItemStack item) {
		if (isHammer(item)) {
			// Strips the prefix and parses what is left, e.g. "Energy: 3" with its colour code
			// gives 3; any non-numeric remainder makes parseInt throw.
			return Integer.parseInt(item.getItemMeta().getLore().get(0).replaceAll(ChatColor.WHITE + "Energy: ", ""));
		}
		
		return 0;
	}
	public static void charge(Player player) {
		ItemStack item = player.getItemInHand();
		if (isHammer(item)) {
			int cost = MWConfig.getInt("hammer-charge-cost");
			if (player.getTotalExperience() >= cost) {
                // XP is cleared and the remainder re-granted, so level and bar are recomputed from
                // scratch, e.g. total 100 and cost 30 give giveExp(70).
                int currentXP = player.getTotalExperience();
				player.setTotalExperience(0);
				player.setLevel(0);
				player.setExp(0);
				player.giveExp(currentXP - cost);
                ItemMeta m = item.getItemMeta();
                List<String> lore = m.getLore();
                // getCharge still reads the old meta here, so this writes the old count plus one.
                lore.set(0, ChatColor.WHITE + "Energy: " + (getCharge(item) + 1));
                m.setLore(lore);
                item.setItemMeta(m);
            } else {
                MagicalWeapons.messagePlayer(player, "You need more XP!");
            }
        }
    }
	
	/**
	 * Returns true only when a unit was actually removed; the attack paths and the wave rely on
	 * this to decide whether to strike.
	 */
	private static boolean disCharge(Player player) {
		ItemStack item = player.getItemInHand();
		if (isHammer(item)) {
			if (getCharge(item) >= 1) {
                ItemMeta m = item.getItemMeta();
                List<String> lore = m.getLore();
                lore.set(0, ChatColor.WHITE + "Energy: " + (getCharge(item) - 1));
                m.setLore(lore);
                item.setItemMeta(m);
                return true;
            } else {
                MagicalWeapons.messagePlayer(player, "You need more energy!");
            }
        }
        return false;
    }

    public static void attack(EntityDamageByEntityEvent event) {
        // The damager is cast straight to Player, so callers must pass only hits made by players.
        final Player player = (Player) event.getDamager();

        if (isEnabledFor(player) && disCharge(player)) {
            event.setDamage(MWConfig.getInt("hammer-damage"));
            // manual is false because the unit was already spent just above; true would spend a
            // second one.
            Hammer.attack(player, event.getEntity().getLocation(), false);
        } else {
        	// Without energy, permission or the enable flag, every hit with the hammer deals 1
        	// damage.
        	event.setDamage(1);
        }

        // With no delay given, this runs on the next tick, after the hit has worn the item, and
        // resets the durability of whatever is then in hand.
        MagicalWeapons.instance.getServer().getScheduler().scheduleSyncDelayedTask(MagicalWeapons.instance, new Runnable() {

            public void run() {
            	player.getItemInHand().setDurability((short)0);
            }

        });
    }
	
	/**
	 * manual true means the caller has not spent energy yet, so one unit is taken here and
	 * lightning strikes only if that works.
	 */
	public static void attack(Player player, Location location, boolean manual) {
        if (!manual || disCharge(player)) {
            World world = location.getWorld();
            world.strikeLightning(location);
        }
    }
	
	public static void lightningWave(final Player player, final Location location) {
		if (isEnabledFor(player) && disCharge(player)) {
			// This changes the caller's Location object, raising the start by one block.
			location.setY(location.getY()+1);
			
			float yaw = player.getLocation().getYaw();
            final Vector vector;
            // Yaw ranges pick a 2-block step on one axis, e.g. yaw -180 falls in [-225,-135) and
            // steps (0,0,-2). Any yaw outside -315..-45, positive values included, uses (0,0,2).
            if (yaw >= -315 && yaw < -225) {
                vector = new Vector(-2, 0, 0);
            } else if (yaw >= -225 && yaw < -135) {
                vector = new Vector(0, 0, -2);
            } else if (yaw >= -135 && yaw < -45) {
                vector = new Vector(2, 0, 0);
            } else {
                vector = new Vector(0, 0, 2);
            }
            
			// Starts after 5 ticks and repeats every 5. Each run strikes, then moves the point one
			// step, and the counter caps it at 10 strikes.
			final int task = MagicalWeapons.instance.getServer().getScheduler().scheduleSyncRepeatingTask(MagicalWeapons.instance,
					new Runnable() {
						private int i = 0;
						public void run() {
							if (i < 10) {
                                location.getWorld().strikeLightning(location);
                                location.add(vector);
                                i++;
							}
						}
					}, 5, 5
					);
			// The tenth strike comes at tick 5 + 9×5 = 50, so cancelling at tick 56 comes after
			// all ten and ends the repeating task.
			MagicalWeapons.instance.getServer().getScheduler().scheduleSyncDelayedTask(MagicalWeapons.instance,
					new Runnable() {
						public void run() {
							MagicalWeapons.instance.getServer().getScheduler().cancelTask(task);
						}
					}, 56
					);
		}
	}

}
