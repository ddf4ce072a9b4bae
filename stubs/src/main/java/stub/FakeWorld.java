// Stand-in of the server's one flat world, "world": entities, lightning, arrows, dropped items and particles.
package stub;

import java.util.*;
import org.bukkit.*;
import org.bukkit.entity.*;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.BoundingBox;
import org.bukkit.util.Vector;

/**
 * Keeps spawned arrows and drops in one list that box searches scan, logging effects.
 */
public final class FakeWorld implements World {
    private final FakeServer server;
    public final List<FakeEntity> entities = new ArrayList<>();
    FakeWorld(FakeServer server) { this.server = server; }
    public String getName() { return "world"; }
    /** Every entity whose box meets the box of half-sizes x, y, z around the location. */
    public Collection<Entity> getNearbyEntities(Location location, double x, double y, double z) {
        BoundingBox box = new BoundingBox(location.getX() - x, location.getY() - y, location.getZ() - z, location.getX() + x, location.getY() + y, location.getZ() + z);
        return new ArrayList<>(entities.stream().filter(e -> e.getBoundingBox().overlaps(box)).toList());
    }
    public LightningStrike strikeLightningEffect(Location location) { server.log("lightning at " + location); return new FakeEntity.Bolt(server, location.clone()); }
    /**
     * Spread is ignored, unlike Bukkit, which randomises direction by it.
     */
    public Arrow spawnArrow(Location location, Vector direction, float speed, float spread) {
        FakeEntity.FakeArrow arrow = new FakeEntity.FakeArrow(server, location.clone());
        arrow.setVelocity(direction.clone().normalize().multiply(speed));
        entities.add(arrow); return arrow;
    }
    public Item dropItemNaturally(Location location, ItemStack item) {
        FakeEntity.FakeItem drop = new FakeEntity.FakeItem(server, location.clone(), item);
        entities.add(drop); server.log("dropped " + FakePlayer.describe(item) + " at " + location); return drop;
    }
    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra) { spawnParticle(particle, location, count, offsetX, offsetY, offsetZ, extra, null); }
    /**
     * Only logs, unlike Bukkit, which shows particles to players.
     */
    public <T> void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra, T data) {
        server.log("particle " + particle + " x" + count + " at " + location);
    }
}
