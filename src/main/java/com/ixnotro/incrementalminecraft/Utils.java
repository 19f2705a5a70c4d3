/*
 * Static helpers for lore keys, display names and colours.
 */
package com.ixnotro.incrementalminecraft;

import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.inventory.ItemStack;

public class Utils {

    /**
     * A special weapon's first lore line without colour codes, null without lore.
     */
    public static String getItemStackUUID(ItemStack item){
        if(!item.hasItemMeta() || !item.getItemMeta().hasLore()){
            return null;
        }
        // Any item with lore yields its first line, whether or not LootGenerator made it.
        return ChatColor.stripColor(item.getItemMeta().getLore().get(0));
    }

    /**
     * "ZOMBIE_VILLAGER" gives "Zombie Villager".
     */
    public static String formatMobName(String name){
        StringBuilder result = new StringBuilder();
        for(String word : name.split("_")){
            if(result.length() > 0){
                result.append(' ');
            }
            // The first character is kept as given, so the capitals come from the upper-case enum
            // name.
            result.append(word.charAt(0)).append(word.substring(1).toLowerCase());
        }
        return result.toString();
    }

    public static Color lerpColor(Color from, Color to, float t){
        return Color.fromRGB(lerp(from.getRed(), to.getRed(), t), lerp(from.getGreen(), to.getGreen(), t), lerp(from.getBlue(), to.getBlue(), t));
    }

    private static int lerp(int from, int to, float t){
        // Rounded linear blend: red going from 255 to 0 at t = 0.5 gives 127.5, rounded to 128.
        return Math.round(from + (to - from) * t);
    }

    public static net.md_5.bungee.api.ChatColor RGBChatColor(Color color){
        // Goes through java.awt.Color because Bungee's ChatColor.of takes that type, giving a hex
        // colour code.
        return net.md_5.bungee.api.ChatColor.of(new java.awt.Color(color.getRed(), color.getGreen(), color.getBlue()));
    }
}
