// Bukkit API stand-in.
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {
    int getHeldItemSlot();
    void setHeldItemSlot(int slot);
}
