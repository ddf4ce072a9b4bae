// Bukkit API stand-in.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.*;
import org.bukkit.permissions.*;
import org.yaml.snakeyaml.Yaml;

/** plugin.yml: name, main, commands and permissions. */
public final class PluginDescriptionFile {
    private final Map<?, ?> map;
    private final List<Permission> permissions = new ArrayList<>();
    /** A permission without a default is granted to operators only. */
    public PluginDescriptionFile(InputStream stream) {
        // Nothing is checked: a missing name or main reads as the text null, where Bukkit rejects
        // the file.
        map = new Yaml().load(Objects.requireNonNull(stream, "no plugin.yml"));
        if (map.get("permissions") instanceof Map<?, ?> m) m.forEach((name, values) -> permissions.add(new Permission(String.valueOf(name),
                values instanceof Map<?, ?> v && v.get("default") != null ? PermissionDefault.getByName(String.valueOf(v.get("default"))) : PermissionDefault.OP)));
    }
    public String getName() { return String.valueOf(map.get("name")); }
    public String getMain() { return String.valueOf(map.get("main")); }
    @SuppressWarnings("unchecked")
    public Map<String, Map<String, Object>> getCommands() { return map.get("commands") instanceof Map<?, ?> m ? (Map<String, Map<String, Object>>) m : new LinkedHashMap<>(); }
    public List<Permission> getPermissions() { return List.copyOf(permissions); }
}
