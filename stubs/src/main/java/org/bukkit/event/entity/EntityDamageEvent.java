// Stand-in: not the real Bukkit API.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

/** No armour: the final damage is the damage. */
public class EntityDamageEvent extends EntityEvent {
    /**
     * Only five causes exist here; Bukkit's DamageCause has many more, such as PROJECTILE.
     */
    public enum DamageCause {
        ENTITY_ATTACK, ENTITY_SWEEP_ATTACK, FIRE, LAVA, FALL
    }

    private final DamageCause cause;
    private double damage;

    public EntityDamageEvent(Entity damagee, DamageCause cause, double damage) {
        super(damagee);
        this.cause = cause;
        this.damage = damage;
    }

    public DamageCause getCause() {
        return cause;
    }

    public double getDamage() {
        return damage;
    }

    public void setDamage(double damage) {
        this.damage = damage;
    }

    public double getFinalDamage() {
        return damage;
    }
}
