// Stand-in for Bukkit's ServicesManager, written from this project's calls; not the real API.
package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The providers that plugins registered, by the service class they provide.
 */
public final class ServicesManager {
    private final Map<Class<?>, List<Registration>> providers = new LinkedHashMap<>();

    public synchronized <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority) {
        providers.computeIfAbsent(service, key -> new ArrayList<>())
                .add(new Registration(provider, plugin, priority));
    }

    /**
     * Drops what the plugin registered, as when it is disabled.
     */
    public synchronized void unregisterAll(Plugin plugin) {
        for (List<Registration> list : providers.values()) {
            list.removeIf(registration -> registration.plugin() == plugin);
        }
    }

    private record Registration(Object provider, Plugin plugin, ServicePriority priority) {
    }
}
