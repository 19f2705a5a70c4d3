/*
 * Handles the configure command, which takes exactly a key and a value. It applies the value
 * through the shared ConfigValues, writes the configuration file, reloads it, and reports the
 * result to the sender.
 */
package com.ixnotro.incrementalminecraft.commands;

import com.ixnotro.incrementalminecraft.ConfigValues;
import com.ixnotro.incrementalminecraft.PluginIncrementalMinecraft;

import java.util.InputMismatchException;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

public class CommandConfigure implements CommandExecutor {

    /**
     * Captured once at construction from the plugin's static config, so the plugin must create its
     * ConfigValues first.
     */
    private ConfigValues config;
    private Plugin plugin;

    public CommandConfigure(Plugin plugin){
        this.plugin = plugin;

        this.config = PluginIncrementalMinecraft.getPluginConfig();
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        // Any other argument count, including zero, gets an error and returns false.
        if(args.length==2){
            String key = args[0];
            String value = args[1];
            String prefix = PluginIncrementalMinecraft.getPrefix();
            try {
                switch (key){
                    case "timefactor":
                        this.config.setTimeFactor(Double.parseDouble(value));
                        break;
                    case "factorpower":
                        this.config.setFactorPower(Double.parseDouble(value));
                        break;
                    case "distancefactor":
                        this.config.setDistanceFactor(Double.parseDouble(value));
                        break;
                    case "depthfactor":
                        this.config.setDepthFactor(Double.parseDouble(value));
                        break;
                    case "dropchance":
                        this.config.setDropChance(Double.parseDouble(value));
                        break;
                    case "numberformat":
                        this.config.setNumberFormatter(value);
                        break;
                    // Returning false lets the server show the command's usage text.
                    default:
                        commandSender.sendMessage(prefix + ChatColor.RED + "Invalid Key: " + key);
                        return false;
                }

                // Saving must come before reload, because reload rereads the file; in the reverse
                // order the new value would be thrown away.
                this.plugin.saveConfig();
                this.config.reload();

                commandSender.sendMessage(prefix + ChatColor.WHITE + key + " set to " + value);
                return true;
            }catch (NumberFormatException | InputMismatchException e){
                commandSender.sendMessage(prefix + ChatColor.RED + "Value is of wrong type: " + value);
                return false;
            }catch (IllegalArgumentException e){
                commandSender.sendMessage(prefix + ChatColor.RED + "Illegal Argument passed. " + e.getMessage());
                return false;
            }
        }else{
            commandSender.sendMessage(ChatColor.RED + "Insufficient Argument Count");
            return false;
        }
    }
}
