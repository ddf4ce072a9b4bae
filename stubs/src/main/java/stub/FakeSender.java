// Stand-in of the server's command senders: the console, and the base of every entity.
package stub;

import java.util.*;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class FakeSender implements CommandSender {
    final FakeServer server;
    /** What this sender was sent, colour codes stripped. */
    public final List<String> messages = new ArrayList<>();
    private final String name;
    FakeSender(FakeServer server, String name) { this.server = server; this.name = name; }
    public void sendMessage(String message) { String plain = ChatColor.stripColor(message); messages.add(plain); server.log(name + " <- " + plain); }
    public String getName() { return name; }
    /** The console has every permission. */
    public boolean hasPermission(String permission) { return true; }
}
