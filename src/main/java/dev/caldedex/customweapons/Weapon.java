/*
 * Fixed set of weapons, each with a lowercase id used in commands and three ability ids.
 * WeaponCommand uses these ability ids as keys under abilities.<id>. in the abilities config.
 */
package dev.caldedex.customweapons;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;

public enum Weapon {
    INFERNO_BLADE("inferno_blade", "inferno_slash", "burning_ground", "infernal_rage"),
    FROST_REAPER("frost_reaper", "frost_wave", "absolute_zero", "frozen_prison"),
    THUNDER_HAMMER("thunder_hammer", "thunder_strike", "shockwave", "storm_mode"),
    VOID_DAGGER("void_dagger", "shadow_dash", "void_mark", "phase"),
    CELESTIAL_BOW("celestial_bow", "star_arrow", "meteor_rain", "celestial_barrage"),
    EARTHBREAKER_AXE("earthbreaker_axe", "ground_rupture", "earthquake", "stone_armor"),
    SOUL_STAFF("soul_staff", "soul_bolt", "soul_drain", "soul_storm");

    private final String id; private final List<String> abilities;
    Weapon(String id, String... abilities) { this.id = id; this.abilities = Arrays.asList(abilities); }
    public String id() { return id; }
    public List<String> abilities() { return abilities; }
    /**
     * Case-insensitive lookup by id. For example, "Void_Dagger" gives VOID_DAGGER, and an unknown
     * id gives an empty Optional.
     */
    public static Optional<Weapon> byId(String id) { return Arrays.stream(values()).filter(w -> w.id.equalsIgnoreCase(id)).findFirst(); }
}
