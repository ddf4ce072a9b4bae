/*
 * Boots the plugin from target/classes on a FakeServer before each test and drives it with console
 * lines such as give, click, tick, hurt, quit and join. Each test then checks the messages senders
 * got, entity health, effects and velocity, the registered recipes and the server log. Tests that
 * change settings edit the plugin's yml files and then run customweapons reload or restart the
 * server on the same root. Delayed effects and cooldowns are checked by advancing ticks with the
 * tick line, not by waiting.
 */
package dev.caldedex.customweapons;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.entity.Arrow;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stub.*;

/**
 * Drives the plugin through the stand-in server's console lines. Steve, an operator, stands at
 * (0.5, 65, 0.5) facing +z.
 */
class CustomWeaponsTest {
    /**
     * PREFIX has no colour codes although the default prefix in messages.yml carries them, so
     * sender messages are compared as plain text.
     */
    static final String PREFIX = "[CustomWeapons] ", UNKNOWN = PREFIX + "Unknown weapon. Try /customweapons list.", DENIED = PREFIX + "You do not have permission.";
    /**
     * JUnit gives each test method a new folder, so every test starts from freshly written config
     * files.
     */
    @TempDir File root;
    FakeServer server; Console console; FakePlayer steve; File data;

    @BeforeEach void enable() throws Exception { start(); steve = server.join("Steve", true); }
    /**
     * Also called after server.disable() to restart on the same root, so edited files outlive the
     * restart; console and data are rebound to the new server each time.
     */
    void start() throws Exception { server = new FakeServer(root, null); server.enable(new File("target/classes")); console = new Console(server); data = new File(root, "plugins/CustomWeapons"); }
    void run(String... lines) { for (String line : lines) console.run(line); }
    /**
     * Throws IndexOutOfBoundsException for a sender with no messages, since it reads index size
     * minus one.
     */
    static String last(FakeSender sender) { return sender.messages.get(sender.messages.size() - 1); }
    /**
     * A plain text replace: if the from text is absent the file is written back unchanged, so a
     * mistyped edit leaves the test running on defaults instead of failing here.
     */
    void edit(String file, String from, String to) throws Exception { File f = new File(data, file); Files.writeString(f.toPath(), Files.readString(f.toPath()).replace(from, to)); }
    /**
     * Spawns the zombie on the line Steve faces; z 3.5 puts it three blocks ahead of him.
     */
    FakeEntity.Living armed(String weapon, double z) { run("customweapons give Steve " + weapon); return server.spawnZombie(0.5, 65, z); }
    /**
     * Effect names keep the order getActivePotionEffects gives, and the list assertions compare in
     * that order.
     */
    static List<String> effects(FakeEntity.Living entity) { return entity.getActivePotionEffects().stream().map(e -> e.getType().getName()).toList(); }

    @Test void enableWritesConfigsAndKeepsEditedOnes() throws Exception {
        for (String f : List.of("config.yml", "weapons.yml", "abilities.yml", "messages.yml")) assertTrue(new File(data, f).isFile(), f);
        // Seven recipes come from the default weapons.yml, one for each weapon in the list.
        assertEquals(7, server.recipes.size());
        edit("messages.yml", "prefix: '&8[&6CustomWeapons&8] &r'", "prefix: '[CW] '");
        // After the restart the edited prefix is used, so the plugin keeps an edited file instead
        // of writing its default over it; info with no name gives the unknown-weapon reply.
        server.disable(); start(); run("customweapons info");
        assertEquals("[CW] Unknown weapon. Try /customweapons list.", last(server.console));
    }

    @Test void usageListAndInfo() {
        run("customweapons", "customweapons foo", "customweapons list", "customweapons info FROST_REAPER", "customweapons info sword");
        // A bare command and an unknown subcommand both answer with the usage line; the list
        // heading then comes third.
        assertEquals(List.of("/customweapons <give|list|info|reload>", "/customweapons <give|list|info|reload>", "Legendary Weapons:", "- inferno_blade"), server.console.messages.subList(0, 4));
        // The list fills indices 3 to 9 and ends with soul_staff; the upper-case FROST_REAPER
        // still matches, giving the title and its three abilities with cooldowns, while the
        // partial name sword is unknown.
        assertEquals(List.of("- soul_staff", "Frost Reaper", "- Frost Wave (8s)", "- Absolute Zero (20s)", "- Frozen Prison (18s)", UNKNOWN), server.console.messages.subList(9, 15));
    }

    @Test void giveHandsOutTheTaggedWeapon() {
        // The lower-case name still reaches Steve, as the console reply shows, so player lookup
        // here ignores case.
        run("customweapons give steve inferno_blade");
        ItemMeta meta = steve.getItem(0).getItemMeta();
        assertEquals("NETHERITE_SWORD", steve.getItem(0).getType().name()); assertEquals(10101, meta.getCustomModelData());
        // Lore index 4 holds the first ability line, in its colour codes, with the cooldown in
        // brackets.
        assertEquals("\u00a7cInferno Blade", meta.getDisplayName()); assertEquals("\u00a7c\u2022 Inferno Slash \u00a78(8s)", meta.getLore().get(4));
        assertEquals("customweapons:weapon_id", meta.getPersistentDataContainer().getKeys().iterator().next().toString());
        assertEquals(PREFIX + "You received Inferno Blade.", last(steve)); assertEquals(PREFIX + "Gave Inferno Blade to Steve.", last(server.console));
    }

    @Test void giveAndReloadErrorsAndFullInventory() {
        FakePlayer alex = server.join("Alex", false);
        // Alex, joined without operator status, is refused both give and reload; then the console
        // tries give without a weapon, for an offline player and with an unknown weapon.
        run("as Alex customweapons give Alex soul_staff", "as Alex customweapons reload", "customweapons give Steve", "customweapons give Bob soul_staff", "customweapons give Steve staff");
        assertEquals(List.of(DENIED, DENIED), alex.messages);
        // Only the missing-argument reply comes without the prefix.
        assertEquals(List.of("Usage: /customweapons give <player> <weapon>", PREFIX + "That player is not online.", UNKNOWN), server.console.messages);
        // More gives than the inventory can hold, so the overflow is dropped as an item, which the
        // server log records.
        for (int i = 0; i < 37; i++) run("customweapons give Steve soul_staff");
        assertTrue(server.log.stream().anyMatch(l -> l.startsWith("dropped BLAZE_ROD \"Soul Staff\"")));
    }

    @Test void reloadReadsFilesAgainAndRebuildsRecipes() throws Exception {
        // Reload must read both files again: the renamed ability shows in info and turning recipes
        // off removes the ones already registered.
        edit("abilities.yml", "name: Frost Wave", "name: Cold Wave"); edit("config.yml", "recipes-enabled: true", "recipes-enabled: false");
        run("customweapons reload", "customweapons info frost_reaper");
        // Index 2 is the first ability line, after the reload notice and the weapon title.
        assertEquals(PREFIX + "Configuration reloaded.", server.console.messages.get(0)); assertEquals("- Cold Wave (8s)", server.console.messages.get(2));
        assertTrue(server.recipes.isEmpty());
    }

    @Test void tabCompletion() {
        assertEquals(List.of("give", "list", "info", "reload"), server.tabComplete(steve, "customweapons "));
        // Online player names complete from a lower-case prefix.
        assertEquals(List.of("Steve"), server.tabComplete(steve, "customweapons give st"));
        // Weapon ids also complete from an upper-case prefix, and the third give argument
        // completes weapon ids too.
        assertEquals(List.of("soul_staff"), server.tabComplete(steve, "customweapons info SO"));
        assertEquals(List.of("void_dagger"), server.tabComplete(steve, "customweapons give Steve v"));
    }

    @Test void recipesFromWeaponsYmlAndBadOnesDropped() throws Exception {
        // Relies on server.recipes giving the inferno recipe first.
        var recipe = server.recipes.values().iterator().next();
        assertEquals(List.of(" B ", " B ", " R "), List.of(recipe.getShape())); assertEquals("\u00a7cInferno Blade", recipe.getResult().getItemMeta().getDisplayName());
        assertEquals("{B=ItemStack{BLAZE_POWDER x 1}, R=ItemStack{BLAZE_ROD x 1}}", recipe.getIngredientMap().toString());
        // One edit names an unknown material, the other makes an ingredient key two characters
        // long; after reload each broken recipe is dropped on its own, 7 less 2 leaving 5, and no
        // inferno or void key remains.
        edit("weapons.yml", "B: BLAZE_POWDER", "B: NO_SUCH_THING"); edit("weapons.yml", "E: ENDER_PEARL", "EE: ENDER_PEARL");
        run("customweapons reload");
        assertEquals(5, server.recipes.size()); assertFalse(server.recipes.keySet().toString().matches(".*(inferno|void).*"));
    }

    @Test void abilityRulesPermissionWorldCooldownAndSound() throws Exception {
        // Slot 1 is empty, so the click there runs nothing; back on slot 0 the dagger is held
        // again.
        run("customweapons give Steve void_dagger", "hold Steve 1", "click Steve right", "hold Steve 0");
        // An off-hand copy of the click must be ignored; otherwise Shadow Dash would fire here and
        // both right clicks below would meet the cooldown, making four messages.
        server.callEvent(new PlayerInteractEvent(steve, Action.RIGHT_CLICK_AIR, steve.getItem(0), EquipmentSlot.OFF_HAND));
        run("click Steve right", "click Steve right");
        // Exactly three messages, the give notice, one use and one cooldown refusal, so the
        // empty-slot click and the off-hand event sent nothing.
        assertEquals(List.of(PREFIX + "You used Shadow Dash.", PREFIX + "That ability is on cooldown for 6s."), steve.messages.subList(1, 3)); assertEquals(3, steve.messages.size());
        assertTrue(server.log.contains("sound ENTITY_ENDERMAN_TELEPORT to Steve at (0.50, 66.62, 0.50) volume 1.0"));
        // Only a world named in allowed-worlds may use abilities; the empty default list lets
        // Steve's world through.
        edit("config.yml", "allowed-worlds: []", "allowed-worlds: [nether]");
        run("customweapons reload", "click Steve left");
        assertEquals(PREFIX + "Weapon abilities are disabled in this world.", last(steve));
        // The world is allowed again and the use permission becomes customweapons.admin, which
        // operator Steve passes and Alex does not.
        edit("config.yml", "allowed-worlds: [nether]", "allowed-worlds: [world]"); edit("config.yml", "permission: customweapons.use", "permission: customweapons.admin");
        FakePlayer alex = server.join("Alex", false);
        run("customweapons reload", "customweapons give Alex void_dagger", "click Alex left", "click Steve left");
        assertEquals(DENIED, last(alex)); assertEquals(PREFIX + "You used Phase.", last(steve));
    }

    @Test void infernoBlade() {
        FakeEntity.Living zombie = armed("inferno_blade", 3.5);
        // Inferno Slash takes the zombie from its starting 20 health to 12 within 20 ticks and
        // leaves 80 fire ticks.
        run("click Steve right", "tick 20"); assertEquals(12, zombie.getHealth()); assertEquals(80, zombie.getFireTicks());
        // The sneak ability takes 3 more after one tick.
        run("click Steve right sneak", "tick 1"); assertEquals(9, zombie.getHealth());
        // Left-click buffs the wielder, not the target.
        run("click Steve left"); assertEquals(List.of("STRENGTH", "HASTE"), effects(steve));
    }

    @Test void frostReaper() {
        // With nothing in range the left-click ability refuses, and this reply carries no prefix;
        // index 1 follows the give notice.
        run("customweapons give Steve frost_reaper", "click Steve left"); assertEquals("No target in range.", steve.messages.get(1));
        FakeEntity.Living zombie = server.spawnZombie(0.5, 65, 3.5);
        // Frost Wave, the first ability, takes 20 to 14 and leaves 60 freeze ticks and slowness.
        run("click Steve right", "tick 20"); assertEquals(14, zombie.getHealth()); assertEquals(60, zombie.getFreezeTicks()); assertEquals(List.of("SLOWNESS"), effects(zombie));
        // Absolute Zero takes 2 more and freeze ticks stand at 80.
        run("click Steve right sneak", "tick 1"); assertEquals(12, zombie.getHealth()); assertEquals(80, zombie.getFreezeTicks());
        // After rejoining and a fresh give, Frozen Prison reaches the zombie and takes it from 12
        // to 8.
        run("quit Steve", "join Steve op", "customweapons give Steve frost_reaper", "click Steve left"); assertEquals(8, zombie.getHealth());
    }

    @Test void thunderHammer() {
        FakeEntity.Living zombie = armed("thunder_hammer", 3.5);
        // Lightning lands at the zombie's position and the strike leaves it at 11.
        run("click Steve right"); assertTrue(server.log.contains("lightning at (0.50, 65.00, 3.50)")); assertEquals(11, zombie.getHealth());
        // The sneak ability takes 6 more and throws the zombie along +z, away from Steve, faster
        // than one block per tick.
        run("click Steve right sneak"); assertEquals(5, zombie.getHealth()); assertTrue(zombie.getVelocity().getZ() > 1);
        // Three strikes are logged in all, the first one included.
        run("click Steve left", "tick 41"); assertEquals(List.of("SPEED"), effects(steve)); assertEquals(3, server.log.stream().filter(l -> l.startsWith("lightning")).count());
    }

    @Test void voidDagger() {
        FakeEntity.Living zombie = armed("void_dagger", 3.5);
        // The dash follows Steve's facing: yaw 0 faces +z, so z gets the push and y the small
        // lift.
        run("click Steve right"); assertEquals(0.15, steve.getVelocity().getY()); assertEquals(1.55, steve.getVelocity().getZ(), 1e-9);
        // At tick 56 the marked zombie glows but has lost nothing yet.
        run("click Steve right sneak", "tick 56"); assertTrue(zombie.isGlowing()); assertEquals(20, zombie.getHealth());
        // Five ticks later the mark is gone and health has dropped to 10.
        run("tick 5"); assertFalse(zombie.isGlowing()); assertEquals(10, zombie.getHealth());
        run("click Steve left"); assertEquals(List.of("INVISIBILITY"), effects(steve));
    }

    @Test void celestialBow() {
        // The zombie stands 24 blocks ahead, far enough for the sneak shot below to take time to
        // land.
        FakeEntity.Living zombie = armed("celestial_bow", 24.5);
        run("click Steve right");
        // Relies on the first arrow being the third entity in server.world.entities.
        Arrow arrow = (Arrow) server.world.entities.get(2);
        // The arrow deals 12, belongs to Steve, glows and cannot be picked up.
        assertEquals(12, arrow.getDamage()); assertSame(steve, arrow.getShooter()); assertTrue(arrow.isGlowing()); assertEquals("DISALLOWED", arrow.getPickupStatus().name());
        // Six arrows exist after both clicks.
        run("click Steve left"); assertEquals(6, server.world.entities.stream().filter(e -> e instanceof Arrow).count());
        // The sneak shot lands on tick 18 exactly: at 17 the zombie is untouched, at 18 it has
        // lost 7.
        run("click Steve right sneak", "tick 17"); assertEquals(20, zombie.getHealth());
        run("tick 1"); assertEquals(13, zombie.getHealth());
    }

    @Test void earthbreakerAxeAndStoneArmor() {
        FakeEntity.Living zombie = armed("earthbreaker_axe", 3.5);
        run("click Steve right", "tick 20"); assertEquals(12, zombie.getHealth());
        run("click Steve right sneak"); assertEquals(5, zombie.getHealth()); assertTrue(zombie.getVelocity().getZ() > 1);
        // Stone armour halves the 10 damage, 20 to 15, through onDamage passing incoming damage to
        // incomingDamage in WeaponListener.
        run("click Steve left", "hurt Steve 10"); assertEquals(15, steve.getHealth());
        // After 120 ticks the armour has ended and 10 is taken in full, 15 to 5.
        run("tick 120", "hurt Steve 10"); assertEquals(5, steve.getHealth());
    }

    @Test void soulStaffAndDrainCap() throws Exception {
        FakeEntity.Living zombie = armed("soul_staff", 3.5);
        run("click Steve right", "tick 20"); assertEquals(13, zombie.getHealth());
        // Steve is hurt to 5, then the drain takes the zombie from 13 to 5 and heals Steve by 4 to
        // 9.
        run("hurt Steve 15", "click Steve right sneak"); assertEquals(5, zombie.getHealth()); assertEquals(9, steve.getHealth());
        run("click Steve left", "tick 1"); assertEquals(2, zombie.getHealth());
        // Raising the drain damage to 30 shows the heal is capped: Steve at 1 health ends at 7.
        edit("abilities.yml", "damage: 8, range: 12", "damage: 30, range: 12");
        run("customweapons reload", "quit Steve", "join Steve op", "customweapons give Steve soul_staff", "hurt Steve 19", "spawn 0.5 65 3.5", "click Steve right sneak");
        // The steve field still holds the player from before quitting, so the rejoined one is
        // looked up by name.
        assertEquals(7, server.getPlayerExact("Steve").getHealth());
    }

    @Test void friendlyFireOffSparesTeammates() throws Exception {
        // With friendly-fire off, the wielder's teammates are spared.
        edit("config.yml", "friendly-fire: true", "friendly-fire: false");
        run("customweapons reload", "customweapons give Steve thunder_hammer");
        FakePlayer ally = server.join("Ally", false), foe = server.join("Foe", false);
        // Steve and Ally share team red on Steve's scoreboard; Foe is on no team.
        steve.getScoreboard().registerNewTeam("red").addEntry("Steve"); steve.getScoreboard().getEntryTeam("Steve").addEntry("Ally");
        // The sneak ability leaves Ally at full health but takes Foe from 20 to 14.
        run("click Steve right sneak"); assertEquals(20, ally.getHealth()); assertEquals(14, foe.getHealth());
    }

    @Test void quitClearsCooldownsAndArmorThenDisableCancelsTasks() {
        // Left-click starts stone armour and right-click a cooldown; after quit and rejoin the 10
        // damage lands in full and Ground Rupture works again, so quitting cleared both.
        run("customweapons give Steve earthbreaker_axe", "click Steve left", "click Steve right", "quit Steve", "join Steve op", "customweapons give Steve earthbreaker_axe", "hurt Steve 10", "click Steve right");
        FakePlayer again = server.getPlayerExact("Steve");
        assertEquals(10, again.getHealth()); assertEquals(PREFIX + "You used Ground Rupture.", last(again));
        // Abilities leave scheduled tasks behind; disabling the plugin must cancel all of them.
        assertFalse(server.tasks.isEmpty()); server.disable(); assertTrue(server.tasks.isEmpty());
    }
}
