// Bukkit API stand-in.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.*;
import org.bukkit.plugin.*;

/** Set up by JavaPluginLoader before onEnable. */
public abstract class JavaPlugin implements Plugin {
    private PluginDescriptionFile description;
    private File dataFolder;
    private ClassLoader classLoader;
    private FileConfiguration config;
    private final Map<String, PluginCommand> commands = new HashMap<>();

    final void init(PluginDescriptionFile description, File dataFolder, ClassLoader classLoader) {
        this.description = description; this.dataFolder = dataFolder; this.classLoader = classLoader;
        description.getCommands().forEach((name, values) -> commands.put(name.toLowerCase(Locale.ROOT),
                new PluginCommand(name, this, values == null ? "" : String.valueOf(values.getOrDefault("usage", "")))));
    }
    public void onEnable() { }
    public void onDisable() { }
    public final String getName() { return description.getName(); }
    public final PluginDescriptionFile getDescription() { return description; }
    public final File getDataFolder() { return dataFolder; }
    public PluginCommand getCommand(String name) { return commands.get(name.toLowerCase(Locale.ROOT)); }
    public FileConfiguration getConfig() { if (config == null) reloadConfig(); return config; }
    /**
     * Unlike Bukkit, the jar's config.yml is not set as defaults, so keys absent from the file on
     * disk stay unset.
     */
    public void reloadConfig() { config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml")); }
    public void saveDefaultConfig() { if (!new File(dataFolder, "config.yml").exists()) saveResource("config.yml", false); }
    public void saveResource(String resourcePath, boolean replace) {
        File out = new File(dataFolder, resourcePath);
        try (InputStream in = classLoader.getResourceAsStream(resourcePath)) {
            if (in == null) throw new IllegalArgumentException("No embedded resource " + resourcePath);
            // Bukkit logs a warning here; this stub returns silently.
            if (out.exists() && !replace) return;
            out.getParentFile().mkdirs();
            Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }
}
