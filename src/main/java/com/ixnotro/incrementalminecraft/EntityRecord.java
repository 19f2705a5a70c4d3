package com.ixnotro.incrementalminecraft;

import java.io.Serializable;

/**
 * The scaled max health of a mob, kept in minecraft_incremental.dat under the mob's UUID.
 */
public class EntityRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    private final BigDouble maxHealth;

    public EntityRecord(BigDouble maxHealth){
        this.maxHealth = maxHealth;
    }

    public BigDouble getMaxHealth(){
        return this.maxHealth;
    }
}
