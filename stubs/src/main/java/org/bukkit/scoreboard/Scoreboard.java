// Bukkit API stand-in.
package org.bukkit.scoreboard;

public interface Scoreboard {
    Team registerNewTeam(String name);
    Team getEntryTeam(String entry);
}
