// Stand-in for the Bukkit API (no registry serves it): an RGB colour, e.g. for leather armour.
package org.bukkit;

public final class Color {
	private final int red, green, blue;

	private Color(int red, int green, int blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
	}

	public static Color fromRGB(int red, int green, int blue) {
		if ((red | green | blue) < 0 || red > 255 || green > 255 || blue > 255)
			throw new IllegalArgumentException("Colour components must be 0-255: " + red + ", " + green + ", " + blue);
		return new Color(red, green, blue);
	}

	public int getRed() {
		return red;
	}

	public int getGreen() {
		return green;
	}

	public int getBlue() {
		return blue;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Color)) return false;
		Color c = (Color) o;
		return red == c.red && green == c.green && blue == c.blue;
	}

	@Override
	public int hashCode() {
		// In this stub the hash is just the packed RGB value, unlike Bukkit, which XORs it with
		// the class's hash code.
		return (red << 16) | (green << 8) | blue;
	}

	@Override
	public String toString() {
		return "Color:[rgb0x" + String.format("%06X", hashCode()) + "]";
	}
}
