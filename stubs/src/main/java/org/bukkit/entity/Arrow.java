// Stand-in for the Bukkit API: an arrow stays where it hit.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public class Arrow extends Projectile {
	public Arrow(World world, Location location) {
		super(world, location, EntityType.ARROW);
	}

	@Override
	protected double getImpactDamage() {
		return Math.ceil(velocity.length() * 2);
	}

	@Override
	protected void afterHit() {
		velocity = new Vector();
	}
}
