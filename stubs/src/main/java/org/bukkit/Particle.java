// Bukkit API stand-in.
package org.bukkit;

public enum Particle {
    FLAME, SNOWFLAKE, ELECTRIC_SPARK, PORTAL, END_ROD, BLOCK, SOUL, SOUL_FIRE_FLAME
}
