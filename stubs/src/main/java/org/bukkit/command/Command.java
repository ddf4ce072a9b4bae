// Bukkit API stand-in.
package org.bukkit.command;

import java.util.List;

public abstract class Command {
    private final String name;
    protected String usageMessage;
    protected Command(String name) { this.name = name; }
    public String getName() { return name; }
    public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);
    /**
     * Empty here; Bukkit's default completes player names.
     */
    public List<String> tabComplete(CommandSender sender, String alias, String[] args) { return List.of(); }
}
