// Stand-in: not the real Bukkit API.
package org.bukkit.entity;

import java.io.PrintStream;
import org.bukkit.Location;
import org.bukkit.inventory.PlayerInventory;

/** The one player, named Player; its messages print as "[Player] <message>". */
public class Player extends LivingEntity {
    private final PlayerInventory inventory = new PlayerInventory();
    private final PrintStream out;

    public Player(Location location, PrintStream out) {
        super(EntityType.PLAYER, location);
        this.out = out;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public void sendMessage(String message) {
        out.println("[Player] " + message);
    }
}
