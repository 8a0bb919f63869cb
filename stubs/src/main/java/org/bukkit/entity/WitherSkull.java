// Stand-in for the Bukkit API: a wither skull explodes where it hits.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class WitherSkull extends Fireball {
	public WitherSkull(World world, Location location) {
		super(world, location, EntityType.WITHER_SKULL);
	}

	@Override
	protected void afterHit() {
		world.createExplosion(location, 1);
		super.afterHit();
	}
}
