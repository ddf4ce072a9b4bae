// Bukkit API stand-in.
package org.bukkit;

import java.util.*;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Declares only a few of Bukkit's Server methods.
 */
public interface Server {
    String getVersion();
    Collection<? extends Player> getOnlinePlayers();
    Player getPlayerExact(String name);
    Player getPlayer(UUID id);
    PluginManager getPluginManager();
    BukkitScheduler getScheduler();
    boolean addRecipe(Recipe recipe);
    boolean removeRecipe(NamespacedKey key);
    BlockData createBlockData(Material material);
}
