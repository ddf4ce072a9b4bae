/*
 * Registers a shaped crafting recipe for each weapon whose recipes section in weapons.yml has both
 * a shape and ingredients. The result item comes from the weapon manager. reload first removes
 * every recipe_<id> key, so reloading does not collide with earlier registrations, and turning
 * recipes off removes them all.
 */
package dev.caldedex.customweapons.manager;

import dev.caldedex.customweapons.CustomWeaponsPlugin;
import dev.caldedex.customweapons.Weapon;
import com.cryptomorin.xseries.XMaterial;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.ShapedRecipe;

public final class RecipeManager {
    private final CustomWeaponsPlugin plugin;

    public RecipeManager(CustomWeaponsPlugin plugin) { this.plugin = plugin; }

    public void reload() {
        for (Weapon weapon : Weapon.values()) Bukkit.removeRecipe(new NamespacedKey(plugin, "recipe_" + weapon.id()));
        if (!plugin.getConfig().getBoolean("settings.recipes-enabled", true)) return;

        for (Weapon weapon : Weapon.values()) {
            String base = "recipes." + weapon.id();
            ConfigurationSection section = plugin.configs().weapons().getConfigurationSection(base);
            if (section == null) continue;
            List<String> shape = section.getStringList("shape");
            ConfigurationSection ingredients = section.getConfigurationSection("ingredients");
            if (shape.isEmpty() || ingredients == null) continue;

            ShapedRecipe recipe = new ShapedRecipe(new NamespacedKey(plugin, "recipe_" + weapon.id()), plugin.weapons().create(weapon));
            // Shape rows are passed as written, and their letters must match the ingredient keys.
            recipe.shape(shape.toArray(new String[0]));
            boolean valid = true;
            for (String key : ingredients.getKeys(false)) {
                // Each ingredient key must be a single character. A bad key or an unknown material
                // abandons that weapon's whole recipe, so none is registered rather than a partial
                // one.
                if (key.length() != 1) { valid = false; break; }
                Material material = XMaterial.matchXMaterial(ingredients.getString(key, "")).map(XMaterial::parseMaterial).orElse(null);
                if (material == null) { valid = false; break; }
                recipe.setIngredient(key.charAt(0), material);
            }
            if (valid) Bukkit.addRecipe(recipe);
        }
    }
}
