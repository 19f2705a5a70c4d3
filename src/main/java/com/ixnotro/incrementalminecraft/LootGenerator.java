/*
 * Builds the drop of a dying monster. nextItem picks a random sword, axe or trident, stores an
 * ItemRecord with the given damage under a fresh random UUID through DataManager, and writes that
 * UUID and the formatted damage into the lore. nextBow gives a bow with a random Power level. Both
 * name the item after the mob type and the material.
 */
package com.ixnotro.incrementalminecraft;

import com.ixnotro.incrementalminecraft.format.NumberFormatter;

import java.util.Arrays;
import java.util.Random;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Makes the drops of dying monsters.
 */
public class LootGenerator {

    /**
     * The weapons of MobEventHandler's weaponDamage.
     */
    private static final Material[] WEAPONS = {
            Material.WOODEN_SWORD, Material.GOLDEN_SWORD, Material.STONE_SWORD, Material.IRON_SWORD,
            Material.DIAMOND_SWORD, Material.NETHERITE_SWORD, Material.WOODEN_AXE, Material.GOLDEN_AXE,
            Material.STONE_AXE, Material.IRON_AXE, Material.DIAMOND_AXE, Material.NETHERITE_AXE, Material.TRIDENT};

    private final NumberFormatter numberFormatter;
    /**
     * One Random is shared by both methods, for the weapon choice and the Power level.
     */
    private final Random random = new Random();

    public LootGenerator(NumberFormatter numberFormatter){
        this.numberFormatter = numberFormatter;
    }

    /**
     * The first lore line holds the UUID that the weapon's ItemRecord is stored under.
     */
    public ItemStack nextItem(BigDouble baseDamage, LivingEntity mob){
        Material material = WEAPONS[this.random.nextInt(WEAPONS.length)];
        String uuid = UUID.randomUUID().toString();
        // The record is stored before the item exists, so every call adds a record whether or not
        // the item reaches the world.
        DataManager.addItem(uuid, new ItemRecord(baseDamage));

        ItemStack item = new ItemStack(material);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name(mob, material));
        meta.setLore(Arrays.asList(ChatColor.DARK_GRAY + uuid, "Damage: " + this.numberFormatter.format(baseDamage)));
        item.setItemMeta(meta);
        return item;
    }

    /**
     * A bow with Power 1 to 5.
     */
    public ItemStack nextBow(LivingEntity mob){
        ItemStack bow = new ItemStack(Material.BOW);
        ItemMeta meta = bow.getItemMeta();
        meta.setDisplayName(name(mob, Material.BOW));
        bow.setItemMeta(meta);
        // This is added after setItemMeta because in Bukkit the enchantments live in the meta, so
        // setting the earlier-fetched meta afterwards would drop the enchantment.
        bow.addEnchantment(Enchantment.ARROW_DAMAGE, 1 + this.random.nextInt(5));
        return bow;
    }

    private static String name(LivingEntity mob, Material material){
        // ZOMBIE and IRON_SWORD give "Zombie's Iron Sword".
        return Utils.formatMobName(mob.getType().name()) + "'s " + Utils.formatMobName(material.name());
    }
}
