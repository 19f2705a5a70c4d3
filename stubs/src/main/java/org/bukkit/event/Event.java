// Stand-in: not the real Bukkit API.
package org.bukkit.event;

public abstract class Event {
}
