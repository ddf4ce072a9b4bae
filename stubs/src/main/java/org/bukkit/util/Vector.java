// Bukkit API stand-in.
package org.bukkit.util;

/**
 * Lacks equals, so vectors compare by identity; Bukkit compares coordinates within an epsilon.
 */
public class Vector implements Cloneable {
    protected double x, y, z;
    public Vector(int x, int y, int z) { this((double) x, y, z); }
    public Vector(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public Vector setY(double y) { this.y = y; return this; }
    public Vector add(Vector vec) { x += vec.x; y += vec.y; z += vec.z; return this; }
    public Vector subtract(Vector vec) { x -= vec.x; y -= vec.y; z -= vec.z; return this; }
    public Vector multiply(double m) { x *= m; y *= m; z *= m; return this; }
    public double dot(Vector o) { return x * o.x + y * o.y + z * o.z; }
    public Vector crossProduct(Vector o) { double nx = y * o.z - o.y * z, ny = z * o.x - o.z * x, nz = x * o.y - o.x * y; x = nx; y = ny; z = nz; return this; }
    public double lengthSquared() { return dot(this); }
    public double length() { return Math.sqrt(lengthSquared()); }
    public Vector normalize() { return multiply(1D / length()); }
    public Vector clone() { try { return (Vector) super.clone(); } catch (CloneNotSupportedException e) { throw new Error(e); } }
    /**
     * Bukkit's toString gives x,y,z unrounded.
     */
    public String toString() { return String.format("(%.2f, %.2f, %.2f)", x, y, z); }
}
