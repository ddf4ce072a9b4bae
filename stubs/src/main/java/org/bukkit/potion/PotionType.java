// Bukkit API stand-in.
package org.bukkit.potion;

public enum PotionType {
    ;
    /**
     * Always null; Bukkit returns the matching potion type.
     */
    public static PotionType getByEffect(PotionEffectType effectType) { return null; }
}
