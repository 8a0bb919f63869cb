// Stand-in for the Bukkit API: lit TNT that explodes (power 4) when its fuse has burnt down.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class TNTPrimed extends Entity {
	private int fuseTicks = 80;

	public TNTPrimed(World world, Location location) {
		super(world, location, EntityType.PRIMED_TNT);
	}

	public void setFuseTicks(int ticks) {
		fuseTicks = ticks;
	}

	@Override
	public void tick() {
		if (fuseTicks-- <= 0) {
			remove();
			world.createExplosion(location, 4);
		}
	}
}
