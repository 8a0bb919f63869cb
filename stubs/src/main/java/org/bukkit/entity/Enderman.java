// Stand-in for the Bukkit API: an enderman that targets the nearest player within 16 blocks unless an
// EntityTargetEvent for it is cancelled.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.event.entity.EntityTargetEvent;

public class Enderman extends LivingEntity {
	private LivingEntity target;

	public Enderman(World world, Location location) {
		super(world, location, EntityType.ENDERMAN);
	}

	public LivingEntity getTarget() {
		return target;
	}

	public void setTarget(LivingEntity target) {
		this.target = target;
	}

	@Override
	public void tick() {
		super.tick();
		// Any player within 16 blocks is targeted, whereas a server's endermen turn hostile only
		// when looked at or hit.
		if (target != null && !target.isDead()) return;
		Player nearest = null;
		for (Player player : Bukkit.getOnlinePlayers()) {
			if (player.getWorld() != world) continue;
			double distance = player.getLocation().distanceSquared(location);
			if (distance <= 256 && (nearest == null || distance < nearest.getLocation().distanceSquared(location))) {
				nearest = player;
			}
		}
		if (nearest != null) {
			EntityTargetEvent event = new EntityTargetEvent(this, nearest);
			Bukkit.getPluginManager().callEvent(event);
			if (!event.isCancelled()) target = nearest;
		}
	}
}
