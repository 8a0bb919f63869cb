// Stand-in for the Bukkit API (no registry serves it): item meta of leather armour, which adds a colour.
package org.bukkit.inventory.meta;

import java.util.Objects;

import org.bukkit.Color;

public class LeatherArmorMeta extends ItemMeta {
	public static final Color DEFAULT_LEATHER_COLOR = Color.fromRGB(0xA0, 0x65, 0x40);

	private Color color;

	/** The colour set, or the default leather brown when none is. */
	public Color getColor() {
		return color == null ? DEFAULT_LEATHER_COLOR : color;
	}

	/** null resets to the default colour. */
	public void setColor(Color color) {
		this.color = color;
	}

	@Override
	public boolean isEmpty() {
		return super.isEmpty() && color == null;
	}

	@Override
	public void copyInto(ItemMeta target) {
		super.copyInto(target);
		if (target instanceof LeatherArmorMeta) ((LeatherArmorMeta) target).color = color;
	}

	@Override
	public LeatherArmorMeta clone() {
		return (LeatherArmorMeta) super.clone();
	}

	@Override
	public boolean equals(Object o) {
		return super.equals(o) && Objects.equals(color, ((LeatherArmorMeta) o).color);
	}

	@Override
	public int hashCode() {
		return super.hashCode() * 31 + Objects.hashCode(color);
	}

	@Override
	public String toString() {
		return super.toString() + "{color=" + color + "}";
	}
}
