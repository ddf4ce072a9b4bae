package dev.caldedex.customweapons.listener;

import dev.caldedex.customweapons.CustomWeaponsPlugin;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.EquipmentSlot;

/**
 * Joins clicks, damage and quitting to AbilityManager.
 */
public final class WeaponListener implements Listener {
    private final CustomWeaponsPlugin plugin;
    public WeaponListener(CustomWeaponsPlugin plugin) { this.plugin = plugin; }

    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        // The server fires a second copy for the off hand; only the main hand counts, so one click
        // runs one ability.
        if (event.getHand() != EquipmentSlot.HAND || event.getAction() == Action.PHYSICAL) return;
        Player player = event.getPlayer();
        boolean right = event.getAction() == Action.RIGHT_CLICK_AIR || event.getAction() == Action.RIGHT_CLICK_BLOCK;
        // Abilities follow the lore: right-click 1, sneak + right-click 2, left-click 3.
        plugin.weapons().identify(event.getItem()).ifPresent(weapon -> plugin.abilities().use(player, weapon.abilities().get(right ? (player.isSneaking() ? 1 : 0) : 2)));
    }

    @EventHandler
    public void onDamage(EntityDamageEvent event) { if (event.getEntity() instanceof Player player) event.setDamage(plugin.abilities().incomingDamage(player, event.getDamage())); }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) { plugin.abilities().clearPlayer(event.getPlayer()); }
}
