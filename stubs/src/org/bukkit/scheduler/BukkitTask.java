// Stand-in for Bukkit's BukkitTask, written from this project's calls; not the real API.
package org.bukkit.scheduler;

public interface BukkitTask {
    int getTaskId();
}
