// Stand-in of the server's entities: the base, living mobs, arrows, dropped items and lightning.
package stub;

import java.util.*;
import org.bukkit.*;
import org.bukkit.attribute.*;
import org.bukkit.block.Block;
import org.bukkit.entity.*;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.projectiles.ProjectileSource;
import org.bukkit.util.BoundingBox;
import org.bukkit.util.Vector;

public class FakeEntity extends FakeSender implements Entity {
    final String type;
    private final UUID id;
    final Location location;
    private final double width, height;
    private Vector velocity = new Vector(0, 0, 0);
    private boolean glowing, removed;
    private int fireTicks, freezeTicks;

    FakeEntity(FakeServer server, String type, String name, UUID id, Location location, double width, double height) {
        super(server, name); this.type = type; this.id = id; this.location = location; this.width = width; this.height = height;
    }
    public UUID getUniqueId() { return id; }
    public Location getLocation() { return location.clone(); }
    public World getWorld() { return location.getWorld(); }
    public Vector getVelocity() { return velocity.clone(); }
    public void setVelocity(Vector velocity) { this.velocity = velocity.clone(); }
    public boolean isValid() { return !removed && !isDead(); }
    /**
     * Stays false after remove(); Bukkit reports a removed entity as dead.
     */
    public boolean isDead() { return false; }
    public boolean isGlowing() { return glowing; }
    public void setGlowing(boolean flag) { glowing = flag; }
    public List<Entity> getNearbyEntities(double x, double y, double z) { List<Entity> list = new ArrayList<>(getWorld().getNearbyEntities(location, x, y, z)); list.remove(this); return list; }
    public BoundingBox getBoundingBox() { double x = location.getX(), y = location.getY(), z = location.getZ(), r = width / 2; return new BoundingBox(x - r, y, z - r, x + r, y + height, z + r); }
    public int getFireTicks() { return fireTicks; }
    public void setFireTicks(int ticks) { fireTicks = ticks; }
    public int getFreezeTicks() { return freezeTicks; }
    public void setFreezeTicks(int ticks) { freezeTicks = ticks; }
    public boolean hasPermission(String permission) { return false; }
    public void remove() { removed = true; server.world.entities.remove(this); }
    public String toString() { return type + ' ' + getName() + ' ' + location + " fire=" + fireTicks + " freeze=" + freezeTicks + " glowing=" + glowing + " velocity=" + velocity; }

    public static class Living extends FakeEntity implements LivingEntity {
        private final double eyeHeight;
        private double health = 20D;
        private final List<PotionEffect> effects = new ArrayList<>();
        Living(FakeServer server, String type, String name, UUID id, Location location, double height, double eyeHeight) { super(server, type, name, id, location, 0.6, height); this.eyeHeight = eyeHeight; }
        public Location getEyeLocation() { return getLocation().add(0D, eyeHeight, 0D); }
        /** Listeners may change the damage through EntityDamageEvent; health 0 kills. */
        public void damage(double amount, Entity source) {
            // No cancellation is checked and the source is not used; Bukkit skips cancelled damage
            // and fires EntityDamageByEntityEvent when a source is given.
            EntityDamageEvent event = new EntityDamageEvent(this, amount);
            server.callEvent(event);
            health = Math.max(0D, health - event.getDamage());
            server.log(getName() + " took " + event.getDamage() + " damage, health " + health);
            // No death event fires here, and a dead player leaves the world at once; Bukkit fires
            // EntityDeathEvent or PlayerDeathEvent and keeps a player until respawn.
            if (health == 0D) remove();
        }
        public boolean isDead() { return health <= 0D; }
        public double getHealth() { return health; }
        public void setHealth(double health) { if (health < 0D || health > 20D) throw new IllegalArgumentException("Health " + health); this.health = health; }
        /**
         * Every attribute reads a fixed 20 here; Bukkit gives each attribute the entity's own
         * value, or null if the entity lacks it.
         */
        public AttributeInstance getAttribute(Attribute attribute) { return () -> 20D; }
        public boolean addPotionEffect(PotionEffect effect) { effects.removeIf(e -> e.getType() == effect.getType()); return effects.add(effect); }
        public Collection<PotionEffect> getActivePotionEffects() { return List.copyOf(effects); }
        /** The ground is solid up to y = 64; the look is followed in small steps. */
        public Block getTargetBlockExact(int maxDistance) {
            Location eye = getEyeLocation();
            Vector step = eye.getDirection().multiply(0.05D);
            for (double d = 0D; d <= maxDistance; d += 0.05D, eye.add(step)) {
                if (eye.getY() < 65D) { Location block = new Location(getWorld(), Math.floor(eye.getX()), Math.floor(eye.getY()), Math.floor(eye.getZ())); return block::clone; }
            }
            return null;
        }
        public String toString() { return super.toString() + " health=" + health + " effects=" + effects; }
    }

    static final class FakeArrow extends FakeEntity implements Arrow {
        private double damage = 2D;
        private ProjectileSource shooter;
        private PickupStatus pickupStatus = PickupStatus.ALLOWED;
        FakeArrow(FakeServer server, Location location) { super(server, "ARROW", "Arrow", UUID.randomUUID(), location, 0.5, 0.5); }
        public double getDamage() { return damage; }
        public void setDamage(double damage) { this.damage = damage; }
        public PickupStatus getPickupStatus() { return pickupStatus; }
        public void setPickupStatus(PickupStatus status) { pickupStatus = status; }
        public ProjectileSource getShooter() { return shooter; }
        public void setShooter(ProjectileSource source) { shooter = source; }
        public String toString() { return super.toString() + " damage=" + damage + " shooter=" + (shooter instanceof Entity e ? e.getName() : null) + " pickup=" + pickupStatus; }
    }

    static final class FakeItem extends FakeEntity implements Item {
        private final ItemStack stack;
        FakeItem(FakeServer server, Location location, ItemStack stack) { super(server, "ITEM", "Item", UUID.randomUUID(), location, 0.25, 0.25); this.stack = stack; }
        public ItemStack getItemStack() { return stack; }
        public String toString() { return super.toString() + " item=" + FakePlayer.describe(stack); }
    }

    static final class Bolt extends FakeEntity implements LightningStrike {
        Bolt(FakeServer server, Location location) { super(server, "LIGHTNING", "Lightning", UUID.randomUUID(), location, 0, 0); }
    }
}
