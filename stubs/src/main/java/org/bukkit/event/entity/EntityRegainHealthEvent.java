// Stand-in: not the real Bukkit API.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityRegainHealthEvent extends EntityEvent {
    /**
     * This amount is fixed and has no regain reason; Bukkit's event has setAmount and a reason.
     */
    private final double amount;

    public EntityRegainHealthEvent(Entity entity, double amount) {
        super(entity);
        this.amount = amount;
    }

    public double getAmount() {
        return amount;
    }
}
