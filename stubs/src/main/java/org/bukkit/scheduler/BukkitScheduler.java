// Stand-in: not the real Bukkit API.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final Map<Runnable, Long> tasks = new LinkedHashMap<>();
    private long currentTick;

    /** A delay of 0 runs the task on the next tick, never at once. */
    public void runTaskLater(Plugin plugin, Runnable task, long delay) {
        tasks.put(task, currentTick + Math.max(1, delay));
    }

    public void tick() {
        currentTick++;
        List<Runnable> due = new ArrayList<>();
        tasks.forEach((task, tick) -> {
            if (tick <= currentTick) {
                due.add(task);
            }
        });
        due.forEach(tasks::remove);
        due.forEach(Runnable::run);
    }
}
