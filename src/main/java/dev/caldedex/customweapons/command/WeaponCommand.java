/*
 * Handles the customweapons command, where the first argument picks list, info, give or reload and
 * anything else prints the usage line. Fixed text is colored through WeaponManager.color, and
 * configured messages come from AbilityManager.message. Tab completion offers the subcommands
 * first. For the second and third arguments it offers online player names for give and weapon ids
 * for info and give, filtered by a case-insensitive prefix.
 */
package dev.caldedex.customweapons.command;

import dev.caldedex.customweapons.CustomWeaponsPlugin;
import dev.caldedex.customweapons.Weapon;
import dev.caldedex.customweapons.manager.WeaponManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public final class WeaponCommand implements CommandExecutor, TabCompleter {
    private final CustomWeaponsPlugin plugin;
    public WeaponCommand(CustomWeaponsPlugin plugin) { this.plugin = plugin; }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Returning true stops Bukkit from also sending the usage text from plugin.yml.
        if (args.length == 0) { sender.sendMessage(WeaponManager.color("&e/customweapons <give|list|info|reload>")); return true; }
        switch (args[0].toLowerCase(Locale.ROOT)) {
            case "list" -> { sender.sendMessage(WeaponManager.color("&6Legendary Weapons:")); for (Weapon weapon : Weapon.values()) sender.sendMessage(WeaponManager.color("&7- &f" + weapon.id())); }
            case "info" -> {
                // unknown returns true, so a missing or bad weapon id ends the command with only
                // the unknown-weapon message.
                if (args.length < 2 || Weapon.byId(args[1]).isEmpty()) return unknown(sender);
                Weapon weapon = Weapon.byId(args[1]).orElseThrow();
                sender.sendMessage(WeaponManager.color("&6" + plugin.weapons().displayName(weapon)));
                for (String id : weapon.abilities()) {
                    // Settings are read as abilities.<id>.name and abilities.<id>.cooldown, for
                    // example abilities.frost_wave.cooldown. The name falls back to the raw
                    // ability id, and a missing cooldown reads as 0.
                    String path = "abilities." + id + ".";
                    sender.sendMessage(WeaponManager.color("&7- " + plugin.configs().abilities().getString(path + "name", id) + " &8(" + plugin.configs().abilities().getLong(path + "cooldown") + "s)"));
                }
            }
            case "give" -> {
                // Only give and reload check customweapons.admin; list and info work for any
                // sender.
                if (!sender.hasPermission("customweapons.admin")) return noPermission(sender);
                if (args.length < 3) { sender.sendMessage(WeaponManager.color("&cUsage: /customweapons give <player> <weapon>")); return true; }
                // getPlayerExact needs the full online name. The player is checked before the
                // weapon, so when both are wrong the sender sees player-not-found.
                Player target = Bukkit.getPlayerExact(args[1]); Weapon weapon = Weapon.byId(args[2]).orElse(null);
                if (target == null) return message(sender, "player-not-found");
                if (weapon == null) return unknown(sender);
                // addItem returns the stacks that did not fit, and each one is dropped at the
                // player's location, so a full inventory loses nothing.
                target.getInventory().addItem(plugin.weapons().create(weapon)).values().forEach(item -> target.getWorld().dropItemNaturally(target.getLocation(), item));
                target.sendMessage(plugin.abilities().message("received", "%weapon%", plugin.weapons().displayName(weapon)));
                // %weapon% is filled through message, and then %player% is filled by a plain
                // string replace.
                sender.sendMessage(plugin.abilities().message("given", "%weapon%", plugin.weapons().displayName(weapon)).replace("%player%", target.getName()));
            }
            // Reload returns early with its own message; the list, info and give cases fall
            // through to the final return true.
            case "reload" -> { if (!sender.hasPermission("customweapons.admin")) return noPermission(sender); plugin.reloadPlugin(); return message(sender, "reloaded"); }
            default -> sender.sendMessage(WeaponManager.color("&e/customweapons <give|list|info|reload>"));
        }
        return true;
    }

    private boolean unknown(CommandSender sender) { return message(sender, "unknown-weapon"); }
    private boolean noPermission(CommandSender sender) { return message(sender, "no-permission"); }
    private boolean message(CommandSender sender, String key) { sender.sendMessage(plugin.abilities().message(key, "", "")); return true; }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        if (args.length == 1) return startsWith(List.of("give", "list", "info", "reload"), args[0]);
        if (args.length == 2 && args[0].equalsIgnoreCase("give")) return startsWith(Bukkit.getOnlinePlayers().stream().map(Player::getName).toList(), args[1]);
        // && binds tighter than ||, so this matches the second argument of info or the third of
        // give. The last argument is the prefix being typed.
        if (args.length == 2 && args[0].equalsIgnoreCase("info") || args.length == 3 && args[0].equalsIgnoreCase("give")) return startsWith(Arrays.stream(Weapon.values()).map(Weapon::id).collect(Collectors.toList()), args[args.length - 1]);
        return new ArrayList<>();
    }
    /**
     * Both sides are lowercased with Locale.ROOT, so "GI" matches "give", and an empty input
     * matches every value.
     */
    private List<String> startsWith(List<String> values, String input) { return values.stream().filter(v -> v.toLowerCase(Locale.ROOT).startsWith(input.toLowerCase(Locale.ROOT))).toList(); }
}
