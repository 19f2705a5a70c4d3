/*
 * Plugin entry point. On enable it writes the default config if absent, builds the shared
 * ConfigValues, restores records from minecraft_incremental.dat, wires the two commands, and
 * registers itself and the mob handler as listeners. On disable it saves the records back to the
 * same file, and while running it drops an item's record when that item despawns.
 */
package com.ixnotro.incrementalminecraft;

import com.ixnotro.incrementalminecraft.commands.CommandConfigure;
import com.ixnotro.incrementalminecraft.commands.CommandCredits;
import com.ixnotro.incrementalminecraft.events.MobEventHandler;
import com.ixnotro.incrementalminecraft.format.NumberFormatter;

import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Item;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ItemDespawnEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginIncrementalMinecraft extends JavaPlugin implements Listener {

    private static final String prefix = ChatColor.AQUA + "[Incremental] ";

    private final ConsoleCommandSender out = this.getServer().getConsoleSender();

    private static ConfigValues config;

    @SuppressWarnings("FieldCanBeLocal")
    private NumberFormatter numberFormatter;

    @Override
    public void onEnable() {
        super.onEnable();

        this.saveDefaultConfig();

        // Must be assigned before CommandConfigure is built below, since that constructor reads it
        // through getPluginConfig.
        PluginIncrementalMinecraft.config = new ConfigValues(this);

        try {
            DataManager.load("minecraft_incremental.dat");
        } catch (IOException | ClassNotFoundException e) {
            out.sendMessage(prefix + "Error while loading");
            e.printStackTrace();
        }

        this.getCommand("credits").setExecutor(new CommandCredits());
        this.getCommand("configure").setExecutor(new CommandConfigure(this));

        PluginManager m = this.getServer().getPluginManager();
        // Registering this instance is what activates onItemDespawn.
        m.registerEvents(this, this);
        m.registerEvents(new MobEventHandler(this), this);

        out.sendMessage(prefix + "Initialized");
    }

    @Override
    public void onDisable() {
        super.onDisable();
        out.sendMessage(prefix + "Saving...");
        try {
            DataManager.save("minecraft_incremental.dat", this);
        } catch (IOException e) {
            out.sendMessage(prefix + "Error while saving");
            e.printStackTrace();
        }
    }

    public static ConfigValues getPluginConfig(){
        return config;
    }

    public static String getPrefix(){
        return prefix;
    }

    /**
     * The key is the string Utils derives from the despawning item's stack, so a record is removed
     * only if it was stored under that same string.
     */
    @EventHandler
    public void onItemDespawn(ItemDespawnEvent e){
        Item item = e.getEntity();
        String uuid = Utils.getItemStackUUID(item.getItemStack());
        if(DataManager.hasItem(uuid)){
            DataManager.removeItem(uuid);
        }
    }

}
