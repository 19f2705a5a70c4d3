/*
 * Answers the credits command with one line, the plugin's chat prefix and the author's name in
 * white, sent to whoever ran it.
 */
package com.ixnotro.incrementalminecraft.commands;

import com.ixnotro.incrementalminecraft.PluginIncrementalMinecraft;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * Handles "credits", which takes no arguments.
 */
public class CommandCredits implements CommandExecutor {

    @SuppressWarnings("NullableProblems")
    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        commandSender.sendMessage(PluginIncrementalMinecraft.getPrefix() + ChatColor.WHITE + "IncrementalMinecraft by ixnotro");
        // Returning true means no usage message is shown; any arguments are ignored.
        return true;
    }
}
