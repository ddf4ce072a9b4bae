// Bukkit API stand-in.
package org.bukkit;

import java.util.Locale;
import org.bukkit.plugin.Plugin;

public final class NamespacedKey {
    private final String namespace, key;
    /**
     * Lowercases as Bukkit does but skips its character check.
     */
    public NamespacedKey(Plugin plugin, String key) { this.namespace = plugin.getName().toLowerCase(Locale.ROOT); this.key = key.toLowerCase(Locale.ROOT); }
    public boolean equals(Object o) { return o instanceof NamespacedKey k && k.namespace.equals(namespace) && k.key.equals(key); }
    public int hashCode() { return toString().hashCode(); }
    public String toString() { return namespace + ':' + key; }
}
