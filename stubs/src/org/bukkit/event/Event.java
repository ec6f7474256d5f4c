// Stand-in for Bukkit's Event, written from this project's calls; not the real API.
package org.bukkit.event;

/**
 * Every event class keeps one static HandlerList, returned by {@code getHandlers()} and by a
 * static {@code getHandlerList()} (of any visibility), which registration looks up.
 */
public abstract class Event {
    public abstract HandlerList getHandlers();
}
