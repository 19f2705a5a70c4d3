// Stand-in: not the real Bukkit API.
package org.bukkit.event.entity;

import org.bukkit.entity.Item;

public class ItemDespawnEvent extends EntityEvent {
    public ItemDespawnEvent(Item despawnee) {
        super(despawnee);
    }

    @Override
    public Item getEntity() {
        return (Item) entity;
    }
}
