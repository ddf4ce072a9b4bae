// Bukkit API stand-in.
package org.bukkit.entity;

import java.util.Collection;
import org.bukkit.Location;
import org.bukkit.attribute.*;
import org.bukkit.block.Block;
import org.bukkit.potion.PotionEffect;
import org.bukkit.projectiles.ProjectileSource;

/**
 * Bukkit gets damage, health and attributes from Damageable and Attributable.
 */
public interface LivingEntity extends Entity, ProjectileSource {
    Location getEyeLocation();
    void damage(double amount, Entity source);
    double getHealth();
    void setHealth(double health);
    AttributeInstance getAttribute(Attribute attribute);
    boolean addPotionEffect(PotionEffect effect);
    Collection<PotionEffect> getActivePotionEffects();
    Block getTargetBlockExact(int maxDistance);
}
