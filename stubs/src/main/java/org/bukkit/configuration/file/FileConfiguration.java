// Bukkit API stand-in.
package org.bukkit.configuration.file;

import java.util.Map;
import org.bukkit.configuration.MemorySection;

/**
 * Extends MemorySection and takes a map; Bukkit's extends MemoryConfiguration.
 */
public abstract class FileConfiguration extends MemorySection {
    protected FileConfiguration(Map<?, ?> map) { super(map); }
}
