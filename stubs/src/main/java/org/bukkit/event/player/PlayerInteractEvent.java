// Bukkit API stand-in.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.*;

public class PlayerInteractEvent extends PlayerEvent {
    private final Action action;
    private final ItemStack item;
    private final EquipmentSlot hand;
    /**
     * No clicked block, face or cancelling, unlike Bukkit.
     */
    public PlayerInteractEvent(Player who, Action action, ItemStack item, EquipmentSlot hand) { super(who); this.action = action; this.item = item; this.hand = hand; }
    public Action getAction() { return action; }
    public ItemStack getItem() { return item; }
    public EquipmentSlot getHand() { return hand; }
}
