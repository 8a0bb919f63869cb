// Stand-in for the Bukkit API (no registry serves it): the world effects the plug-ins play.
package org.bukkit;

public enum Effect {
	SMOKE, ENDER_SIGNAL
}
