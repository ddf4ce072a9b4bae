// Stand-in of the server's main scoreboard, shared by every player: teams and their entries.
package stub;

import java.util.*;
import org.bukkit.scoreboard.*;

public final class FakeScoreboard implements Scoreboard {
    private final Map<String, Team> teams = new LinkedHashMap<>();
    public Team registerNewTeam(String name) {
        if (teams.containsKey(name)) throw new IllegalArgumentException("Team name '" + name + "' is already in use");
        Set<String> entries = new HashSet<>();
        Team team = new Team() {
            public String getName() { return name; }
            // The entry stays in any other team; Bukkit moves it out first.
            public void addEntry(String entry) { entries.add(entry); }
            public boolean hasEntry(String entry) { return entries.contains(entry); }
        };
        teams.put(name, team); return team;
    }
    public Team getEntryTeam(String entry) { return teams.values().stream().filter(t -> t.hasEntry(entry)).findFirst().orElse(null); }
}
