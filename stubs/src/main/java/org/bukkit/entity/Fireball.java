// Stand-in for the Bukkit API: a fireball is gone once it hits.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public abstract class Fireball extends Projectile {
	public Fireball(World world, Location location, EntityType type) {
		super(world, location, type);
	}

	@Override
	protected double getImpactDamage() {
		return 5;
	}

	@Override
	protected void afterHit() {
		remove();
	}
}
