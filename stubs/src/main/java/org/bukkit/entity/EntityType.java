// Stand-in for the Bukkit API (no registry serves it): the entity types the plug-ins and the stand-in use.
package org.bukkit.entity;

public enum EntityType {
	ENDERMAN, PRIMED_TNT, ARROW, SMALL_FIREBALL, WITHER_SKULL, DROPPED_ITEM, PLAYER, ZOMBIE, LIGHTNING
}
