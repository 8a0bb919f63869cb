// Stand-in for the Bukkit API: something that lives in the world at a location, with a velocity.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.util.Vector;

public class Entity {
	private static int lastId = 0;
	private final int id = ++lastId;
	private final EntityType type;
	protected World world;
	protected Location location;
	protected Vector velocity = new Vector();
	private boolean dead;
	private int fireTicks;
	private float fallDistance;

	public Entity(World world, Location location, EntityType type) {
		this.world = world;
		this.location = location.clone();
		this.type = type;
	}

	public EntityType getType() {
		return type;
	}

	public World getWorld() {
		return world;
	}

	public Location getLocation() {
		return location.clone();
	}

	public Vector getVelocity() {
		return velocity.clone();
	}

	public void setVelocity(Vector velocity) {
		this.velocity = velocity.clone();
	}

	/**
	 * Always returns true, whereas Bukkit refuses to teleport a dead entity or one with
	 * passengers.
	 */
	public boolean teleport(Location location) {
		if (location.getWorld() != world) {
			world.removeEntity(this);
			world = location.getWorld();
			world.addEntity(this);
		}
		this.location = location.clone();
		return true;
	}

	public boolean teleport(Location location, PlayerTeleportEvent.TeleportCause cause) {
		return teleport(location);
	}

	public void remove() {
		dead = true;
		world.removeEntity(this);
	}

	public boolean isDead() {
		return dead;
	}

	/** Every other live entity within x, y and z blocks of this one on each axis. */
	public List<Entity> getNearbyEntities(double x, double y, double z) {
		List<Entity> nearby = new ArrayList<Entity>();
		for (Entity other : world.getEntities()) {
			Location l = other.location;
			if (other != this && !other.dead && Math.abs(l.getX() - location.getX()) <= x
					&& Math.abs(l.getY() - location.getY()) <= y && Math.abs(l.getZ() - location.getZ()) <= z) {
				nearby.add(other);
			}
		}
		return nearby;
	}

	/**
	 * Only stored: the entity never burns or takes fire damage, unlike on a server.
	 */
	public void setFireTicks(int ticks) {
		fireTicks = ticks;
	}

	public void setFallDistance(float distance) {
		fallDistance = distance;
	}

	/** One server tick of this entity's own behaviour. */
	public void tick() {
	}

	@Override
	public String toString() {
		return type + "#" + id;
	}
}
