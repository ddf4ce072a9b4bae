// Bukkit API stand-in.
package org.bukkit.plugin;

import java.io.File;

public interface Plugin {
    String getName();
    File getDataFolder();
    PluginDescriptionFile getDescription();
    void onEnable();
    void onDisable();
}
