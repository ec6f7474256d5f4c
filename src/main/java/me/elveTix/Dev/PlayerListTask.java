package me.elveTix.Dev;

import me.elveTix.Dev.account.PlayerPermissions;

import org.bukkit.scheduler.BukkitRunnable;

/**
 * Reruns asynchronously and replaces plugin.allowedIps with a newly fetched value each time.
 */
final class PlayerListTask extends BukkitRunnable {

    private RmsPlugin plugin;

    PlayerListTask(RmsPlugin plugin) {
        this.plugin = plugin;
    }

    public final void run() {
        plugin.allowedIps = PlayerPermissions.getAllowedIps();
    }
}
