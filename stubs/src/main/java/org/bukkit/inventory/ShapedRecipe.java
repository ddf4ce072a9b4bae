// Bukkit API stand-in.
package org.bukkit.inventory;

import java.util.*;
import org.bukkit.*;

public class ShapedRecipe implements Recipe {
    private final NamespacedKey key;
    private final ItemStack result;
    private String[] rows;
    private final Map<Character, Material> ingredients = new LinkedHashMap<>();
    public ShapedRecipe(NamespacedKey key, ItemStack result) { this.key = key; this.result = result; }
    public NamespacedKey getKey() { return key; }
    public ItemStack getResult() { return result; }
    public ShapedRecipe shape(String... shape) {
        // Unlike Bukkit, row count and width go unchecked, and every earlier ingredient is
        // dropped, even for symbols kept.
        rows = shape.clone(); ingredients.clear();
        for (String row : shape) for (char c : row.toCharArray()) if (c != ' ') ingredients.put(c, null);
        return this;
    }
    public String[] getShape() { return rows.clone(); }
    public ShapedRecipe setIngredient(char key, Material ingredient) {
        if (!ingredients.containsKey(key)) throw new IllegalArgumentException("Symbol not in the shape: " + key);
        ingredients.put(key, ingredient); return this;
    }
    public Map<Character, ItemStack> getIngredientMap() { Map<Character, ItemStack> map = new LinkedHashMap<>(); ingredients.forEach((c, m) -> map.put(c, m == null ? null : new ItemStack(m))); return map; }
}
