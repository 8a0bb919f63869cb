// Stand-in for the Bukkit API (no registry serves it): a potion effect of a type, duration in ticks and amplifier.
package org.bukkit.potion;

public class PotionEffect {
	private final PotionEffectType type;
	private final int duration;
	private final int amplifier;
	private final boolean ambient;

	public PotionEffect(PotionEffectType type, int duration, int amplifier) {
		this(type, duration, amplifier, false);
	}

	public PotionEffect(PotionEffectType type, int duration, int amplifier, boolean ambient) {
		if (type == null) throw new IllegalArgumentException("effect type cannot be null");
		this.type = type;
		this.duration = duration;
		this.amplifier = amplifier;
		this.ambient = ambient;
	}

	public PotionEffectType getType() {
		return type;
	}

	public int getDuration() {
		return duration;
	}

	public int getAmplifier() {
		return amplifier;
	}

	public boolean isAmbient() {
		return ambient;
	}

	@Override
	public String toString() {
		return type.getName() + " x" + amplifier + " " + duration + "t" + (ambient ? " ambient" : "");
	}
}
