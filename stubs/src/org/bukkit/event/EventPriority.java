// Stand-in for Bukkit's EventPriority, written from this project's calls; not the real API.
package org.bukkit.event;

/**
 * Handlers run in this order.
 */
public enum EventPriority {
    LOWEST,
    LOW,
    NORMAL
}
