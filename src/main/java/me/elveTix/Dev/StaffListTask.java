/*
 * Timer task whose every run replaces the plugin's staffList with the list returned by
 * RankedPlayer.getAdmins.
 */
package me.elveTix.Dev;

import me.elveTix.Dev.account.RankedPlayer;

import org.bukkit.scheduler.BukkitRunnable;

final class StaffListTask extends BukkitRunnable {

    private RmsPlugin plugin;

    StaffListTask(RmsPlugin plugin) {
        this.plugin = plugin;
    }

    public final void run() {
        plugin.staffList = RankedPlayer.getAdmins();
    }
}
