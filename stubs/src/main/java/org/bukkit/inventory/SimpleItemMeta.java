// Bukkit API stand-in.
package org.bukkit.inventory;

import java.util.*;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.*;

/** The meta of every item, with its persistent data. */
final class SimpleItemMeta implements ItemMeta, PersistentDataContainer {
    private String displayName;
    private Integer customModelData;
    private List<String> lore;
    private final Map<NamespacedKey, Object> data = new HashMap<>();
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String name) { displayName = name; }
    public boolean hasCustomModelData() { return customModelData != null; }
    public int getCustomModelData() { return customModelData; }
    public void setCustomModelData(Integer data) { customModelData = data; }
    public List<String> getLore() { return lore == null ? null : List.copyOf(lore); }
    public void setLore(List<String> lore) { this.lore = lore == null ? null : List.copyOf(lore); }
    public PersistentDataContainer getPersistentDataContainer() { return this; }
    public Set<NamespacedKey> getKeys() { return Set.copyOf(data.keySet()); }
    /**
     * The type is ignored and the value stored as given; Bukkit converts it through the type to
     * its primitive form.
     */
    public <P, C> void set(NamespacedKey key, PersistentDataType<P, C> type, C value) { data.put(key, value); }
    public <P, C> C get(NamespacedKey key, PersistentDataType<P, C> type) { return type.getComplexType().cast(data.get(key)); }
}
