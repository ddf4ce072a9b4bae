// Stand-in of the server console: loads the plugin jar, then turns typed lines into commands, clicks, damage and ticks.
package stub;

import java.io.*;
import java.util.*;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;

public final class Console {
    private final FakeServer server;
    public Console(FakeServer server) { this.server = server; }

    /** Usage: Console <plugin jar>; reads lines until "stop" or the end of input, then disables the plugin. */
    public static void main(String[] args) throws Exception {
        FakeServer server = new FakeServer(new File("."), System.out);
        server.enable(new File(args[0]));
        Console console = new Console(server);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            try { console.run(line); } catch (RuntimeException e) { System.out.println(e); }
        }
        server.disable();
        System.out.println("pending tasks: " + server.tasks.size());
    }

    /** One typed line; any line that starts with none of these words is a console command. */
    public void run(String line) {
        String[] w = line.trim().split(" +");
        switch (w[0]) {
            case "join" -> server.join(w[1], w.length > 2 && w[2].equals("op"));
            case "quit" -> server.quit(player(w[1]));
            case "as" -> server.dispatch(player(w[1]), rest(line));
            case "tab" -> server.log("completions: " + server.tabComplete(player(w[1]), rest(line)));
            case "hold" -> player(w[1]).setHeldItemSlot(Integer.parseInt(w[2]));
            case "click" -> click(player(w[1]), w[2].equals("right"), w.length > 3 && w[3].equals("sneak"));
            case "hurt" -> player(w[1]).damage(Double.parseDouble(w[2]), null);
            case "spawn" -> server.log("spawned " + server.spawnZombie(Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3])));
            case "tick" -> server.tick(w.length > 1 ? Integer.parseInt(w[1]) : 1);
            case "inv" -> { FakePlayer p = player(w[1]); for (int i = 0; i < p.getSize(); i++) if (p.getItem(i) != null) server.log("slot " + i + ": " + FakePlayer.describe(p.getItem(i))); }
            case "entities" -> server.world.entities.forEach(e -> server.log(e.toString()));
            case "recipes" -> server.recipes.forEach((key, r) -> server.log(key + " " + Arrays.toString(r.getShape()) + " " + r.getIngredientMap() + " -> " + FakePlayer.describe(r.getResult())));
            default -> server.dispatch(server.console, line);
        }
    }

    /** The main hand holds the held slot's item; a right-click also fires the server's off-hand copy, with an empty hand. */
    public void click(FakePlayer player, boolean right, boolean sneak) {
        player.setSneaking(sneak);
        server.callEvent(new PlayerInteractEvent(player, right ? Action.RIGHT_CLICK_AIR : Action.LEFT_CLICK_AIR, player.getItem(player.getHeldItemSlot()), EquipmentSlot.HAND));
        if (right) server.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, null, EquipmentSlot.OFF_HAND));
        player.setSneaking(false);
    }
    private FakePlayer player(String name) { return Objects.requireNonNull(server.getPlayerExact(name), name + " is not online"); }
    /** The line after its first two words, trailing spaces kept for tab completion. */
    private static String rest(String line) { String[] parts = line.stripLeading().split(" +", 3); return parts.length > 2 ? parts[2] : ""; }
}
