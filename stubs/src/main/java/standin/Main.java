// Stand-in: the console of the stand-in Minecraft server, not a real one. One tick runs after each line.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import org.bukkit.Server;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;

public final class Main {
    public static void main(String[] args) throws Exception {
        Server server = new Server(System.out);
        server.load(new File(args[0]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            try {
                run(server, line.trim().split("\\s+"));
            } catch (RuntimeException e) {
                System.out.println("Error: " + e);
            }
            // Time moves one tick per input line, even after a failed command, not twenty ticks a
            // second as on a real server.
            server.tick();
        }
        server.stop();
    }

    private static void run(Server server, String[] w) {
        switch (w[0]) {
            case "spawn" -> {
                Entity entity = server.spawn(EntityType.valueOf(w[1]), w[2],
                        Double.valueOf(w[3]), Double.valueOf(w[4]), Double.valueOf(w[5]));
                System.out.println("#" + entity.getEntityId() + " " + entity.getType());
            }
            case "time" -> server.setTime(Long.parseLong(w[1]));
            case "hit" -> server.hit(Integer.valueOf(w[1]), Double.valueOf(w[2]),
                    w.length > 3 ? DamageCause.valueOf(w[3]) : DamageCause.ENTITY_ATTACK);
            case "damage" -> server.damage(Integer.valueOf(w[1]), DamageCause.valueOf(w[2]), Double.valueOf(w[3]));
            case "heal" -> server.heal(Integer.valueOf(w[1]), Double.valueOf(w[2]));
            case "pickup" -> server.pickup(Integer.valueOf(w[1]));
            case "despawn" -> server.despawn(Integer.valueOf(w[1]));
            case "list" -> server.list();
            default -> {
                if (!server.dispatchCommand(server.getConsoleSender(), String.join(" ", w))) {
                    System.out.println("Unknown command: " + w[0]);
                }
            }
        }
    }
}
