// Stand-in: not the real Bukkit API.
package org.bukkit;

public enum ChatColor {
    GREEN('a'), AQUA('b'), RED('c'), YELLOW('e'), WHITE('f'), DARK_GRAY('8'), BOLD('l'), RESET('r');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    public static String stripColor(String input) {
        // Strips § and any one character after it, where Bukkit strips only valid colour codes.
        return input == null ? null : input.replaceAll("§.", "");
    }

    @Override
    public String toString() {
        return "§" + code;
    }
}
