// Stand-in for the Bukkit API: a small fireball.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class SmallFireball extends Fireball {
	public SmallFireball(World world, Location location) {
		super(world, location, EntityType.SMALL_FIREBALL);
	}
}
