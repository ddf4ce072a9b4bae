// Stand-in of the server's players: permissions, sneaking, a 36-slot inventory with a held slot, sounds.
package stub;

import java.util.*;
import org.bukkit.*;
import org.bukkit.entity.Player;
import org.bukkit.inventory.*;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.scoreboard.Scoreboard;

public final class FakePlayer extends FakeEntity.Living implements Player, PlayerInventory {
    private final boolean op;
    boolean online = true;
    private boolean sneaking;
    private final ItemStack[] slots = new ItemStack[36];
    private int held;

    FakePlayer(FakeServer server, String name, UUID id, Location location, boolean op) { super(server, "PLAYER", name, id, location, 1.8, 1.62); this.op = op; }
    public boolean hasPermission(String name) { return server.permitted(name, op); }
    public boolean isOnline() { return online; }
    public boolean isSneaking() { return sneaking; }
    public void setSneaking(boolean sneak) { sneaking = sneak; }
    public PlayerInventory getInventory() { return this; }
    public Scoreboard getScoreboard() { return server.scoreboard; }
    public void playSound(Location location, Sound sound, float volume, float pitch) { server.log("sound " + sound + " to " + getName() + " at " + location + " volume " + volume); }

    /**
     * Only the 36 storage slots; Bukkit also counts armour and off hand, 41 in all.
     */
    public int getSize() { return slots.length; }
    public ItemStack getItem(int index) { return slots[index]; }
    public void setItem(int index, ItemStack item) { slots[index] = item; }
    /** Each item takes the first free slot; what finds none is handed back by its argument index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            // Unlike Bukkit, nothing stacks onto like items; each item needs an empty slot.
            int free = Arrays.asList(slots).indexOf(null);
            if (free < 0) left.put(i, items[i]); else slots[free] = items[i];
        }
        return left;
    }
    public int getHeldItemSlot() { return held; }
    /**
     * Any number is kept; Bukkit rejects slots outside 0 to 8.
     */
    public void setHeldItemSlot(int slot) { held = slot; }

    /** Material, name, custom model data, persistent data and lore of an item. */
    static String describe(ItemStack item) {
        if (item == null || !item.hasItemMeta()) return item == null ? "empty" : item.getType().name();
        ItemMeta meta = item.getItemMeta();
        StringBuilder text = new StringBuilder(item.getType() + " \"" + meta.getDisplayName() + "\" model=" + (meta.hasCustomModelData() ? meta.getCustomModelData() : "none"));
        for (NamespacedKey key : meta.getPersistentDataContainer().getKeys()) text.append(' ').append(key).append('=').append(meta.getPersistentDataContainer().get(key, PersistentDataType.STRING));
        return ChatColor.stripColor(text.append(" lore=").append(meta.getLore()).toString());
    }
}
