/*
 * End-to-end tests that run the plugin inside the stub Server. Before each test the config and
 * data file are deleted, and a new server is built that prints into an in-memory buffer and loads
 * the plugin from wherever its compiled classes live. Helpers send commands, spawn zombies and hit
 * or kill mobs, each clearing the buffer first so a check sees only its own step's output. Records
 * are read back through DataManager by entity UUID or by weapon lore key.
 */
package com.ixnotro.incrementalminecraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixnotro.incrementalminecraft.format.NumberFormatterStandard;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The commands and events, each through the plug-in as the stand-in server loads it: from its
 * class folder, as from a jar, with a new config and data file in target/server.
 */
class PluginIncrementalMinecraftTest {

    private static final Path CONFIG = Path.of("plugins/IncrementalMinecraft/config.yml");

    /**
     * The buffer is shared by every server a test starts, so output from a restart lands in the
     * same buffer.
     */
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private Server server;

    @BeforeEach
    void startFresh() throws Exception {
        // Both files are deleted first so each test starts with the default config and no stored
        // records.
        Files.deleteIfExists(CONFIG);
        Files.deleteIfExists(Path.of("minecraft_incremental.dat"));
        start();
    }

    private void start() throws Exception {
        // The constructor registers the new server with Bukkit, so a restart replaces the one
        // Bukkit hands out.
        server = new Server(new PrintStream(output, true, StandardCharsets.UTF_8));
        server.load(new File(PluginIncrementalMinecraft.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
    }

    private String output(){
        String printed = output.toString(StandardCharsets.UTF_8);
        output.reset();
        return printed;
    }

    private String run(String commandLine){
        output();
        server.dispatchCommand(server.getConsoleSender(), commandLine);
        server.tick();
        return output();
    }

    private LivingEntity spawn(String world, double x, double y){
        return (LivingEntity) server.spawn(EntityType.ZOMBIE, world, x, y, 0);
    }

    @Test
    void startWritesTheDefaultConfigOnlyWhenNoneExists() throws Exception {
        assertTrue(output().contains("[Incremental] Initialized"));
        String config = Files.readString(CONFIG);
        assertTrue(config.contains("timefactor: 1.25"), config);

        // Starting again without deleting shows that an existing file is read, not overwritten by
        // the default.
        Files.writeString(CONFIG, config.replace("timefactor: 1.25", "timefactor: 3"));
        start();
        assertEquals(3.0, PluginIncrementalMinecraft.getPluginConfig().getTimeFactor());
    }

    @Test
    void stopSavesTheRecordsOfLivingEntitiesAndStartLoadsThem() throws Exception {
        LivingEntity alive = spawn("world", 0, 64);
        LivingEntity dead = spawn("world", 0, 64);
        // This zombie is killed before stop, so only the living zombie's record should be saved.
        server.hit(dead.getEntityId(), 1e300, DamageCause.ENTITY_ATTACK);
        server.stop();
        assertFalse(DataManager.hasEntity(dead.getUniqueId()));

        // The record is dropped from memory first, so only loading the data file can bring it
        // back.
        DataManager.removeEntity(alive.getUniqueId());
        start();
        assertTrue(DataManager.hasEntity(alive.getUniqueId()));
        assertFalse(output().contains("Error while loading"));
    }

    @Test
    void creditsNamesTheAuthor(){
        // §b and §f are the aqua and white codes; strip removes the newline that println adds.
        assertEquals("§b[Incremental] §fIncrementalMinecraft by ixnotro", run("credits").strip());
    }

    @Test
    void configureSavesReloadsAndEchoesTheValue() throws Exception {
        assertTrue(run("configure timefactor 2").contains("timefactor set to 2"));
        assertTrue(Files.readString(CONFIG).contains("timefactor: 2.0"));
        assertEquals(2.0, PluginIncrementalMinecraft.getPluginConfig().getTimeFactor());
    }

    @Test
    void configureErrorsAlsoShowTheUsage(){
        // Each case sends one bad command and expects both its error and the usage line.
        Map.of("configure nokey 1", "Invalid Key: nokey",
                "configure timefactor abc", "Value is of wrong type: abc",
                "configure timefactor -1", "Expected Range: >0.0",
                "configure dropchance 1.5", "Expected Range: 0.0 - 1.0",
                "configure timefactor", "Insufficient Argument Count").forEach((line, error) -> {
            String printed = run(line);
            assertTrue(printed.contains(error) && printed.contains("/configure <key> <value>"), printed);
        });
        assertEquals(1.25, PluginIncrementalMinecraft.getPluginConfig().getTimeFactor());
    }

    private static BigDouble maxHealth(Entity mob){
        return DataManager.getEntity(mob.getUniqueId()).getMaxHealth();
    }

    private static ItemRecord record(Item weapon){
        return DataManager.getItem(Utils.getItemStackUUID(weapon.getItemStack()));
    }

    private String hit(Entity mob, double damage, DamageCause cause){
        output();
        server.hit(mob.getEntityId(), damage, cause);
        return output();
    }

    /** What the mob dropped: the last entity of its world. */
    private Entity kill(Entity mob){
        // The plugin shrinks a player hit to 20 over the mob's max health, so 1e300 still kills
        // any mob these tests spawn.
        hit(mob, 1e300, DamageCause.ENTITY_ATTACK);
        List<Entity> entities = mob.getWorld().getEntities();
        // When nothing dropped, this is just the entity that was already last, which the cow test
        // relies on.
        return entities.get(entities.size() - 1);
    }

    private Item weaponDrop(){
        run("configure dropchance 1");
        Item drop;
        do {
            drop = (Item) kill(spawn("world", 0, 64));
        } while(drop.getItemStack().getType() == Material.BOW);
        return drop;
    }

    @Test
    void spawnScalesHealthByTheDayAndShowsTheTag(){
        // At 24000 ticks a day, 240000 ticks is day 10.
        server.setTime(240000);
        LivingEntity zombie = spawn("world", 0, 64);
        // Day 10: 1.25^10 = 9.31, times 0.8 to 1.2, doubled at most twice.
        double health = maxHealth(zombie).toDouble();
        assertTrue(health > 20 * 9.31 * 0.8 && health < 20 * 9.32 * 1.2 * 4);
        // §x§0§0§f§f§0§0 is the hex colour of an unharmed mob, and the tag stays hidden until the
        // mob is hit.
        assertEquals("§c♥§r§x§0§0§f§f§0§0 " + new NumberFormatterStandard().format(maxHealth(zombie)), zombie.getCustomName());
        assertFalse(zombie.isCustomNameVisible());
    }

    @Test
    void depthCountsOnlyBelowY1AndTheNetherMultipliesTheDistanceBy8(){
        run("configure depthfactor 10");
        // y = 40 is above y = 1, so there is no depth factor: at day 0, health stays under 20 ×
        // 1.2 × 4 = 96.
        assertTrue(maxHealth(spawn("world", 0, 40)).toDouble() < 100);
        // y = -9 is 10 blocks below y = 1; with depthfactor 10 the bound is 20 × 1e10 × 0.8.
        assertTrue(maxHealth(spawn("world", 0, -9)).toDouble() > 20 * 1e10 * 0.8);
        run("configure distancefactor 10");
        assertTrue(maxHealth(spawn("world_nether", 1000, 64)).toDouble() > 20 * 1e8 * 0.8);
    }

    @Test
    void playerHitIsScaledToTheMobsHealthAndTheTagFollowsNextTick(){
        server.setTime(240000);
        LivingEntity zombie = spawn("world", 0, 64);
        String tag = zombie.getCustomName();
        // The reported figure must have two whole digits, near the hit's 50, and \s+ takes
        // println's line end.
        assertTrue(hit(zombie, 50, DamageCause.ENTITY_ATTACK).matches("\\[Player] You did §e\\d\\d\\.\\d\\d§r Damage to §l§aZombie\\s+"));
        // The event's damage becomes 20 × hit / max health: with 200 max health, a 50 hit takes 5
        // points off the vanilla bar of 20.
        double vanillaDamage = 20 * 50 / maxHealth(zombie).toDouble();
        assertEquals(20 - vanillaDamage, zombie.getHealth(), vanillaDamage * 0.051);
        assertEquals(tag, zombie.getCustomName());
        server.tick();
        assertNotEquals(tag, zombie.getCustomName());
        assertTrue(zombie.isCustomNameVisible());
        assertEquals("", hit(zombie, 50, DamageCause.ENTITY_SWEEP_ATTACK));
    }

    @Test
    void otherDamageIsReducedTheMoreHealthTheMobHasAndHealingUpdatesTheTag(){
        server.setTime(240000);
        LivingEntity zombie = spawn("world", 0, 64);
        server.damage(zombie.getEntityId(), DamageCause.FIRE, 1);
        // Other damage is divided by 1 + log10(max + 1) / 10: max 200 gives log10 201 ≈ 2.30, so 1
        // fire damage becomes about 0.81.
        assertEquals(20 - 1 / (1 + Math.log10(maxHealth(zombie).toDouble() + 1) / 10), zombie.getHealth(), 1e-9);
        server.tick();
        String tag = zombie.getCustomName();
        server.heal(zombie.getEntityId(), 1);
        server.tick();
        assertNotEquals(tag, zombie.getCustomName());
    }

    @Test
    void monstersDropWeaponsWithADamageRecordOrBowsAndOtherMobsNothing(){
        run("configure dropchance 1");
        boolean bow = false, weapon = false;
        // Up to 60 kills, stopping once both an enchanted bow and a weapon have dropped.
        for(int i = 0; i < 60 && !(bow && weapon); i++){
            LivingEntity zombie = spawn("world", 0, 64);
            Item drop = (Item) kill(zombie);
            ItemStack item = drop.getItemStack();
            assertTrue(item.getItemMeta().getDisplayName().startsWith("Zombie's "));
            if(item.getType() == Material.BOW){
                bow = !item.getEnchantments().isEmpty();
            }else{
                weapon = true;
                BigDouble damage = record(drop).getDamage();
                // A weapon's stored damage is a tenth of the mob's max health plus 3.
                assertEquals(maxHealth(zombie).toDouble() * 0.1 + 3, damage.toDouble(), 1e-9);
                assertEquals("Damage: " + new NumberFormatterStandard().format(damage), item.getItemMeta().getLore().get(1));
            }
        }
        assertTrue(bow && weapon);
        // A cow is not a monster and drops nothing, so kill returns the entity that was already
        // last.
        List<Entity> entities = server.getWorlds().get(0).getEntities();
        Entity last = entities.get(entities.size() - 1);
        assertEquals(last, kill(server.spawn(EntityType.COW, "world", 0, 64, 0)));
    }

    @Test
    void aHeldSpecialWeaponDealsItsStoredDamageInTheConfiguredNumberFormat(){
        run("configure numberformat scientific");
        // Day 100: 1.25^100 ≈ 4.9e9, so 20 × that × 0.8 to 1.2 × up to 4 spans about 7.8e10 to
        // 4.7e11, giving exponent 10 or 11 in the tag.
        server.setTime(2400000);
        Item weapon = weaponDrop();
        server.pickup(weapon.getEntityId());
        LivingEntity zombie = spawn("world", 0, 64);
        assertTrue(zombie.getCustomName().matches(".* \\d\\.\\d\\de1[01]"), zombie.getCustomName());
        String message = hit(zombie, 10, DamageCause.ENTITY_ATTACK);
        // Scaled by the hit's 10 over the weapon's vanilla damage, 4 to 10.
        double damage = Double.parseDouble(message.replaceAll("(?s).*§e(\\S+)§r.*", "$1"));
        double stored = record(weapon).getDamage().toDouble();
        assertTrue(damage > stored * 0.94 && damage < stored * 1.06 * 10 / 4, damage + " of " + stored);
    }

    @Test
    void despawnOrDamageOfADroppedWeaponRemovesItsRecord(){
        Item despawned = weaponDrop(), burnt = weaponDrop();
        // One record goes through ItemDespawnEvent and the other through lava damage, which the
        // stub server turns into removal.
        server.despawn(despawned.getEntityId());
        server.damage(burnt.getEntityId(), DamageCause.LAVA, 1);
        assertNull(record(despawned));
        assertNull(record(burnt));
    }
}
