// Stand-in: not the real Bukkit API.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

/** Made by the running server, which then hands it plugin.yml through init. */
public abstract class JavaPlugin implements Plugin {
    private final Server server = Bukkit.getServer();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private Map<String, Object> description;
    private File configFile;
    private FileConfiguration config;

    public final void init(Map<String, Object> description) {
        this.description = description;
        configFile = new File("plugins/" + description.get("name"), "config.yml");
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    @Override
    public Server getServer() {
        return server;
    }

    @Override
    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    @Override
    public void reloadConfig() {
        // Only the file is read; Bukkit also sets the jar's config.yml as defaults and logs a load
        // error rather than throwing.
        config = new FileConfiguration();
        try {
            if (configFile.exists()) {
                config.load(configFile);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public void saveConfig() {
        try {
            getConfig().save(configFile);
        } catch (IOException e) {
            // Throws; Bukkit logs a failed save instead.
            throw new UncheckedIOException(e);
        }
    }

    /** Copies the jar's config.yml only when none exists. */
    public void saveDefaultConfig() {
        if (configFile.exists()) {
            return;
        }
        configFile.getParentFile().mkdirs();
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            Files.copy(in, configFile.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The command that plugin.yml declares, null otherwise. */
    @SuppressWarnings("unchecked")
    public PluginCommand getCommand(String name) {
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
        if (declared == null || !declared.containsKey(name)) {
            return null;
        }
        return commands.computeIfAbsent(name, key -> new PluginCommand((String) declared.get(key).get("usage")));
    }
}
