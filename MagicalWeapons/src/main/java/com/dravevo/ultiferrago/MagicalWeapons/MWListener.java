package com.dravevo.ultiferrago.MagicalWeapons;

import com.dravevo.ultiferrago.MagicalWeapons.items.EnderCloak;
import com.dravevo.ultiferrago.MagicalWeapons.items.Flamethrower;
import com.dravevo.ultiferrago.MagicalWeapons.items.Grenade;
import com.dravevo.ultiferrago.MagicalWeapons.items.GrenadeType;
import com.dravevo.ultiferrago.MagicalWeapons.items.Hammer;
import com.dravevo.ultiferrago.MagicalWeapons.items.Jetpack;
import com.dravevo.ultiferrago.MagicalWeapons.items.RocketLauncher;
import com.dravevo.ultiferrago.MagicalWeapons.items.SniperRifle;
import com.dravevo.ultiferrago.MagicalWeapons.items.Spell;
import com.dravevo.ultiferrago.MagicalWeapons.items.SpellBook;
import com.dravevo.ultiferrago.MagicalWeapons.items.TNTSword;

import org.bukkit.entity.Arrow;
import org.bukkit.entity.Enderman;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.SmallFireball;
import org.bukkit.entity.WitherSkull;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerToggleFlightEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

/**
 * 
 * MagicalWeapons - MWListener Class A listener class for the plugin.
 * 
 */
class MWListener implements Listener {
	/**
	 * Upon player join, register a Scoreboard entry for the player.
	 * 
	 * @param event
	 *            A PlayerJoinEvent passed by the event-handler.
	 */
	@EventHandler
	void onPlayerJoinEvent(PlayerJoinEvent event) {
		// When scoreboards are disabled, joining players get no entry.
		if (Scoreboards.areEnabled()) {
			Scoreboards.registerPlayer(event.getPlayer());
		}
	}
	
	/**
	 * Upon player leave, remove jetpack flight from the player and forget their mana and
	 * sidebar.
	 * 
	 * @param event
	 *            A PlayerQuitEvent passed by the event-handler.
	 */
	@EventHandler
	void onPlayerQuitEvent(PlayerQuitEvent event) {
		Player player = event.getPlayer();
		// Flight is removed only when the jetpack is active, so players who are not flying are
		// left untouched on quit.
		if (Jetpack.isFlying(player)) {
			Jetpack.removeFlight(player);
		}
		SpellBook.removePlayer(player);
		Scoreboards.unregisterPlayer(player);
	}
	
	/**
	 * Upon crafting any of the MagicalWeapons items, check to see if player is
	 * allowed to craft it.
	 * 
	 * @param event
	 *            A CraftItemEvent passed by the event-handler.
	 */
	@EventHandler
	void onCraftItemEvent(CraftItemEvent event) {
		ItemStack item = event.getCurrentItem();
		// The cast assumes only players craft.
		Player player = (Player) event.getWhoClicked();
		// The first matching item decides. If nothing matches, or the player may craft it,
		// crafting goes ahead unchanged.
		if (EnderCloak.isEnderCloak(item) && !EnderCloak.isCraftableFor(player)) {
			event.setCancelled(true);
		} else if (Hammer.isHammer(item) && !Hammer.isCraftableFor(player)) {
			event.setCancelled(true);
		} else if (SpellBook.isSpellBook(item) && !SpellBook.isCraftableFor(player)) {
			event.setCancelled(true);
		} else if (TNTSword.isTNTSword(item) && !TNTSword.isCraftableFor(player)) {
			event.setCancelled(true);
		} else if (Jetpack.isJetpack(item) && !Jetpack.isCraftableFor(player)) {
			event.setCancelled(true);
		} else if (SniperRifle.isSniperRifle(item) && !SniperRifle.isCraftableFor(player)) {
			event.setCancelled(true);
		} else if (RocketLauncher.isRocketLauncher(item) && !RocketLauncher.isCraftableFor(player)) {
			event.setCancelled(true);
		} else if (Flamethrower.isFlamethrower(item) && !Flamethrower.isCraftableFor(player)) {
			event.setCancelled(true);
		} else if (Grenade.isGrenade(item, GrenadeType.FRAG) && !Grenade.isCraftableFor(player, GrenadeType.FRAG)) {
			event.setCancelled(true);
		} else if (Grenade.isGrenade(item, GrenadeType.FLASH) && !Grenade.isCraftableFor(player, GrenadeType.FLASH)) {
			event.setCancelled(true);
		} else if (Grenade.isGrenade(item, GrenadeType.INCENDIARY)
				&& !Grenade.isCraftableFor(player, GrenadeType.INCENDIARY)) {
			event.setCancelled(true);
		}
	}
	
	/**
	 * Upon an entity targeting a player, check if player is wearing Ender-Cloak
	 * and if the targeting entity is an enderman.
	 * 
	 * @param event
	 *            An EntityTargetEvent passed by the event-handler.
	 */
	@EventHandler
	void onEntityTargetEvent(EntityTargetEvent event) {
		if (event.getTarget() != null && event.getTarget() instanceof Player) {
			// The target is left alone unless the cloak is enabled for the player, the attacker is
			// an enderman, and a cloak is worn in the chestplate slot.
			if (EnderCloak.isEnabledFor((Player) event.getTarget())) {
				if (event.getEntity() instanceof Enderman) {
					if (EnderCloak.isEnderCloak(((Player) event.getTarget()).getInventory().getChestplate())) {
						event.setCancelled(true);
					}
				}
			}
		}
	}
	
	/**
	 * Sniper rifles and hammers must not be placed as blocks: cancel the
	 * placement and give the item back to the player.
	 * 
	 * @param event
	 *            A BlockPlaceEvent passed by the event-handler.
	 */
	@EventHandler(priority = EventPriority.HIGH)
	void onBlockPlaceEvent(BlockPlaceEvent event) {
		final ItemStack item = event.getItemInHand();
		
		if (SniperRifle.isSniperRifle(item) || Hammer.isHammer(item)) {
			event.setCancelled(true);
			// Put the item back into the player's hand on the next tick
			MagicalWeapons.instance.getServer().getScheduler()
				.scheduleSyncDelayedTask(MagicalWeapons.instance, new Runnable() {
					@Override
					public void run() {
						// This task runs after the handler returns, so it puts the captured stack
						// back once the cancelled placement has gone through. `item` is final so
						// the anonymous Runnable can capture it.
						event.getPlayer().setItemInHand(item);
					}
				});
		}
	}
	
	/**
	 * Upon closing of an inventory, check if the inventory was a jetpack,
	 * sniper rifle, rocket launcher or flamethrower inventory. If so and the
	 * item in hand is empty, charge it from the matching fuel or ammo in the
	 * inventory and drop everything else.
	 * 
	 * @param event
	 *            An inventory close-event.
	 */
	@EventHandler
	void onInventoryCloseEvent(InventoryCloseEvent event) {
		Inventory inventory = event.getInventory();
		// The cast assumes whoever closed the inventory is a player.
		Player player = (Player) event.getPlayer();
		
		// The inventory is recognised only by its title, so any other inventory with the same
		// title is handled the same way.
		if (inventory.getTitle().equals(Jetpack.TITLE)) {
			ItemStack item = player.getItemInHand();
			// Fuel is read only when the jetpack in hand is empty. If it still holds charge, or
			// the player is holding something else, every item is dropped, fuel included. The
			// charge is the sum of stack amounts: a stack of 64 plus a stack of 10 gives 74. With
			// no fuel present, charge is called with 0.
			if (Jetpack.isJetpack(item) && Jetpack.getCharge(item) == 0) {
				int charge = 0;
				// getContents holds null for empty slots, hence the null check. Anything that is
				// not fuel is dropped at eye level rather than kept.
				for (ItemStack fuel : inventory.getContents()) {
					if (fuel != null) {
						if (fuel.getTypeId() == MWConfig.getInt("jetpack-fuel-id")) {
							charge += fuel.getAmount();
						} else {
							player.getWorld().dropItemNaturally(player.getEyeLocation(), fuel);
						}
					}
				}
				Jetpack.charge(player, charge, true);
			} else {
				for (ItemStack content : inventory.getContents()) {
					if (content != null) {
						player.getWorld().dropItemNaturally(player.getEyeLocation(), content);
					}
				}
			}
		} else if (inventory.getTitle().equals(SniperRifle.TITLE)) {
			ItemStack item = player.getItemInHand();
			if (SniperRifle.isSniperRifle(item) && SniperRifle.getCharge(item) == 0) {
				int charge = 0;
				for (ItemStack ammo : inventory.getContents()) {
					if (ammo != null) {
						if (ammo.getTypeId() == MWConfig.getInt("sniperrifle-ammo-id")) {
							charge += ammo.getAmount();
						} else {
							player.getWorld().dropItemNaturally(player.getEyeLocation(), ammo);
						}
					}
				}
				SniperRifle.charge(player, charge);
			} else {
				for (ItemStack content : inventory.getContents()) {
					if (content != null) {
						player.getWorld().dropItemNaturally(player.getEyeLocation(), content);
					}
				}
			}
		} else if (inventory.getTitle().equals(RocketLauncher.TITLE)) {
			ItemStack item = player.getItemInHand();
			if (RocketLauncher.isRocketLauncher(item) && RocketLauncher.getCharge(item) == 0) {
				int charge = 0;
				for (ItemStack ammo : inventory.getContents()) {
					if (ammo != null) {
						if (ammo.getTypeId() == MWConfig.getInt("rocketlauncher-ammo-id")) {
							charge += ammo.getAmount();
						} else {
							player.getWorld().dropItemNaturally(player.getEyeLocation(), ammo);
						}
					}
				}
				RocketLauncher.charge(player, charge);
			} else {
				for (ItemStack content : inventory.getContents()) {
					if (content != null) {
						player.getWorld().dropItemNaturally(player.getEyeLocation(), content);
					}
				}
			}
		} else if (inventory.getTitle().equals(Flamethrower.TITLE)) {
			ItemStack item = player.getItemInHand();
			if (Flamethrower.isFlamethrower(item) && Flamethrower.getCharge(item) == 0) {
				int charge = 0;
				for (ItemStack ammo : inventory.getContents()) {
					if (ammo != null) {
						if (ammo.getTypeId() == MWConfig.getInt("flamethrower-ammo-id")) {
							charge += ammo.getAmount();
						} else {
							player.getWorld().dropItemNaturally(player.getEyeLocation(), ammo);
						}
					}
				}
				Flamethrower.charge(player, charge);
			} else {
				for (ItemStack content : inventory.getContents()) {
					if (content != null) {
						player.getWorld().dropItemNaturally(player.getEyeLocation(), content);
					}
				}
			}
		}
	}
	
	/**
	 * On certain events with certain MagicalWeapons items equipped, check for
	 * certain actions and run code accordingly. Also, if player has a grenade
	 * equipped and does a left-click action, run fire(...) method for the
	 * grenade.
	 * 
	 * @param event
	 *            A PlayerInteractEvent passed by the event-handler.
	 */
	@EventHandler
	void onPlayerInteractEvent(PlayerInteractEvent event) {
		Player player = event.getPlayer();
		ItemStack item = player.getItemInHand();
		Action action = event.getAction();
		MWAction mwAction = getAction(event);
		
		// Only the first item check that matches handles the click, so an item is never treated as
		// two kinds of weapon.
		if (Hammer.isHammer(item)) {
			if (mwAction == MWAction.SHIFT_RIGHT_CLICK_AIR || mwAction == MWAction.SHIFT_RIGHT_CLICK_BLOCK) {
				Hammer.charge(player);
			} else if (mwAction == MWAction.RIGHT_CLICK_BLOCK) {
				// RIGHT_CLICK_BLOCK means a block was clicked, so getClickedBlock is not null
				// here.
				Hammer.lightningWave(player, event.getClickedBlock().getLocation());
			}
		} else if (SniperRifle.isSniperRifle(item)) {
			if (mwAction == MWAction.SHIFT_RIGHT_CLICK_AIR || mwAction == MWAction.SHIFT_RIGHT_CLICK_BLOCK) {
				SniperRifle.open(player);
			} else if (mwAction == MWAction.RIGHT_CLICK_AIR || mwAction == MWAction.RIGHT_CLICK_BLOCK) {
				SniperRifle.scope(player);
			} else if (action == Action.LEFT_CLICK_AIR || action == Action.LEFT_CLICK_BLOCK) {
				SniperRifle.fire(player);
			}
		} else if (SpellBook.isSpellBook(item)
				&& (action == Action.RIGHT_CLICK_AIR || action == Action.RIGHT_CLICK_BLOCK)) {
			SpellBook.open(player);
		} else if (Jetpack.isJetpack(item) && (action == Action.LEFT_CLICK_AIR || action == Action.LEFT_CLICK_BLOCK)) {
			Jetpack.open(player);
		} else if (RocketLauncher.isRocketLauncher(item)) {
			if (RocketLauncher.isEnabledFor(player)) {
				if (mwAction == MWAction.SHIFT_RIGHT_CLICK_AIR || mwAction == MWAction.SHIFT_RIGHT_CLICK_BLOCK) {
					RocketLauncher.open(player);
				} else if (mwAction == MWAction.RIGHT_CLICK_AIR || mwAction == MWAction.RIGHT_CLICK_BLOCK) {
					RocketLauncher.fire(player);
				}
			}
			// The interaction is cancelled for every click, even when the launcher is not enabled
			// for the player or the click does nothing.
			event.setCancelled(true);
		} else if (Flamethrower.isFlamethrower(item)) {
			if (Flamethrower.isEnabledFor(player)) {
				if (mwAction == MWAction.SHIFT_RIGHT_CLICK_AIR || mwAction == MWAction.SHIFT_RIGHT_CLICK_BLOCK) {
					Flamethrower.open(player);
				} else if (mwAction == MWAction.RIGHT_CLICK_AIR || mwAction == MWAction.RIGHT_CLICK_BLOCK) {
					Flamethrower.fire(player);
				}
			}
			// Same as the rocket launcher: every interaction with a flamethrower in hand is
			// cancelled.
			event.setCancelled(true);
		} else if (Grenade.isGrenade(item, null)
				&& (action == Action.LEFT_CLICK_AIR || action == Action.LEFT_CLICK_BLOCK)) {
			Grenade.fire(player);
		}
	}
	
	/**
	 * On certain events with certain MagicalWeapons items equipped, check for
	 * certain actions and run code accordingly
	 * 
	 * @param event
	 *            An EntityDamageByEntityEvent passed by the event-handler.
	 */
	@EventHandler
	void onEntityDamageByEntityEvent(EntityDamageByEntityEvent event) {
		Entity damager = event.getDamager();
		if (damager instanceof Player) {
			Player player = (Player) damager;
			ItemStack item = player.getItemInHand();
			if (Hammer.isHammer(item)) {
				Hammer.attack(event);
			} else if (TNTSword.isTNTSword(item)) {
				TNTSword.blowUp(player, event.getEntity().getLocation());
			}
		} else if (damager instanceof Arrow) {
			if (SniperRifle.isSniperRifleProjectile((Arrow) damager)) {
				// This replaces whatever damage the arrow would have dealt with the configured
				// value.
				event.setDamage(MWConfig.getInt("sniperrifle-damage"));
			}
		}
	}
	
	/**
	 * On certain events with certain MagicalWeapons items equipped, check for
	 * certain actions and run code accordingly
	 * 
	 * @param event
	 *            A BlockBreakEvent passed by the event-handler.
	 */
	@EventHandler
	void onBlockBreakEvent(BlockBreakEvent event) {
		Player player = event.getPlayer();
		ItemStack item = player.getItemInHand();
		if (Hammer.isHammer(item)) {
			// The hammer attack is aimed one block above the broken block. Cancelling the break
			// leaves the block in place.
			Hammer.attack(player, event.getBlock().getLocation().add(new Vector(0, 1, 0)), true);
			event.setCancelled(true);
		} else if (TNTSword.isTNTSword(item)) {
			// The TNT sword break is not cancelled, so the block still breaks.
			TNTSword.blowUp(player, event.getBlock().getLocation());
		} else if (SniperRifle.isSniperRifle(item)) {
			event.setCancelled(true);
		}
	}
	
	/**
	 * Upon clicking an interactable item in the SpellBook inventory, check for
	 * which spell it casts and run code accordingly
	 * 
	 * @param event
	 *            An InventoryClickEvent passed by the event-handler.
	 */
	@EventHandler
	void onInventoryClickEvent(InventoryClickEvent event) {
		// Every click is cancelled while this inventory is open, spell or not, so nothing can be
		// moved in or out of it.
		if (event.getInventory().getTitle().equals(SpellBook.TITLE)) {
			ItemStack item = event.getCurrentItem();
			Player player = (Player) event.getWhoClicked();
			// A spell is cast only if it is enabled, and one click casts at most one spell.
			if (SpellBook.isSpellEnabled(Spell.LIGHTNING_BALL) && SpellBook.isSpellItem(item, Spell.LIGHTNING_BALL)) {
				SpellBook.castSpell(Spell.LIGHTNING_BALL, player);
			} else if (SpellBook.isSpellEnabled(Spell.BLINK) && SpellBook.isSpellItem(item, Spell.BLINK)) {
				SpellBook.castSpell(Spell.BLINK, player);
			}
			
			event.setCancelled(true);
		}
	}
	
	/**
	 * Upon a projectile entity hitting a certain block/entity, check if it is a
	 * lightning-ball or rifle-bullet and run code accordingly
	 * 
	 * @param event
	 *            A ProjectileHitEvent passed by the event-handler.
	 */
	@EventHandler
	void onProjectileHitEvent(ProjectileHitEvent event) {
		final Projectile projectile = event.getEntity();
		
		if (projectile instanceof SmallFireball && SpellBook.isLightningBall((SmallFireball) projectile)) {
			for (int i = 0; i < 3; i++) {
				// Each strike lands up to 3 blocks off on x and z and at the same height. A random
				// value of 0.5 gives 0.5 * 6 - 3 = 0, straight on the hit point.
				projectile.getWorld().strikeLightning(
					projectile.getLocation().add(Math.random() * 6 - 3, 0, Math.random() * 6 - 3));
			}
			// The box reaches 5 blocks each way, so it spans 10 x 10 x 10 around the hit. Every
			// player inside loses 150 mana, the caster included.
			for (Entity entity : projectile.getNearbyEntities(5, 5, 5)) {
				if (entity instanceof Player) {
					SpellBook.takeMana(150, (Player) entity, true);
				}
			}
		} else if (projectile instanceof Arrow) {
			if (SniperRifle.isSniperRifleProjectile((Arrow) projectile)) {
				// The arrow is removed by a later scheduled task, so it stays in the world (and a
				// rifle projectile) while the rest of this tick's handling of the hit runs.
				MagicalWeapons.instance.getServer().getScheduler()
					.scheduleSyncDelayedTask(MagicalWeapons.instance, new Runnable() {
						@Override
						public void run() {
							projectile.remove();
							SniperRifle.removeProjectile((Arrow) projectile);
						}
					});
			}
		} else if (projectile instanceof WitherSkull) {
			// A rocket that hit is no longer steered.
			RocketLauncher.removeProjectile((WitherSkull) projectile);
		}
	}
	
	/**
	 * Upon an enderman taking damage, check if it is being controlled by a
	 * player and release it if so
	 * 
	 * @param event
	 *            An EntityDamageEvent passed by the event-handler.
	 */
	@EventHandler
	void onEntityDamageEvent(EntityDamageEvent event) {
		Entity damaged = event.getEntity();
		if (damaged instanceof Enderman) {
			for (Player player : MagicalWeapons.instance.getServer().getOnlinePlayers()) {
				Enderman[] endermen = EnderCloak.getEndermen(player);
				if (endermen != null) {
					for (Enderman enderman : endermen) {
						// Identity comparison: only the exact enderman a player controls is
						// released. Players with no endermen return null and are skipped.
						if (damaged == enderman) {
							EnderCloak.releaseEnderman(player, enderman, 300);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Upon a player either starting or stopping fly-mode, cancel the toggle
	 * while the player is flying with a jetpack
	 * 
	 * @param event
	 *            A PlayerToggleFlightEvent passed by the event-handler.
	 */
	@EventHandler(priority = EventPriority.HIGH)
	void onPlayerToggleFlightEvent(PlayerToggleFlightEvent event) {
		Player player = event.getPlayer();
		
		// Runs at HIGH priority, after the LOW and NORMAL listeners, and keeps the jetpack in
		// control of flight for as long as it is active.
		if (Jetpack.isFlying(player)) {
			event.setCancelled(true);
		}
	}
	
	/**
	 * Used to distinguish between shift-right-clicking and simple left- and
	 * right-clicking actions.
	 * 
	 * @param event
	 *            A PlayerInteractEvent passed by the event-handler.
	 * @return Returns a MagicalWeapons-action, involving sneaking or not.
	 */
	private MWAction getAction(PlayerInteractEvent event) {
		Player player = event.getPlayer();
		Action action = event.getAction();
		
		if (action == Action.RIGHT_CLICK_AIR) {
			if (player.isSneaking()) {
				return MWAction.SHIFT_RIGHT_CLICK_AIR;
			} else {
				return MWAction.RIGHT_CLICK_AIR;
			}
		} else if (action == Action.RIGHT_CLICK_BLOCK) {
			if (player.isSneaking()) {
				return MWAction.SHIFT_RIGHT_CLICK_BLOCK;
			} else {
				return MWAction.RIGHT_CLICK_BLOCK;
			}
		} else if (action == Action.LEFT_CLICK_AIR) {
			if (player.isSneaking()) {
				return MWAction.SHIFT_LEFT_CLICK_AIR;
			} else {
				return MWAction.LEFT_CLICK_AIR;
			}
		} else {
			// Every action that is not one of the three above lands here, so PHYSICAL (stepping on
			// a pressure plate) is reported as a left click on a block.
			if (player.isSneaking()) {
				return MWAction.SHIFT_LEFT_CLICK_BLOCK;
			} else {
				return MWAction.LEFT_CLICK_BLOCK;
			}
		}
	}
}
