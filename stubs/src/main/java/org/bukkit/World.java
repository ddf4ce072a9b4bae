// Bukkit API stand-in.
package org.bukkit;

import java.util.Collection;
import org.bukkit.entity.*;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public interface World {
    String getName();
    Collection<Entity> getNearbyEntities(Location location, double x, double y, double z);
    LightningStrike strikeLightningEffect(Location location);
    Arrow spawnArrow(Location location, Vector direction, float speed, float spread);
    Item dropItemNaturally(Location location, ItemStack item);
    void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra);
    <T> void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra, T data);
}
