/*
 * Exercises the sniper rifle, rocket launcher and flamethrower with scripted clicks and ticks.
 * Ammo goes in through a window opened by a sneaking right click, the reload shows as a percent in
 * the name, and then the shot and its projectile are checked. Projectiles come from last(), the
 * newest of their kind still in the world.
 */
package com.dravevo.ultiferrago.MagicalWeapons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.bukkit.ChatColor;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.SmallFireball;
import org.bukkit.entity.WitherSkull;
import org.bukkit.potion.PotionEffectType;
import org.junit.Test;

import com.dravevo.ultiferrago.MagicalWeapons.items.Flamethrower;
import com.dravevo.ultiferrago.MagicalWeapons.items.RocketLauncher;
import com.dravevo.ultiferrago.MagicalWeapons.items.SniperRifle;

public class GunsTest extends ServerTest {
	@Test
	public void rifleArrowDealsRifleDamageAndIsRemovedAfterItsHit() throws Exception {
		// Two arrows are loaded through the window, and 20 ticks let the rifle load. The right
		// click scopes and the left click fires.
		run("join Amy op", "join Bob", "Bob tp 0.5 64 30.5", "Amy /mw sniperrifle", "Amy give ARROW 2", "Amy sneak on", "Amy right",
				"tick", "Amy put ARROW 2", "Amy close", "Amy sneak off", "tick 20", "Amy right", "Amy left");
		assertEquals(1, SniperRifle.getCharge(held("Amy")));
		Arrow arrow = last(Arrow.class);
		assertTrue(SniperRifle.isSniperRifleProjectile(arrow));
		assertTrue(run("tick").contains("Bob took 20.0 damage"));
		// The arrow is still in the world on the tick it hits and is gone one tick later, when it
		// also stops counting as a rifle projectile.
		assertTrue(server.getWorld().getEntities().contains(arrow));
		run("tick");
		assertFalse(server.getWorld().getEntities().contains(arrow));
		assertFalse(SniperRifle.isSniperRifleProjectile(arrow));
		assertTrue(run("Amy break").contains("was cancelled"));
		assertTrue(run("Amy place").contains("was cancelled"));
	}

	@Test
	public void rifleReloadsOnlyWithAmmoAndFiresOnlyScopedAndFullyLoaded() throws Exception {
		run("join Cy op", "Cy tp 100.5 64 0.5", "Cy /mw sniperrifle", "Cy right", "tick");
		assertTrue(player("Cy").hasPotionEffect(PotionEffectType.SLOW));
		// Scoped but with no ammo, nothing is fired.
		assertFalse(run("Cy left").contains("launched"));
		SniperRifle.charge(player("Cy"), 1);
		run("tick 19");
		// After 19 of the 20 loading ticks the name shows 95%, and firing is still refused until
		// it is full.
		assertEquals(ChatColor.WHITE + "Sniper rifle (95%)", held("Cy").getItemMeta().getDisplayName());
		assertFalse(run("Cy left").contains("launched"));
		run("tick", "Cy right");
		assertEquals(ChatColor.WHITE + "Sniper rifle", held("Cy").getItemMeta().getDisplayName());
		assertFalse(player("Cy").hasPotionEffect(PotionEffectType.SLOW));
		assertFalse(run("Cy left").contains("launched"));
		// Right clicks toggle the scope. The previous right click ended it (slowness gone), so
		// that shot failed, while this one scopes again and the arrow goes.
		assertTrue(run("Cy right", "Cy left").contains("Cy launched ARROW"));
		// out of ammo, it stays at 0%
		run("tick 5");
		assertEquals(ChatColor.WHITE + "Sniper rifle (0%)", held("Cy").getItemMeta().getDisplayName());
	}

	@Test
	public void rocketFollowsTheLookAndStopsBeingARocketOnImpact() throws Exception {
		run("join Dee op", "Dee tp 200.5 64 0.5", "Dee /mw rocketlauncher", "Dee give SULPHUR 2", "Dee sneak on", "Dee right", "tick",
				"Dee put SULPHUR 2", "Dee close", "Dee sneak off");
		// Just loaded, the launcher still has to reload, so no rocket goes.
		assertFalse(run("Dee right").contains("launched"));
		run("tick 20", "Dee right", "tick 2");
		assertEquals(1, RocketLauncher.getCharge(held("Dee")));
		WitherSkull rocket = last(WitherSkull.class);
		assertTrue(RocketLauncher.isRocketLauncherProjectile(rocket));
		// fired level, it only comes down by following the look
		assertTrue(run("Dee tp 200.5 64 0.5 0 30", "tick 5").contains(rocket + " hit GRASS"));
		assertFalse(RocketLauncher.isRocketLauncherProjectile(rocket));
	}

	@Test
	public void flamethrowerFireballUsesOneFuelAndIsGoneAfter15Ticks() throws Exception {
		run("join Eli op", "Eli tp 300.5 64 0.5", "Eli /mw flamethrower", "Eli give BLAZE_POWDER 5", "Eli sneak on", "Eli right", "tick",
				"Eli put BLAZE_POWDER 5", "Eli close", "Eli sneak off", "Eli right");
		assertEquals(4, Flamethrower.getCharge(held("Eli")));
		SmallFireball fireball = last(SmallFireball.class);
		run("tick 14");
		assertFalse(fireball.isDead());
		run("tick");
		assertTrue(fireball.isDead());
	}
}
