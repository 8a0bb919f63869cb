// Stand-in for the Bukkit API: one flat world (bedrock at y 0, dirt up to 62, grass at 63, air above) whose
// placed and broken blocks are kept in a map, with the entities living in it.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Enderman;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.inventory.ItemStack;

public class World {
	private final Server server;
	private final String name;
	private final long seed;
	private final Map<String, Material> blocks = new HashMap<String, Material>();
	private final List<Entity> entities = new ArrayList<Entity>();

	public World(Server server, String name, long seed) {
		this.server = server;
		this.name = name;
		this.seed = seed;
	}

	public String getName() {
		return name;
	}

	public long getSeed() {
		return seed;
	}

	public Location getSpawnLocation() {
		// Always the fixed point 0.5, 64, 0.5 above the flat ground, whereas Bukkit gives the
		// world's stored spawn point.
		return new Location(this, 0.5, 64, 0.5);
	}

	/** Prints what only a client would see, e.g. "[world] lightning at 3,64,5". */
	public void show(String text) {
		server.print("[" + name + "] " + text);
	}

	public Chunk getChunkAt(int x, int z) {
		return new Chunk(this, x, z);
	}

	public Block getBlockAt(int x, int y, int z) {
		return new Block(this, x, y, z);
	}

	public Block getBlockAt(Location location) {
		return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
	}

	public Material getTypeAt(int x, int y, int z) {
		Material placed = blocks.get(x + "," + y + "," + z);
		if (placed != null) return placed;
		if (y < 0 || y > 63) return Material.AIR;
		return y == 0 ? Material.BEDROCK : y == 63 ? Material.GRASS : Material.DIRT;
	}

	public void setTypeAt(int x, int y, int z, Material type) {
		blocks.put(x + "," + y + "," + z, type);
	}

	public List<Entity> getEntities() {
		return new ArrayList<Entity>(entities);
	}

	public void addEntity(Entity entity) {
		entities.add(entity);
	}

	public void removeEntity(Entity entity) {
		entities.remove(entity);
	}

	public Entity spawnEntity(Location location, EntityType type) {
		Entity entity;
		if (type == EntityType.ENDERMAN) entity = new Enderman(this, location);
		else if (type == EntityType.PRIMED_TNT) entity = new TNTPrimed(this, location);
		else entity = new LivingEntity(this, location, type);
		addEntity(entity);
		show("spawned " + type + " at " + location);
		return entity;
	}

	public Item dropItem(Location location, ItemStack item) {
		Item entity = new Item(this, location, item.clone());
		addEntity(entity);
		show("dropped " + item.getType() + " x" + item.getAmount() + " at " + location);
		return entity;
	}

	public Item dropItemNaturally(Location location, ItemStack item) {
		return dropItem(location, item);
	}

	/**
	 * Only prints: no lightning entity, damage or fire, and nothing is returned, whereas Bukkit
	 * returns the LightningStrike it spawns.
	 */
	public void strikeLightning(Location location) {
		show("lightning at " + location);
	}

	public boolean createExplosion(Location location, float power) {
		return createExplosion(location, power, false);
	}

	/**
	 * Only prints and always returns true: no block breaks and nothing is damaged, unlike Bukkit.
	 */
	public boolean createExplosion(Location location, float power, boolean setFire) {
		show("explosion at " + location + " power " + power + (setFire ? " with fire" : ""));
		return true;
	}

	public void playEffect(Location location, Effect effect, int data) {
		show("effect " + effect + " at " + location);
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		show("sound " + sound + " at " + location);
	}

	public void tick() {
		for (Entity entity : getEntities()) {
			if (!entity.isDead()) entity.tick();
		}
	}
}
