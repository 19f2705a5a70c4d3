// Stand-in: not the real Bukkit API.
package org.bukkit.enchantments;

public enum Enchantment {
    ARROW_DAMAGE
}
