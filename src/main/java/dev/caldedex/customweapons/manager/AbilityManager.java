/*
 * Runs weapon abilities for players. use checks the permission, the allowed worlds and a cooldown
 * kept per player and per ability, then plays a sound and hands off to activate, which picks an
 * effect routine by ability id. Each routine reads its damage, radius, range and duration from the
 * abilities config. Most effects either hit at once or start repeating Bukkit tasks that draw
 * particles and deal damage over time. Every routine that damages entities, except the arrow ones,
 * filters targets through canAffect. Stone armor is a timestamp map that incomingDamage reads to
 * halve damage, and clearPlayer drops a player's entries from both maps.
 */
package dev.caldedex.customweapons.manager;

import dev.caldedex.customweapons.CustomWeaponsPlugin;
import com.cryptomorin.xseries.XAttribute;
import com.cryptomorin.xseries.XMaterial;
import com.cryptomorin.xseries.XPotion;
import com.cryptomorin.xseries.XSound;
import com.cryptomorin.xseries.particles.XParticle;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.block.Block;
import org.bukkit.entity.AbstractArrow;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.Team;
import org.bukkit.util.Vector;

public final class AbilityManager {
    private final CustomWeaponsPlugin plugin;
    /**
     * Player UUID to ability id to the epoch millis when that ability becomes usable again.
     * Entries are not pruned one by one; clearPlayer removes a player's whole inner map.
     */
    private final Map<UUID, Map<String, Long>> cooldowns = new HashMap<>();
    /**
     * Player UUID to the epoch millis when stone armor's damage reduction ends.
     */
    private final Map<UUID, Long> stoneArmorUntil = new HashMap<>();

    public AbilityManager(CustomWeaponsPlugin plugin) { this.plugin = plugin; }

    public void use(Player player, String id) {
        // The permission node itself comes from config and defaults to customweapons.use.
        if (!player.hasPermission(plugin.getConfig().getString("settings.ability-permission", "customweapons.use"))) {
            player.sendMessage(message("no-permission", "", ""));
            return;
        }
        List<String> worlds = plugin.getConfig().getStringList("settings.allowed-worlds");
        // An empty allowed-worlds list allows every world.
        if (!worlds.isEmpty() && !worlds.contains(player.getWorld().getName())) {
            player.sendMessage(message("world-disabled", "", ""));
            return;
        }
        String base = "abilities." + id + ".";
        // An id with no cooldown key in the abilities config is ignored without any message and
        // sets no cooldown.
        if (!plugin.configs().abilities().contains(base + "cooldown")) return;

        long now = System.currentTimeMillis();
        Map<String, Long> playerCooldowns = cooldowns.computeIfAbsent(player.getUniqueId(), ignored -> new HashMap<>());
        long ready = playerCooldowns.getOrDefault(id, 0L);
        if (ready > now) {
            // Rounds the time left up to whole seconds. With 1500 ms left, (1500 + 999) / 1000 =
            // 2, and with 1 ms left it gives 1, so the message never shows 0.
            long seconds = (ready - now + 999L) / 1000L;
            player.sendMessage(message("cooldown", "%seconds%", Long.toString(seconds)));
            return;
        }
        // The cooldown is stored before activation, so it applies even when the effect finds no
        // target. The config value is in seconds and defaults to 1.
        playerCooldowns.put(id, now + plugin.configs().abilities().getLong(base + "cooldown", 1L) * 1000L);
        playConfiguredSound(player, id);
        activate(player, id, base);
        player.sendMessage(message("ability-used", "%ability%", plugin.configs().abilities().getString(base + "name", id)));
    }

    private void activate(Player player, String id, String base) {
        double damage = plugin.configs().abilities().getDouble(base + "damage", 5D);
        double radius = plugin.configs().abilities().getDouble(base + "radius", 3D);
        double range = plugin.configs().abilities().getDouble(base + "range", 16D);
        int duration = plugin.configs().abilities().getInt(base + "duration", 3);
        // Several ids share a routine. inferno_slash, frost_wave, ground_rupture and soul_bolt
        // differ only by flags. shockwave and earthquake are identical apart from their config
        // values.
        switch (id) {
            case "inferno_slash" -> travel(player, id, range, damage, radius, false, false);
            case "burning_ground" -> areaOverTime(player, id, damage, radius, duration, true);
            // Only the strength part goes through buff, which also draws flame particles. Haste is
            // applied silently. Both last duration seconds converted to ticks.
            case "infernal_rage" -> { buff(player, "STRENGTH", duration, 1); potion(player, "HASTE", duration * 20, 1); }
            case "frost_wave" -> travel(player, id, range, damage, radius, true, false);
            case "absolute_zero" -> areaOverTime(player, id, damage, radius, duration, false);
            case "frozen_prison" -> frozenPrison(player, id, range, duration, damage);
            case "thunder_strike" -> thunderStrike(player, id, range, damage, radius);
            case "shockwave" -> shockwave(player, id, damage, radius);
            case "storm_mode" -> stormMode(player, duration);
            case "shadow_dash" -> shadowDash(player);
            case "void_mark" -> voidMark(player, id, range, damage, radius, duration);
            case "phase" -> buff(player, "INVISIBILITY", duration, 0);
            case "star_arrow" -> arrow(player, damage, 0D);
            // meteor_rain passes its duration value as the meteor count.
            case "meteor_rain" -> meteorRain(player, id, range, radius, damage, duration);
            case "celestial_barrage" -> barrage(player, damage);
            case "ground_rupture" -> travel(player, id, range, damage, radius, false, false);
            case "earthquake" -> shockwave(player, id, damage, radius);
            case "stone_armor" -> stoneArmor(player, duration);
            case "soul_bolt" -> travel(player, id, range, damage, radius, false, true);
            case "soul_drain" -> soulDrain(player, id, range, damage);
            case "soul_storm" -> areaOverTime(player, id, damage, radius, duration, false);
            default -> { }
        }
    }

    /**
     * Moves a hit point from the eye along the look direction by 0.8 blocks per tick. It stops at
     * range, or at the first entity it damages, so at most one target is hit. For example, range
     * 16 takes 20 ticks to run out.
     */
    private void travel(Player player, String id, double range, double damage, double radius, boolean freeze, boolean soul) {
        Vector direction = player.getEyeLocation().getDirection().normalize();
        // The origin and direction are captured at cast time, so the path does not follow the
        // caster's later movement.
        Location origin = player.getEyeLocation().clone();
        Set<UUID> hit = new HashSet<>();
        new BukkitRunnable() {
            private double distance;
            @Override public void run() {
                if (!player.isOnline() || distance >= range) { cancel(); return; }
                Location point = origin.clone().add(direction.clone().multiply(distance));
                particles(point, particle(id), particleAmount());
                for (Entity entity : point.getWorld().getNearbyEntities(point, radius, radius, radius)) {
                    if (entity instanceof LivingEntity target && canAffect(player, target) && hit.add(target.getUniqueId())) {
                        target.damage(damage, player);
                        // Freezing adds 60 freeze ticks and Slowness III (amplifier 2) for 3
                        // seconds. Math.max keeps any longer freeze that is already applied.
                        if (freeze) { target.setFreezeTicks(Math.max(target.getFreezeTicks(), 60)); potion(target, "SLOWNESS", 60, 2); }
                        if (id.equals("inferno_slash")) target.setFireTicks(Math.max(target.getFireTicks(), 80));
                        if (soul) particles(target.getLocation(), "SOUL", particleAmount() * 2);
                        cancel();
                        return;
                    }
                }
                distance += 0.8D;
            }
        }.runTaskTimer(plugin, 0L, 1L);
    }

    /**
     * Stays centred where the caster stood at cast time. It runs every 10 ticks and draws
     * particles on each run, but damages only when elapsed is a multiple of 20. For duration 3, it
     * runs at elapsed 0, 10, …, 50, deals damage at 0, 20 and 40, and stops at 60. Vertical reach
     * is fixed at 2 blocks.
     */
    private void areaOverTime(Player player, String id, double damage, double radius, int duration, boolean fire) {
        Location center = player.getLocation().clone();
        new BukkitRunnable() {
            private int elapsed;
            @Override public void run() {
                if (!player.isOnline() || elapsed >= duration * 20) { cancel(); return; }
                particles(center, particle(id), particleAmount() * 2);
                if (elapsed % 20 == 0) {
                    for (Entity entity : center.getWorld().getNearbyEntities(center, radius, 2D, radius)) {
                        if (entity instanceof LivingEntity target && canAffect(player, target)) {
                            target.damage(damage, player);
                            // The fire variant adds 40 burn ticks. absolute_zero adds freeze and
                            // Slowness IV (amplifier 3). soul_storm only deals damage.
                            if (fire) target.setFireTicks(Math.max(target.getFireTicks(), 40));
                            else if (id.equals("absolute_zero")) { target.setFreezeTicks(Math.max(target.getFreezeTicks(), 80)); potion(target, "SLOWNESS", 50, 3); }
                        }
                    }
                }
                elapsed += 10;
            }
        }.runTaskTimer(plugin, 0L, 10L);
    }

    /**
     * Damages the aimed target and applies a long freeze and heavy slowness. Then, every 2 ticks,
     * it zeroes horizontal velocity and clamps upward velocity to 0, so the target can only fall.
     * The particle ring stays at the target's starting spot even if the target is moved.
     */
    private void frozenPrison(Player player, String id, double range, int duration, double damage) {
        LivingEntity target = target(player, range);
        if (target == null) { player.sendMessage(WeaponManager.color("&cNo target in range.")); return; }
        target.damage(damage, player); target.setFreezeTicks(Math.max(target.getFreezeTicks(), duration * 20));
        potion(target, "SLOWNESS", duration * 20, 8);
        Location center = target.getLocation().clone();
        new BukkitRunnable() {
            private int ticks;
            @Override public void run() {
                // Ends on the target's death or removal, or when the duration runs out. It does
                // not check whether the caster is online.
                if (!target.isValid() || target.isDead() || ticks >= duration * 20) { cancel(); return; }
                target.setVelocity(new Vector(0D, Math.min(0D, target.getVelocity().getY()), 0D));
                for (int i = 0; i < 3; i++) {
                    // The three points sit 2.1 rad apart and advance 0.22 rad per run, at heights
                    // 0.2, 1.2 and 2.2.
                    double angle = ticks * 0.22D + i * 2.1D;
                    particles(center.clone().add(Math.cos(angle) * 1.2D, i + 0.2D, Math.sin(angle) * 1.2D), particle(id), 2);
                }
                ticks += 2;
            }
        }.runTaskTimer(plugin, 0L, 2L);
    }

    /**
     * Aims at an entity first and falls back to the aimed block or air point. The lightning is
     * visual only; damage comes from damageArea with no knockback.
     */
    private void thunderStrike(Player player, String id, double range, double damage, double radius) {
        LivingEntity entity = target(player, range);
        Location location = entity == null ? blockTarget(player, range) : entity.getLocation();
        location.getWorld().strikeLightningEffect(location);
        particles(location, particle(id), particleAmount() * 2);
        damageArea(player, id, location, radius, damage, 0D);
    }

    private void shockwave(Player player, String id, double damage, double radius) {
        Location location = player.getLocation();
        particles(location, particle(id), particleAmount() * 3);
        damageArea(player, id, location, radius, damage, 1.25D);
    }

    /**
     * Gives Speed II. Every 10 ticks it draws sparks, and when ticks is a multiple of 40 it
     * strikes visual lightning. For duration 3, lightning falls at ticks 0 and 40.
     */
    private void stormMode(Player player, int duration) {
        buff(player, "SPEED", duration, 1);
        new BukkitRunnable() {
            private int ticks;
            @Override public void run() {
                if (!player.isOnline() || ticks >= duration * 20) { cancel(); return; }
                particles(player.getLocation().add(0D, 1D, 0D), "ELECTRIC_SPARK", particleAmount());
                if (ticks % 40 == 0) player.getWorld().strikeLightningEffect(player.getLocation());
                ticks += 10;
            }
        }.runTaskTimer(plugin, 0L, 10L);
    }

    private void shadowDash(Player player) {
        Vector direction = player.getEyeLocation().getDirection().normalize();
        Location before = player.getLocation().clone();
        // multiply changes direction in place before setY reads it, so the vertical speed is
        // max(0.15, 1.085 × original Y). Looking level gives 0.15, and looking up at Y 0.5 gives
        // about 0.54.
        player.setVelocity(direction.multiply(1.55D).setY(Math.max(0.15D, direction.getY() * 0.7D)));
        particles(before, "PORTAL", particleAmount() * 3);
        // A second burst is drawn 5 ticks later at wherever the dash has carried the player.
        Bukkit.getScheduler().runTaskLater(plugin, () -> { if (player.isOnline()) particles(player.getLocation(), "PORTAL", particleAmount() * 3); }, 5L);
    }

    /**
     * Makes the target glow and trails particles every 5 ticks. When the mark expires, it
     * detonates an area around the target with 0.5 knockback.
     */
    private void voidMark(Player player, String id, double range, double damage, double radius, int duration) {
        LivingEntity target = target(player, range);
        if (target == null) { player.sendMessage(WeaponManager.color("&cNo target in range.")); return; }
        target.setGlowing(true);
        new BukkitRunnable() {
            private int ticks;
            @Override public void run() {
                // The detonation only happens if the target is still alive when the mark runs out;
                // the glow is cleared either way.
                if (!target.isValid() || target.isDead() || ticks >= duration * 20) {
                    if (target.isValid() && !target.isDead()) {
                        particles(target.getLocation(), particle(id), particleAmount() * 3);
                        damageArea(player, id, target.getLocation(), radius, damage, 0.5D);
                    }
                    target.setGlowing(false);
                    cancel();
                    return;
                }
                particles(target.getLocation().add(0D, 1D, 0D), particle(id), 4);
                ticks += 5;
            }
        }.runTaskTimer(plugin, 0L, 5L);
    }

    /**
     * Launches at speed 2.8 with the given random spread. setDamage sets the arrow's base damage,
     * and pickup is disallowed so the arrow cannot be collected.
     */
    private void arrow(Player player, double damage, double spread) {
        Vector direction = player.getEyeLocation().getDirection().normalize();
        Arrow arrow = player.getWorld().spawnArrow(player.getEyeLocation(), direction, 2.8F, (float) spread);
        arrow.setShooter(player);
        arrow.setDamage(damage);
        arrow.setPickupStatus(AbstractArrow.PickupStatus.DISALLOWED);
        arrow.setGlowing(true);
    }

    /**
     * The target point is fixed at cast time. There is at least one meteor, and each starts 8
     * ticks after the previous one. Each falls as a particle column from 8 blocks up, in 0.5-block
     * steps over 16 ticks, then damages the area with 0.7 knockback.
     */
    private void meteorRain(Player player, String id, double range, double radius, double damage, int meteors) {
        Location target = blockTarget(player, range);
        for (int index = 0; index < Math.max(1, meteors); index++) {
            final int meteor = index;
            Bukkit.getScheduler().runTaskLater(plugin, () -> {
                double angle = meteor * 2.399D;
                // The first meteor lands on the centre. Later ones land 1 + index % 3 blocks out,
                // so meteors 1, 2 and 3 land at 2, 3 and 1 blocks, while angle 2.399 rad per
                // meteor spreads them around.
                double offset = meteor == 0 ? 0D : 1 + (meteor % 3);
                Location impact = target.clone().add(Math.cos(angle) * offset, 0D, Math.sin(angle) * offset);
                Location sky = impact.clone().add(0D, 8D, 0D);
                new BukkitRunnable() {
                    private int step;
                    @Override public void run() {
                        if (step >= 16) {
                            particles(impact, particle(id), particleAmount() * 2);
                            damageArea(player, id, impact, radius, damage, 0.7D);
                            cancel();
                            return;
                        }
                        particles(sky.clone().subtract(0D, step * 0.5D, 0D), particle(id), 3);
                        step++;
                    }
                }.runTaskTimer(plugin, 0L, 1L);
            }, meteor * 8L);
        }
    }

    private void barrage(Player player, double damage) {
        Vector direction = player.getEyeLocation().getDirection().normalize();
        // The side vector is horizontal and perpendicular to the look direction. The five arrows
        // are offset by −0.22 to +0.22 along it, forming a flat fan.
        Vector side = direction.clone().crossProduct(new Vector(0, 1, 0));
        // When looking straight up or down, the cross product is near zero, so the x axis is used
        // instead of normalizing a zero-length vector.
        if (side.lengthSquared() < 0.001D) side = new Vector(1, 0, 0);
        side.normalize();
        for (int i = -2; i <= 2; i++) {
            Vector dir = direction.clone().add(side.clone().multiply(i * 0.11D)).normalize();
            Arrow arrow = player.getWorld().spawnArrow(player.getEyeLocation(), dir, 2.6F, 0.5F);
            arrow.setShooter(player);
            arrow.setDamage(damage);
            arrow.setPickupStatus(AbstractArrow.PickupStatus.DISALLOWED);
            arrow.setGlowing(true);
        }
    }

    private void stoneArmor(Player player, int duration) {
        // Expiry is kept both as a timestamp and as a scheduled removal. incomingDamage trusts
        // only the timestamp. The removal drops only its own cast's entry, not a later recast's.
        long until = System.currentTimeMillis() + duration * 1000L;
        stoneArmorUntil.put(player.getUniqueId(), until);
        particles(player.getLocation(), "BLOCK", particleAmount() * 2);
        Bukkit.getScheduler().runTaskLater(plugin, () -> stoneArmorUntil.remove(player.getUniqueId(), until), duration * 20L);
    }

    private void soulDrain(Player player, String id, double range, double damage) {
        LivingEntity target = target(player, range);
        if (target == null) { player.sendMessage(WeaponManager.color("&cNo target in range.")); return; }
        target.damage(damage, player);
        // Reads the caster's max health through XAttribute and falls back to 20 if the attribute
        // cannot be resolved.
        double max = XAttribute.of("max_health").map(attribute -> player.getAttribute(attribute.get())).map(AttributeInstance::getValue).orElse(20D);
        // Heals half the damage, capped at 6 and at max health. Damage 10 heals 5, and damage 20
        // heals 6.
        player.setHealth(Math.min(max, player.getHealth() + Math.min(6D, damage * 0.5D)));
        particles(target.getLocation(), particle(id), particleAmount() * 2);
        particles(player.getLocation(), "SOUL", particleAmount());
    }

    /**
     * Queries a cube with half-size radius around the location. Knockback points away from the
     * centre, with Y forced to 0.35 before normalizing. A target 3 blocks east gets (3, 0.35, 0)
     * normalized and multiplied by the knockback value. A target sitting exactly on the centre is
     * not pushed.
     */
    private void damageArea(Player player, String id, Location location, double radius, double damage, double knockback) {
        for (Entity entity : location.getWorld().getNearbyEntities(location, radius, radius, radius)) {
            if (entity instanceof LivingEntity target && canAffect(player, target)) {
                target.damage(damage, player);
                if (knockback > 0D) {
                    Vector push = target.getLocation().toVector().subtract(location.toVector()).setY(0.35D);
                    if (push.lengthSquared() > 0.001D) target.setVelocity(push.normalize().multiply(knockback));
                }
                if (id.equals("absolute_zero")) { target.setFreezeTicks(Math.max(target.getFreezeTicks(), 80)); potion(target, "SLOWNESS", 60, 3); }
            }
        }
    }

    /**
     * Excludes the caster and any dead or invalid entity. When friendly fire is off, it also
     * excludes players on the caster's team on the caster's scoreboard. Players without a team are
     * still affected.
     */
    private boolean canAffect(Player player, LivingEntity entity) {
        if (entity.equals(player) || entity.isDead() || !entity.isValid()) return false;
        if (entity instanceof Player other && !plugin.getConfig().getBoolean("settings.friendly-fire", true)) {
            Team own = player.getScoreboard().getEntryTeam(player.getName());
            Team theirs = player.getScoreboard().getEntryTeam(other.getName());
            if (own != null && own.equals(theirs)) return false;
        }
        return true;
    }

    // Nearest affectable entity lying close to the player's line of sight within range.
    private LivingEntity target(Player player, double range) {
        Location eye = player.getEyeLocation();
        Vector direction = eye.getDirection().normalize();
        LivingEntity best = null; double bestDistance = range + 1D;
        for (Entity entity : player.getNearbyEntities(range, range, range)) {
            if (!(entity instanceof LivingEntity target) || !canAffect(player, target)) continue;
            Vector fromEye = target.getBoundingBox().getCenter().subtract(eye.toVector());
            // The dot product is the distance along the look axis. Entities behind the eye, or
            // beyond range at the corners of the cube query, are skipped.
            double distance = fromEye.dot(direction);
            if (distance < 0D || distance > range) continue;
            // fromEye is changed in place here; this is only safe because the dot product was
            // already taken. The result is the perpendicular distance from the sight line.
            double radial = fromEye.subtract(direction.clone().multiply(distance)).length();
            // The allowed miss grows with distance: 0.9 at the eye and 1.15 at 10 blocks. Among
            // matches, the one closest along the axis wins.
            if (radial <= 0.9D + distance * 0.025D && distance < bestDistance) { best = target; bestDistance = distance; }
        }
        return best;
    }

    private Location blockTarget(Player player, double range) {
        // Traces up to ceil(range) blocks. On a hit it returns the block's centre; otherwise it
        // returns the point at range along the look direction.
        Block block = player.getTargetBlockExact((int) Math.ceil(range));
        return block == null ? player.getEyeLocation().add(player.getEyeLocation().getDirection().multiply(range)) : block.getLocation().add(0.5D, 0.5D, 0.5D);
    }

    private void buff(Player player, String type, int duration, int amplifier) {
        // Converts seconds to ticks and picks particles by effect name through particleFor.
        potion(player, type, duration * 20, amplifier);
        particles(player.getLocation().add(0D, 1D, 0D), particleFor(type), particleAmount() * 2);
    }

    private void potion(LivingEntity entity, String type, int ticks, int amplifier) {
        // An unknown effect name applies nothing.
        XPotion.matchXPotion(type).map(potion -> potion.buildPotionEffect(ticks, amplifier)).ifPresent(entity::addPotionEffect);
    }

    /**
     * An unknown particle name draws nothing, and amount is raised to at least 1. BLOCK particles
     * need block data, so deepslate is used for them.
     */
    private void particles(Location location, String type, int amount) {
        XParticle.of(type).ifPresent(particle -> {
            int sent = Math.max(1, amount);
            if (type.equalsIgnoreCase("BLOCK")) {
                XMaterial.matchXMaterial("DEEPSLATE").map(XMaterial::parseMaterial)
                        .ifPresent(material -> location.getWorld().spawnParticle(particle.get(), location, sent, 0.25D, 0.25D, 0.25D, 0.02D, Bukkit.createBlockData(material)));
            } else location.getWorld().spawnParticle(particle.get(), location, sent, 0.25D, 0.25D, 0.25D, 0.02D);
        });
    }

    /**
     * Clamps the configured count to 1..100, with a default of 12.
     */
    private int particleAmount() { return Math.max(1, Math.min(100, plugin.getConfig().getInt("settings.particle-count", 12))); }

    private String particle(String id) { return plugin.configs().abilities().getString("abilities." + id + ".particles", "END_ROD"); }

    /**
     * Any effect not listed here falls back to BLOCK particles.
     */
    private String particleFor(String effect) { return switch (effect) { case "STRENGTH" -> "FLAME"; case "SPEED" -> "ELECTRIC_SPARK"; case "INVISIBILITY" -> "PORTAL"; default -> "BLOCK"; }; }

    private void playConfiguredSound(Player player, String id) {
        // Volume comes from the main config and pitch is fixed at 1. An unknown sound name plays
        // nothing.
        double volume = plugin.getConfig().getDouble("settings.sound-volume", 1D);
        XSound.matchXSound(plugin.configs().abilities().getString("abilities." + id + ".sound", "ENTITY_PLAYER_LEVELUP"))
                .ifPresent(sound -> sound.play(player, (float) volume, 1F));
    }

    /**
     * Prepends the prefix, replaces one placeholder, then translates & colour codes. Callers with
     * nothing to substitute pass "" for both placeholder and value, which leaves the text
     * unchanged. A missing key yields a visible "Missing message" line.
     */
    public String message(String key, String placeholder, String value) {
        return ChatColor.translateAlternateColorCodes('&',
                plugin.configs().messages().getString("prefix", "") +
                plugin.configs().messages().getString("messages." + key, "&cMissing message: " + key).replace(placeholder, value));
    }

    /**
     * Halves damage while stone armor is active, so 8 becomes 4. An expired entry is removed here
     * on first read.
     */
    public double incomingDamage(Player player, double damage) {
        Long until = stoneArmorUntil.get(player.getUniqueId());
        if (until == null) return damage;
        if (until <= System.currentTimeMillis()) { stoneArmorUntil.remove(player.getUniqueId()); return damage; }
        return damage * 0.5D;
    }

    /**
     * Only the stored maps are cleared. Tasks that are already scheduled keep running.
     */
    public void clearPlayer(Player player) { cooldowns.remove(player.getUniqueId()); stoneArmorUntil.remove(player.getUniqueId()); }
}
