// Bukkit API stand-in.
package org.bukkit.configuration;

import java.util.*;

/** Reads the nested maps that SnakeYAML gives; paths are split on dots. Only the top-level keys are listed. */
public class MemorySection implements ConfigurationSection {
    protected Map<?, ?> map;
    protected MemorySection(Map<?, ?> map) { this.map = map == null ? new LinkedHashMap<>() : map; }
    public Set<String> getKeys(boolean deep) { Set<String> keys = new LinkedHashSet<>(); map.keySet().forEach(k -> keys.add(String.valueOf(k))); return keys; }
    public boolean contains(String path) { return get(path) != null; }
    public Object get(String path) {
        Object node = map;
        for (String part : path.split("\\.")) { if (!(node instanceof Map<?, ?> m)) return null; node = m.get(part); }
        return node;
    }
    public String getString(String path) { return getString(path, null); }
    public String getString(String path, String def) { Object v = get(path); return v == null || v instanceof Map || v instanceof List ? def : v.toString(); }
    public int getInt(String path, int def) { return get(path) instanceof Number n ? n.intValue() : def; }
    public long getLong(String path) { return getLong(path, 0L); }
    public long getLong(String path, long def) { return get(path) instanceof Number n ? n.longValue() : def; }
    public double getDouble(String path, double def) { return get(path) instanceof Number n ? n.doubleValue() : def; }
    public boolean getBoolean(String path, boolean def) { return get(path) instanceof Boolean b ? b : def; }
    /**
     * Keeps any item that is not a map as text, nested lists included, where Bukkit keeps only
     * strings and primitive wrappers.
     */
    public List<String> getStringList(String path) { List<String> list = new ArrayList<>(); if (get(path) instanceof List<?> l) for (Object o : l) if (o != null && !(o instanceof Map)) list.add(o.toString()); return list; }
    public ConfigurationSection getConfigurationSection(String path) { return get(path) instanceof Map<?, ?> m ? new MemorySection(m) : null; }
}
