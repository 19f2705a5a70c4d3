// Stand-in: not the real Bukkit API.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class World {
    private final String name;
    private final List<Entity> entities = new ArrayList<>();
    private long fullTime;

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The live list: entities add and remove themselves. */
    public List<Entity> getEntities() {
        return entities;
    }

    public long getFullTime() {
        return fullTime;
    }

    public void setFullTime(long time) {
        fullTime = time;
    }

    public Location getSpawnLocation() {
        // Always 0, 64, 0 in this stub; Bukkit returns the world's own spawn point.
        return new Location(this, 0, 64, 0);
    }

    public Item dropItem(Location location, ItemStack item) {
        return new Item(location, item);
    }
}
