/*
 * Timer task that, on each run, checks the shared MySQL connection through RmsPlugin's singleton
 * and, when it reports disconnected, disconnects and reconnects it.
 */
package me.elveTix.Dev;

import org.bukkit.scheduler.BukkitRunnable;

final class DatabaseKeepAliveTask extends BukkitRunnable {

    private RmsPlugin plugin;

    DatabaseKeepAliveTask(RmsPlugin plugin) {
    }

    public final void run() {
        // Reopen the connection once it has been lost
        if (!RmsPlugin.getInstance().getSqlDatabase().isConnected()) {
            RmsPlugin.getInstance().getSqlDatabase().disconnect();
            RmsPlugin.getInstance().getSqlDatabase().connect();
        }
    }
}
