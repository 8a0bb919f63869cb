// Stand-in for the Bukkit API (no registry serves it): a mutable 3D vector; mutators change this vector and return it.
package org.bukkit.util;

public class Vector implements Cloneable {
	protected double x, y, z;

	public Vector() {
	}

	public Vector(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Vector(int x, int y, int z) {
		this((double) x, (double) y, (double) z);
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public Vector setX(double x) {
		this.x = x;
		return this;
	}

	public Vector setY(double y) {
		this.y = y;
		return this;
	}

	public Vector setZ(double z) {
		this.z = z;
		return this;
	}

	public Vector add(Vector v) {
		x += v.x;
		y += v.y;
		z += v.z;
		return this;
	}

	public Vector subtract(Vector v) {
		x -= v.x;
		y -= v.y;
		z -= v.z;
		return this;
	}

	public Vector multiply(double m) {
		x *= m;
		y *= m;
		z *= m;
		return this;
	}

	public Vector multiply(int m) {
		return multiply((double) m);
	}

	/** Scales to length 1 in place; a zero vector becomes NaN, as in Bukkit. */
	public Vector normalize() {
		double len = length();
		x /= len;
		y /= len;
		z /= len;
		return this;
	}

	public double length() {
		return Math.sqrt(lengthSquared());
	}

	public double lengthSquared() {
		return x * x + y * y + z * z;
	}

	@Override
	public Vector clone() {
		// This always builds a plain Vector. Bukkit's clone goes through Object.clone and so keeps
		// a subclass.
		return new Vector(x, y, z);
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Vector)) return false;
		Vector v = (Vector) o;
		// Coordinates are compared exactly; Bukkit's Vector counts coordinates within 0.000001 of
		// each other as equal.
		return x == v.x && y == v.y && z == v.z;
	}

	@Override
	public int hashCode() {
		int h = 7;
		h = 79 * h + Double.hashCode(x + 0.0);
		h = 79 * h + Double.hashCode(y + 0.0);
		h = 79 * h + Double.hashCode(z + 0.0);
		return h;
	}

	@Override
	public String toString() {
		return x + "," + y + "," + z;
	}
}
