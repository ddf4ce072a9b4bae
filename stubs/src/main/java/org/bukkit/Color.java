// Bukkit API stand-in.
package org.bukkit;

public final class Color {
    private Color() { }
}
