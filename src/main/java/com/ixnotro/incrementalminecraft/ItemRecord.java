package com.ixnotro.incrementalminecraft;

import java.io.Serializable;

/**
 * The damage of a special weapon, kept in minecraft_incremental.dat under the UUID in the weapon's
 * first lore line.
 */
public class ItemRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    private final BigDouble damage;

    public ItemRecord(BigDouble damage){
        this.damage = damage;
    }

    public BigDouble getDamage(){
        return this.damage;
    }
}
