/*
 * Bukkit entry point that wires the plugin together when the server enables it. It writes the
 * default config, loads ConfigManager, builds the weapon and ability managers, and registers the
 * event listener and the customweapons command. Finally it loads recipes. The getters let the
 * listener and the command reach these shared managers.
 */
package dev.caldedex.customweapons;

import dev.caldedex.customweapons.command.WeaponCommand;
import dev.caldedex.customweapons.listener.WeaponListener;
import dev.caldedex.customweapons.manager.AbilityManager;
import dev.caldedex.customweapons.manager.ConfigManager;
import dev.caldedex.customweapons.manager.RecipeManager;
import dev.caldedex.customweapons.manager.WeaponManager;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public final class CustomWeaponsPlugin extends JavaPlugin {
    private ConfigManager configManager;
    private WeaponManager weaponManager;
    private AbilityManager abilityManager;

    @Override public void onEnable() {
        // Writes the default config.yml only when the data folder lacks one, so the ConfigManager
        // reload below has a file to read.
        saveDefaultConfig();
        configManager = new ConfigManager(this);
        configManager.reload();
        weaponManager = new WeaponManager(this);
        abilityManager = new AbilityManager(this);
        Bukkit.getPluginManager().registerEvents(new WeaponListener(this), this);
        WeaponCommand command = new WeaponCommand(this);
        getCommand("customweapons").setExecutor(command);
        getCommand("customweapons").setTabCompleter(command);
        // RecipeManager is not kept in a field; a fresh one is built here and again on every
        // reloadPlugin call.
        new RecipeManager(this).reload();
    }

    /**
     * Cancels every scheduler task owned by this plugin, so repeating tasks do not keep running
     * after it is disabled.
     */
    @Override public void onDisable() { Bukkit.getScheduler().cancelTasks(this); }

    /**
     * reloadConfig refreshes Bukkit's cached config before ConfigManager reloads, and then another
     * new RecipeManager reloads recipes.
     */
    public void reloadPlugin() { reloadConfig(); configManager.reload(); new RecipeManager(this).reload(); }
    public ConfigManager configs() { return configManager; }
    public WeaponManager weapons() { return weaponManager; }
    public AbilityManager abilities() { return abilityManager; }
}
