// Bukkit API stand-in.
package org.bukkit.permissions;

import java.util.Locale;

public enum PermissionDefault {
    TRUE, FALSE, OP, NOT_OP;
    public boolean getValue(boolean op) { return this == TRUE || this == OP && op || this == NOT_OP && !op; }
    /**
     * Throws where Bukkit returns null.
     */
    public static PermissionDefault getByName(String name) { return valueOf(name.toUpperCase(Locale.ROOT).replace(' ', '_')); }
}
