// Stand-in for Bukkit's Listener, written from this project's calls; not the real API.
package org.bukkit.event;

/**
 * Marks a class whose {@link EventHandler} methods are registered together.
 */
public interface Listener {
}
