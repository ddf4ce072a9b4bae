// Bukkit API stand-in.
package org.bukkit.entity;

import java.util.*;
import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.util.BoundingBox;
import org.bukkit.util.Vector;

public interface Entity extends CommandSender {
    UUID getUniqueId();
    Location getLocation();
    World getWorld();
    Vector getVelocity();
    void setVelocity(Vector velocity);
    boolean isValid();
    boolean isDead();
    boolean isGlowing();
    void setGlowing(boolean flag);
    List<Entity> getNearbyEntities(double x, double y, double z);
    BoundingBox getBoundingBox();
    int getFireTicks();
    void setFireTicks(int ticks);
    int getFreezeTicks();
    void setFreezeTicks(int ticks);
}
