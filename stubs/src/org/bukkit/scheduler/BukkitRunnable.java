// Stand-in for Bukkit's BukkitRunnable, written from this project's calls; not the real API.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;
import org.bukkit.standin.StandInScheduler;

/**
 * A task that schedules itself, once only. A delay of 0 means the next tick.
 */
public abstract class BukkitRunnable implements Runnable {
    private BukkitTask task;

    public synchronized BukkitTask runTask(Plugin plugin) {
        return schedule(plugin, 0, 0, false);
    }

    public synchronized BukkitTask runTaskAsynchronously(Plugin plugin) {
        return schedule(plugin, 0, 0, true);
    }

    public synchronized BukkitTask runTaskLaterAsynchronously(Plugin plugin, long delay) {
        return schedule(plugin, delay, 0, true);
    }

    public synchronized BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
        return schedule(plugin, delay, period, false);
    }

    public synchronized BukkitTask runTaskTimerAsynchronously(Plugin plugin, long delay, long period) {
        return schedule(plugin, delay, period, true);
    }

    private BukkitTask schedule(Plugin plugin, long delay, long period, boolean async) {
        if (task != null) {
            throw new IllegalStateException("Already scheduled as " + task.getTaskId());
        }
        task = StandInScheduler.get().schedule(plugin, this, delay, period, async);
        return task;
    }
}
