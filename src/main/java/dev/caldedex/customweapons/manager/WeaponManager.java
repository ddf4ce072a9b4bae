/*
 * Builds weapon items from the weapons and abilities config and recognizes them later. create
 * reads material, name, model data, color and lore under "weapons.<id>." and tags the item with
 * the weapon id under the weapon_id key made in the constructor. identify reads that same key
 * back, so the tag links the two methods.
 */
package dev.caldedex.customweapons.manager;

import dev.caldedex.customweapons.CustomWeaponsPlugin;
import dev.caldedex.customweapons.Weapon;
import com.cryptomorin.xseries.XMaterial;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public final class WeaponManager {
    private final CustomWeaponsPlugin plugin;
    private final NamespacedKey weaponKey;

    public WeaponManager(CustomWeaponsPlugin plugin) {
        this.plugin = plugin;
        this.weaponKey = new NamespacedKey(plugin, "weapon_id");
    }

    public ItemStack create(Weapon weapon) {
        String base = "weapons." + weapon.id() + '.';
        // A material name that cannot be matched falls back to IRON_SWORD, and orElseThrow throws
        // if even that cannot be parsed.
        Material material = XMaterial.matchXMaterial(plugin.configs().weapons().getString(base + "material", "IRON_SWORD"))
                .map(XMaterial::parseMaterial)
                .orElseGet(() -> XMaterial.matchXMaterial("IRON_SWORD").map(XMaterial::parseMaterial).orElseThrow());
        ItemStack item = new ItemStack(material);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(color(plugin.configs().weapons().getString(base + "name", weapon.id())));
        meta.setCustomModelData(plugin.configs().weapons().getInt(base + "model-data", 10100));
        // identify recognizes the item by this tag, not by its display name or model data.
        meta.getPersistentDataContainer().set(weaponKey, PersistentDataType.STRING, weapon.id());
        String primary = plugin.configs().weapons().getString(base + "color", "&7");
        List<String> lore = new ArrayList<>();
        for (String line : plugin.configs().weapons().getStringList(base + "lore")) lore.add(color(line));
        lore.add("");
        lore.add(color("&6Legendary Weapon"));
        lore.add(color("&eAbilities:"));
        for (String abilityId : weapon.abilities()) {
            // With color "&c", an ability named "Dash" and a cooldown of 5, this adds "• Dash" in
            // red and then "(5s)" in dark gray. An ability with no config entry shows its raw id
            // and "(0s)".
            lore.add(color(primary + "• " + plugin.configs().abilities().getString("abilities." + abilityId + ".name", abilityId) + " &8(" + plugin.configs().abilities().getLong("abilities." + abilityId + ".cooldown", 0L) + "s)"));
        }
        lore.add("");
        lore.add(color("&8Right-click: ability 1 | Sneak + right-click: ability 2"));
        lore.add(color("&8Left-click: ability 3"));
        meta.setLore(lore);
        item.setItemMeta(meta);
        return item;
    }

    public Optional<Weapon> identify(ItemStack item) {
        if (item == null || !item.hasItemMeta()) return Optional.empty();
        // Meta without the tag returns empty, and a tagged id is resolved through Weapon.byId.
        String id = item.getItemMeta().getPersistentDataContainer().get(weaponKey, PersistentDataType.STRING);
        return id == null ? Optional.empty() : Weapon.byId(id);
    }

    public String displayName(Weapon weapon) {
        return color(plugin.configs().weapons().getString("weapons." + weapon.id() + ".name", weapon.id()));
    }

    public static String color(String value) {
        // Turns &-codes into Minecraft color codes, so "&6Legendary Weapon" becomes gold text.
        return ChatColor.translateAlternateColorCodes('&', value);
    }
}
