// Bukkit API stand-in.
package org.bukkit;

import org.bukkit.util.Vector;

public class Location implements Cloneable {
    private final World world;
    private double x, y, z;
    private final float yaw, pitch;
    public Location(World world, double x, double y, double z) { this(world, x, y, z, 0F, 0F); }
    public Location(World world, double x, double y, double z, float yaw, float pitch) { this.world = world; this.x = x; this.y = y; this.z = z; this.yaw = yaw; this.pitch = pitch; }
    public World getWorld() { return world; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public Location add(double x, double y, double z) { this.x += x; this.y += y; this.z += z; return this; }
    public Location add(Vector vec) { return add(vec.getX(), vec.getY(), vec.getZ()); }
    public Location subtract(double x, double y, double z) { return add(-x, -y, -z); }
    /** Yaw 0 faces +z and turns towards -x; pitch 90 looks straight down. */
    public Vector getDirection() {
        double yawRad = Math.toRadians(yaw), pitchRad = Math.toRadians(pitch), xz = Math.cos(pitchRad);
        return new Vector(-xz * Math.sin(yawRad), -Math.sin(pitchRad), xz * Math.cos(yawRad));
    }
    public Vector toVector() { return new Vector(x, y, z); }
    public Location clone() { try { return (Location) super.clone(); } catch (CloneNotSupportedException e) { throw new Error(e); } }
    /**
     * Prints only rounded coordinates, unlike Bukkit, whose Location text also names the world,
     * yaw and pitch.
     */
    public String toString() { return String.format("(%.2f, %.2f, %.2f)", x, y, z); }
}
