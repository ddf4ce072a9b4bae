// Bukkit API stand-in.
package org.bukkit.scoreboard;

public interface Team {
    String getName();
    void addEntry(String entry);
    boolean hasEntry(String entry);
}
