// Stand-in for the Bukkit API (no registry serves it): the sounds the plug-ins play.
package org.bukkit;

public enum Sound {
	BLOCK_FIRE_EXTINGUISH, ENTITY_GENERIC_EXPLODE, ENTITY_GENERIC_EXTINGUISH_FIRE
}
