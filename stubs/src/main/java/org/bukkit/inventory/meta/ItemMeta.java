// Bukkit API stand-in.
package org.bukkit.inventory.meta;

import java.util.List;
import org.bukkit.persistence.PersistentDataContainer;

public interface ItemMeta {
    String getDisplayName();
    void setDisplayName(String name);
    boolean hasCustomModelData();
    int getCustomModelData();
    void setCustomModelData(Integer data);
    List<String> getLore();
    void setLore(List<String> lore);
    /**
     * Bukkit inherits this from PersistentDataHolder.
     */
    PersistentDataContainer getPersistentDataContainer();
}
