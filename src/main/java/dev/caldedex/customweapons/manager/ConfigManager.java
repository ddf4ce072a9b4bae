/*
 * Loads weapons.yml, abilities.yml and messages.yml from the plugin data folder, first copying out
 * the bundled default for any file that is missing. The getters return null until reload has run.
 * Each reload swaps in new objects, so callers should fetch them again rather than keep them.
 */
package dev.caldedex.customweapons.manager;

import dev.caldedex.customweapons.CustomWeaponsPlugin;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;

public final class ConfigManager {
    private final CustomWeaponsPlugin plugin;
    private YamlConfiguration weapons;
    private YamlConfiguration abilities;
    private YamlConfiguration messages;

    public ConfigManager(CustomWeaponsPlugin plugin) { this.plugin = plugin; }

    public void reload() {
        weapons = load("weapons.yml");
        abilities = load("abilities.yml");
        messages = load("messages.yml");
    }

    private YamlConfiguration load(String name) {
        File file = new File(plugin.getDataFolder(), name);
        // With replace false, an existing file is never overwritten, so server edits are kept.
        if (!file.exists()) plugin.saveResource(name, false);
        return YamlConfiguration.loadConfiguration(file);
    }

    public YamlConfiguration weapons() { return weapons; }
    public YamlConfiguration abilities() { return abilities; }
    public YamlConfiguration messages() { return messages; }
}
