// Bukkit API stand-in.
package org.bukkit;

import java.util.*;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    private static Server server;
    private Bukkit() { }
    public static Server getServer() { return server; }
    /**
     * Replaces any earlier server here, unlike Bukkit, which throws once a server is set.
     */
    public static void setServer(Server server) { Bukkit.server = server; }
    public static String getVersion() { return server.getVersion(); }
    public static Collection<? extends Player> getOnlinePlayers() { return server.getOnlinePlayers(); }
    public static Player getPlayerExact(String name) { return server.getPlayerExact(name); }
    public static Player getPlayer(UUID id) { return server.getPlayer(id); }
    public static PluginManager getPluginManager() { return server.getPluginManager(); }
    public static BukkitScheduler getScheduler() { return server.getScheduler(); }
    public static boolean addRecipe(Recipe recipe) { return server.addRecipe(recipe); }
    public static boolean removeRecipe(NamespacedKey key) { return server.removeRecipe(key); }
    public static BlockData createBlockData(Material material) { return server.createBlockData(material); }
}
