// Stand-in for Bukkit's PluginManager, written from this project's calls; not the real API.
package org.bukkit.plugin;

import java.util.Set;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;
import org.bukkit.permissions.Permission;

public interface PluginManager {
    /**
     * Registers every method of the listener (any visibility, static or not) that carries
     * {@code @EventHandler} and takes one Event.
     */
    void registerEvents(Listener listener, Plugin plugin);

    /**
     * Calls the handlers of enabled plugins by priority; a handler's exception is logged.
     */
    void callEvent(Event event);

    /**
     * The loaded plugin of that name (enabled or not); null if none.
     */
    Plugin getPlugin(String name);

    boolean isPluginEnabled(Plugin plugin);

    /**
     * The permissions that loaded plugins declare in their plugin.yml.
     */
    Set<Permission> getPermissions();
}
