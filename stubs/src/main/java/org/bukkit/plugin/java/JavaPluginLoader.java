// Bukkit API stand-in.
package org.bukkit.plugin.java;

import java.io.File;
import java.net.*;
import org.bukkit.plugin.*;

/** Loads a plugin jar (or classes folder) in a class loader of its own, with its data folder under plugins/. */
public final class JavaPluginLoader {
    private final File pluginsFolder;
    public JavaPluginLoader(File pluginsFolder) { this.pluginsFolder = pluginsFolder; }
    public Plugin loadPlugin(File file) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
        PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
        plugin.init(description, new File(pluginsFolder, description.getName()), loader);
        return plugin;
    }
    public void enablePlugin(Plugin plugin) { plugin.onEnable(); }
    public void disablePlugin(Plugin plugin) { plugin.onDisable(); }
}
