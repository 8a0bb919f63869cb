// Stand-in for the Bukkit API (no registry serves it): the potion effect types the plug-ins use.
package org.bukkit.potion;

public final class PotionEffectType {
	public static final PotionEffectType SPEED = new PotionEffectType("SPEED");
	public static final PotionEffectType SLOW = new PotionEffectType("SLOW");
	public static final PotionEffectType BLINDNESS = new PotionEffectType("BLINDNESS");

	private final String name;

	private PotionEffectType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}
}
