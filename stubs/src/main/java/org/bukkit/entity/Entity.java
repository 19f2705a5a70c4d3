// Stand-in: not the real Bukkit API.
package org.bukkit.entity;

import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.World;

/** Joins the world of its location when made, and leaves it on remove(). */
public class Entity {
    private static int nextId;

    private final int id = nextId++;
    private final UUID uuid = UUID.randomUUID();
    private final EntityType type;
    private final Location location;

    public Entity(EntityType type, Location location) {
        this.type = type;
        this.location = location;
        getWorld().getEntities().add(this);
    }

    public int getEntityId() {
        return id;
    }

    public UUID getUniqueId() {
        return uuid;
    }

    public EntityType getType() {
        return type;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public Location getLocation() {
        return location.clone();
    }

    /**
     * Leaves the world's list at once here; Bukkit only marks the entity for removal.
     */
    public void remove() {
        getWorld().getEntities().remove(this);
    }

    @Override
    public String toString() {
        return "#" + id + " " + type + " " + location;
    }
}
