// Bukkit API stand-in.
package org.bukkit.potion;

import java.util.*;

/** The 1.21 effects up to the last that the plugin uses; the id counts from 1. */
public abstract class PotionEffectType {
    private static final List<String> NAMES = List.of("SPEED", "SLOWNESS", "HASTE", "MINING_FATIGUE", "STRENGTH", "INSTANT_HEALTH", "INSTANT_DAMAGE", "JUMP_BOOST",
            "NAUSEA", "REGENERATION", "RESISTANCE", "FIRE_RESISTANCE", "WATER_BREATHING", "INVISIBILITY");
    private static final List<PotionEffectType> TYPES = NAMES.stream().map(name -> (PotionEffectType) new PotionEffectType(name) { }).toList();
    private final String name;
    private PotionEffectType(String name) { this.name = name; }
    public int getId() { return NAMES.indexOf(name) + 1; }
    public String getName() { return name; }
    /**
     * Names past INVISIBILITY, such as WEAKNESS, give null here; Bukkit knows them.
     */
    public static PotionEffectType getByName(String name) { int index = NAMES.indexOf(name.toUpperCase(Locale.ROOT)); return index < 0 ? null : TYPES.get(index); }
}
