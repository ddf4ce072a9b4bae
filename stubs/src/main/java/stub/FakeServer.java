// Stand-in of the Minecraft server: one flat world, its players and mobs, the tick scheduler, events, commands and recipes.
package stub;

import java.io.*;
import java.lang.reflect.Method;
import java.util.*;
import org.bukkit.*;
import org.bukkit.block.data.BlockData;
import org.bukkit.command.*;
import org.bukkit.event.*;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.*;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.*;
import org.bukkit.scheduler.*;

public final class FakeServer implements Server, PluginManager, BukkitScheduler {
    public final List<String> log = new ArrayList<>();
    public final Map<NamespacedKey, ShapedRecipe> recipes = new LinkedHashMap<>();
    public final FakeWorld world = new FakeWorld(this);
    public final FakeScoreboard scoreboard = new FakeScoreboard();
    public final FakeSender console = new FakeSender(this, "CONSOLE");
    public final List<Task> tasks = new ArrayList<>();
    final List<JavaPlugin> plugins = new ArrayList<>();
    private final Map<Method, Listener> handlers = new LinkedHashMap<>();
    private final JavaPluginLoader loader;
    private final PrintStream out;
    private long currentTick;

    /** Data folders go under root/plugins; a null out prints nothing. */
    public FakeServer(File root, PrintStream out) { this.out = out; loader = new JavaPluginLoader(new File(root, "plugins")); Bukkit.setServer(this); }
    void log(String line) { log.add(line); if (out != null) out.println(line); }

    public JavaPlugin enable(File jar) throws Exception { JavaPlugin plugin = (JavaPlugin) loader.loadPlugin(jar); plugins.add(plugin); log("Enabling " + plugin.getName()); loader.enablePlugin(plugin); return plugin; }
    public void disable() { plugins.forEach(plugin -> { log("Disabling " + plugin.getName()); loader.disablePlugin(plugin); }); plugins.clear(); }
    /** A name that joins again gets the same UUID, as in offline mode. */
    public FakePlayer join(String name, boolean op) {
        FakePlayer player = new FakePlayer(this, name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()), new Location(world, 0.5, 65, 0.5), op);
        world.entities.add(player); log(name + " joined"); return player;
    }
    public void quit(FakePlayer player) { callEvent(new PlayerQuitEvent(player)); player.online = false; player.remove(); log(player.getName() + " left"); }
    public FakeEntity.Living spawnZombie(double x, double y, double z) {
        FakeEntity.Living zombie = new FakeEntity.Living(this, "ZOMBIE", "Zombie", UUID.randomUUID(), new Location(world, x, y, z), 1.95, 1.74);
        world.entities.add(zombie); return zombie;
    }
    /** Operators have every permission, others what plugin.yml grants by default. */
    boolean permitted(String name, boolean op) {
        for (JavaPlugin plugin : plugins) for (Permission p : plugin.getDescription().getPermissions()) if (p.getName().equals(name)) return p.getDefault().getValue(op);
        return op;
    }

    public boolean dispatch(CommandSender sender, String line) {
        String[] parts = line.trim().split(" +");
        PluginCommand command = command(parts[0]);
        if (command != null) return command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        sender.sendMessage("Unknown command."); return false;
    }
    /** The last argument is the one being typed; a trailing space starts an empty one. */
    public List<String> tabComplete(CommandSender sender, String line) {
        String[] parts = line.split(" ", -1);
        PluginCommand command = command(parts[0]);
        return command == null ? List.of() : command.tabComplete(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
    }
    /**
     * Only plugin.yml names match; aliases and the plugin:name form, which Bukkit accepts, are not
     * looked up.
     */
    private PluginCommand command(String label) { return plugins.stream().map(p -> p.getCommand(label)).filter(Objects::nonNull).findFirst().orElse(null); }

    public String getVersion() { return "stand-in (MC: 1.21.1)"; }
    public List<FakePlayer> getOnlinePlayers() { return world.entities.stream().filter(e -> e instanceof FakePlayer).map(e -> (FakePlayer) e).toList(); }
    public FakePlayer getPlayerExact(String name) { return getOnlinePlayers().stream().filter(p -> p.getName().equalsIgnoreCase(name)).findFirst().orElse(null); }
    public FakePlayer getPlayer(UUID id) { return getOnlinePlayers().stream().filter(p -> p.getUniqueId().equals(id)).findFirst().orElse(null); }
    public PluginManager getPluginManager() { return this; }
    public BukkitScheduler getScheduler() { return this; }
    /**
     * A recipe that is not shaped throws ClassCastException here; Bukkit takes every recipe type.
     */
    public boolean addRecipe(Recipe recipe) { ShapedRecipe shaped = (ShapedRecipe) recipe; return recipes.putIfAbsent(shaped.getKey(), shaped) == null; }
    public boolean removeRecipe(NamespacedKey key) { return recipes.remove(key) != null; }
    public BlockData createBlockData(Material material) { return () -> material; }

    /**
     * Keyed by method, so a second listener of one class replaces the first, and only public
     * handlers are found; Bukkit keeps both and also finds non-public ones.
     */
    public void registerEvents(Listener listener, Plugin plugin) { for (Method m : listener.getClass().getMethods()) if (m.isAnnotationPresent(EventHandler.class)) handlers.put(m, listener); }
    /** A listener's failure is thrown on, so that a test sees it. */
    public void callEvent(Event event) {
        // Bukkit sorts handlers by priority and skips cancelled events for ignoreCancelled; here
        // neither is read and handlers run in registration order.
        handlers.forEach((method, listener) -> {
            try { if (method.getParameterTypes()[0].isInstance(event)) method.invoke(listener, event); } catch (ReflectiveOperationException e) { throw new IllegalStateException(e.getCause()); }
        });
    }

    public final class Task implements BukkitTask {
        final Plugin owner; final Runnable runnable; final long period; long next; boolean cancelled;
        Task(Plugin owner, Runnable runnable, long delay, long period) { this.owner = owner; this.runnable = runnable; this.period = period; next = currentTick + Math.max(1L, delay); tasks.add(this); }
        public boolean isCancelled() { return cancelled; }
        public void cancel() { cancelled = true; }
    }
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) { return new Task(plugin, task, delay, 0L); }
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) { return new Task(plugin, task, delay, Math.max(1L, period)); }
    public void cancelTasks(Plugin plugin) { tasks.stream().filter(task -> task.owner == plugin).forEach(Task::cancel); tasks.removeIf(Task::isCancelled); }
    /** Runs each due task, a tick at a time; a one-shot task ends after its run. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++, tasks.removeIf(Task::isCancelled)) {
            currentTick++;
            for (Task task : List.copyOf(tasks)) {
                if (task.cancelled || task.next > currentTick) continue;
                if (task.period == 0L) task.cancelled = true; else task.next += task.period;
                task.runnable.run();
            }
        }
    }
}
