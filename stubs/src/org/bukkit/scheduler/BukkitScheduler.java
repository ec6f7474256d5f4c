// Stand-in for Bukkit's BukkitScheduler, written from this project's calls; not the real API.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

/**
 * Runs tasks at server ticks (20 a second): sync tasks on the main thread, async ones on a pool.
 */
public interface BukkitScheduler {
    /**
     * Runs the task once on the main thread, delay ticks from now (at least the next tick);
     * answers its task id.
     */
    int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay);
}
