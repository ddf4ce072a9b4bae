// Bukkit API stand-in.
package org.bukkit.entity;

import org.bukkit.projectiles.ProjectileSource;

/**
 * Bukkit's AbstractArrow extends Projectile, not Entity.
 */
public interface AbstractArrow extends Entity {
    ProjectileSource getShooter();
    void setShooter(ProjectileSource source);
    double getDamage();
    void setDamage(double damage);
    PickupStatus getPickupStatus();
    void setPickupStatus(PickupStatus status);
    enum PickupStatus { DISALLOWED, ALLOWED, CREATIVE_ONLY }
}
