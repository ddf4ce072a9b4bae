// Bukkit API stand-in.
package org.bukkit.entity;

import org.bukkit.*;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.scoreboard.Scoreboard;

public interface Player extends LivingEntity {
    boolean isOnline();
    boolean isSneaking();
    void setSneaking(boolean sneak);
    PlayerInventory getInventory();
    Scoreboard getScoreboard();
    /** Declared here, not inherited: XSeries looks it up on Player itself. */
    void playSound(Location location, Sound sound, float volume, float pitch);
}
