// Bukkit API stand-in.
package org.bukkit;

import java.util.*;

/** Only the materials that the bundled configs and the plugin's fallbacks name. */
public enum Material {
    DEEPSLATE, IRON_SWORD, DIAMOND_SWORD, NETHERITE_SWORD, DIAMOND_HOE, NETHERITE_AXE, MACE, BOW, BLAZE_ROD, BLAZE_POWDER, NETHERITE_INGOT,
    DIAMOND, PACKED_ICE, STICK, IRON_BLOCK, COPPER_INGOT, ENDER_PEARL, OBSIDIAN, STRING, NETHER_STAR, GLOWSTONE_DUST, STONE, SOUL_SAND;
    private static final Map<String, Material> BY_NAME = new HashMap<>();
    static { for (Material material : values()) BY_NAME.put(material.name(), material); }
    public static Material getMaterial(String name) { return BY_NAME.get(name); }
}
