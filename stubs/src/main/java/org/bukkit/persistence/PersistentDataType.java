// Bukkit API stand-in.
package org.bukkit.persistence;

public interface PersistentDataType<P, C> {
    /**
     * Gives only a complex type; Bukkit's STRING also converts values.
     */
    PersistentDataType<String, String> STRING = () -> String.class;
    Class<C> getComplexType();
}
