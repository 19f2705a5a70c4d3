// Stand-in: not the real Bukkit API.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;

public class LivingEntity extends Entity {
    private final AttributeInstance maxHealth;
    private double health;
    private String customName;
    private boolean customNameVisible;

    public LivingEntity(EntityType type, Location location) {
        super(type, location);
        maxHealth = new AttributeInstance(type.maxHealth);
        health = type.maxHealth;
    }

    /**
     * Ignores the argument; Bukkit returns that attribute's instance, or null.
     */
    public AttributeInstance getAttribute(Attribute attribute) {
        return maxHealth;
    }

    public double getHealth() {
        return health;
    }

    /**
     * No range check; Bukkit throws for health below 0 or above the maximum.
     */
    public void setHealth(double health) {
        this.health = health;
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String name) {
        customName = name;
    }

    public boolean isCustomNameVisible() {
        return customNameVisible;
    }

    public void setCustomNameVisible(boolean flag) {
        customNameVisible = flag;
    }

    @Override
    public String toString() {
        return super.toString() + " health=" + health + "/" + maxHealth.getValue() + " name=" + customName
                + " visible=" + customNameVisible;
    }
}
