// Stand-in for Bukkit's HandlerList, written from this project's calls; not the real API.
package org.bukkit.event;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredListener;

/**
 * The handlers registered for one event class.
 */
public class HandlerList {
    private final List<RegisteredListener> handlers = new ArrayList<>();

    public synchronized void register(RegisteredListener listener) {
        handlers.add(listener);
    }

    public synchronized void unregister(Plugin plugin) {
        handlers.removeIf(listener -> listener.getPlugin() == plugin);
    }

    /**
     * By priority, and in order of registration within one priority.
     */
    public synchronized List<RegisteredListener> getRegisteredListeners() {
        List<RegisteredListener> sorted = new ArrayList<>(handlers);
        sorted.sort((a, b) -> a.getPriority().compareTo(b.getPriority()));
        return sorted;
    }
}
