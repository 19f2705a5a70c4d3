// Stand-in: not the real Bukkit API.
package org.bukkit.entity;

/** With the vanilla max health (0: not alive). */
public enum EntityType {
    ZOMBIE(20, true), SKELETON(20, true), ZOMBIE_VILLAGER(20, true), COW(10, false), PLAYER(20, false),
    DROPPED_ITEM(0, false);

    public final double maxHealth;
    public final boolean monster;

    EntityType(double maxHealth, boolean monster) {
        this.maxHealth = maxHealth;
        this.monster = monster;
    }
}
