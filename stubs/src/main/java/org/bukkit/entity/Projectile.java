// Stand-in for the Bukkit API: a projectile moves by its velocity every tick, checked along its whole path,
// and hits the first solid block or living entity (not its shooter) in its way.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.projectiles.ProjectileSource;
import org.bukkit.util.Vector;

public abstract class Projectile extends Entity {
	private ProjectileSource shooter;

	public Projectile(World world, Location location, EntityType type) {
		super(world, location, type);
	}

	public ProjectileSource getShooter() {
		return shooter;
	}

	public void setShooter(ProjectileSource shooter) {
		this.shooter = shooter;
	}

	/** Damage dealt to an entity it hits. */
	protected abstract double getImpactDamage();

	/** What happens to the projectile itself after a hit. */
	protected abstract void afterHit();

	@Override
	public void tick() {
		double length = velocity.length();
		if (length == 0) return;
		int steps = (int) Math.ceil(length / 0.1);
		Vector step = velocity.clone().multiply(1.0 / steps);
		Location point = location.clone();
		for (int i = 0; i < steps; i++) {
			point.add(step);
			LivingEntity hitEntity = entityAt(point);
			Block block = point.getBlock();
			if (hitEntity != null || block.getType().isSolid()) {
				location = point;
				hit(hitEntity, hitEntity == null ? block : null);
				return;
			}
		}
		location = point;
	}

	private LivingEntity entityAt(Location point) {
		for (Entity entity : world.getEntities()) {
			if (entity instanceof LivingEntity && entity != shooter && !entity.isDead()) {
				Location l = entity.getLocation();
				double dy = point.getY() - l.getY();
				if (Math.abs(point.getX() - l.getX()) <= 0.4 && Math.abs(point.getZ() - l.getZ()) <= 0.4 && dy >= 0 && dy <= 1.9) {
					return (LivingEntity) entity;
				}
			}
		}
		return null;
	}

	private void hit(LivingEntity entity, Block block) {
		world.show(this + " hit " + (entity != null ? entity : block));
		Bukkit.getPluginManager().callEvent(new ProjectileHitEvent(this));
		if (entity != null) {
			EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(this, entity, getImpactDamage());
			Bukkit.getPluginManager().callEvent(event);
			if (!event.isCancelled()) {
				entity.damage(event.getDamage());
				world.show(entity + " took " + event.getDamage() + " damage");
			}
		}
		afterHit();
	}
}
