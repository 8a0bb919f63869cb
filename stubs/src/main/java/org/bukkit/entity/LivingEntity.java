// Stand-in for the Bukkit API: an entity with health, potion effects, eyes and the means to shoot.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.projectiles.ProjectileSource;
import org.bukkit.util.Vector;

public class LivingEntity extends Entity implements ProjectileSource {
	private double health = 20;
	private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<PotionEffectType, PotionEffect>();

	public LivingEntity(World world, Location location, EntityType type) {
		super(world, location, type);
	}

	public double getHealth() {
		return health;
	}

	public void damage(double amount) {
		// No damage event is called and armour is ignored, and a human at zero health is healed to
		// 20 in place rather than dying, unlike Bukkit.
		health = Math.max(0, health - amount);
		if (health > 0) return;
		if (this instanceof HumanEntity) {
			world.show(this + " died and respawned");
			health = 20;
		} else {
			remove();
		}
	}

	public Location getEyeLocation() {
		return getLocation().add(0, 1.62, 0);
	}

	/** Without force, an effect of the same type already running is kept. */
	public boolean addPotionEffect(PotionEffect effect, boolean force) {
		if (!force && effects.containsKey(effect.getType())) return false;
		effects.put(effect.getType(), effect);
		return true;
	}

	public void removePotionEffect(PotionEffectType type) {
		effects.remove(type);
	}

	public boolean hasPotionEffect(PotionEffectType type) {
		return effects.containsKey(type);
	}

	public Collection<PotionEffect> getActivePotionEffects() {
		return new ArrayList<PotionEffect>(effects.values());
	}

	/**
	 * Walks from the eyes along the look direction and gives the first block whose id is not in
	 * transparent (null: air alone is transparent), or the block at maxDistance.
	 */
	public Block getTargetBlock(Set<Byte> transparent, int maxDistance) {
		Location eye = getEyeLocation();
		Vector step = eye.getDirection().multiply(0.05);
		Location point = eye.clone();
		for (double travelled = 0; travelled < maxDistance; travelled += 0.05) {
			point.add(step);
			Block block = point.getBlock();
			Material type = block.getType();
			boolean see = transparent == null ? type == Material.AIR : transparent.contains((byte) type.getId());
			if (!see) return block;
		}
		return point.getBlock();
	}

	public <T extends Projectile> T launchProjectile(Class<? extends T> kind) {
		Location start = getEyeLocation();
		Projectile projectile;
		// Any kind other than Arrow or WitherSkull becomes a SmallFireball, so kind.cast throws
		// ClassCastException when SmallFireball does not fit that kind, whereas Bukkit spawns the
		// requested type.
		if (kind == Arrow.class) projectile = new Arrow(world, start);
		else if (kind == WitherSkull.class) projectile = new WitherSkull(world, start);
		else projectile = new SmallFireball(world, start);
		projectile.setShooter(this);
		projectile.setVelocity(start.getDirection().multiply(kind == Arrow.class ? 3 : 1));
		world.addEntity(projectile);
		world.show(this + " launched " + projectile.getType() + " from " + start);
		return kind.cast(projectile);
	}

	@Override
	public void tick() {
		// Effects only count down and end, and none changes the entity, unlike on a server.
		for (PotionEffect effect : new ArrayList<PotionEffect>(effects.values())) {
			if (effect.getDuration() <= 1) effects.remove(effect.getType());
			else effects.put(effect.getType(), new PotionEffect(effect.getType(), effect.getDuration() - 1, effect.getAmplifier(), effect.isAmbient()));
		}
	}
}
