// Stand-in: not the real Bukkit API. The server and its world, with public methods
// for the console (standin.Main) and the tests.
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import org.bukkit.attribute.Attribute;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.entity.EntitySpawnEvent;
import org.bukkit.event.entity.ItemDespawnEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final PrintStream out;
    private final ConsoleCommandSender console;
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    /**
     * Two fixed worlds, where Bukkit lists whatever worlds the server has loaded.
     */
    private final List<World> worlds = List.of(new World("world"), new World("world_nether"));
    private final Player player;
    private JavaPlugin plugin;

    public Server(PrintStream out) {
        this.out = out;
        console = out::println;
        player = new Player(worlds.get(0).getSpawnLocation(), out);
        Bukkit.setServer(this);
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public List<World> getWorlds() {
        return worlds;
    }

    /** Loads the plug-in from its jar (or class folder) as plugin.yml says, and enables it. */
    public void load(File file) throws IOException, ReflectiveOperationException {
        URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(description);
        plugin.onEnable();
    }

    public void stop() {
        plugin.onDisable();
    }

    /** Runs a command that plugin.yml declares; false when it declares none of that name. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split("\\s+");
        // Only commands from plugin.yml are known, where Bukkit also dispatches its built-in
        // server commands.
        PluginCommand command = plugin.getCommand(words[0]);
        if (command == null) {
            return false;
        }
        command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        return true;
    }

    public void tick() {
        scheduler.tick();
    }

    public void setTime(long ticks) {
        worlds.forEach(world -> world.setFullTime(ticks));
    }

    public Entity spawn(EntityType type, String world, double x, double y, double z) {
        Location at = new Location(worlds.stream().filter(w -> w.getName().equals(world)).findFirst().orElseThrow(), x, y, z);
        Entity entity = type.monster ? new Monster(type, at) : type.maxHealth > 0 ? new LivingEntity(type, at) : new Entity(type, at);
        if (entity instanceof LivingEntity) {
            pluginManager.callEvent(new EntitySpawnEvent(entity));
        }
        return entity;
    }

    public Entity getEntity(int id) {
        return worlds.stream().flatMap(world -> world.getEntities().stream()).filter(entity -> entity.getEntityId() == id)
                .findFirst().orElseThrow(() -> new IllegalArgumentException("No entity #" + id));
    }

    public void hit(int id, double damage, DamageCause cause) {
        Entity target = getEntity(id);
        damage(target, new EntityDamageByEntityEvent(player, target, cause, damage));
    }

    public void damage(int id, DamageCause cause, double amount) {
        Entity target = getEntity(id);
        damage(target, new EntityDamageEvent(target, cause, amount));
    }

    /** After the event, the entity loses the damage; a damaged item is destroyed. */
    private void damage(Entity target, EntityDamageEvent event) {
        pluginManager.callEvent(event);
        // Any damage destroys a non-living entity here, where Minecraft takes it from a dropped
        // item's own health and removes the item only at zero.
        if (!(target instanceof LivingEntity living)) {
            target.remove();
            return;
        }
        living.setHealth(Math.max(0, living.getHealth() - event.getDamage()));
        if (living.getHealth() <= 0) {
            pluginManager.callEvent(new EntityDeathEvent(living));
            living.remove();
        }
    }

    public void heal(int id, double amount) {
        LivingEntity living = (LivingEntity) getEntity(id);
        EntityRegainHealthEvent event = new EntityRegainHealthEvent(living, amount);
        pluginManager.callEvent(event);
        double max = living.getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue();
        living.setHealth(Math.min(max, living.getHealth() + event.getAmount()));
    }

    public void pickup(int id) {
        Item item = (Item) getEntity(id);
        player.getInventory().setItemInMainHand(item.getItemStack());
        item.remove();
    }

    public void despawn(int id) {
        Item item = (Item) getEntity(id);
        pluginManager.callEvent(new ItemDespawnEvent(item));
        item.remove();
    }

    public void list() {
        worlds.forEach(world -> world.getEntities().forEach(out::println));
    }
}
