// Bukkit API stand-in.
package org.bukkit.command;

import java.util.List;
import org.bukkit.plugin.Plugin;

public final class PluginCommand extends Command {
    private CommandExecutor executor;
    private TabCompleter completer;
    public PluginCommand(String name, Plugin owner, String usage) { super(name); usageMessage = usage; }
    public void setExecutor(CommandExecutor executor) { this.executor = executor; }
    public void setTabCompleter(TabCompleter completer) { this.completer = completer; }
    /** An executor that returns false gets the declared usage sent back. */
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        // Skips Bukkit's plugin-enabled and permission checks and lets executor exceptions through
        // unwrapped.
        if (executor.onCommand(sender, this, commandLabel, args)) return true;
        if (!usageMessage.isEmpty()) for (String line : usageMessage.replace("<command>", commandLabel).split("\n")) sender.sendMessage(line);
        return false;
    }
    public List<String> tabComplete(CommandSender sender, String alias, String[] args) { return completer == null ? List.of() : completer.onTabComplete(sender, this, alias, args); }
}
