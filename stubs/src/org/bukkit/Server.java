// Stand-in for Bukkit's Server, written from this project's calls; not the real API.
package org.bukkit;

import java.util.Collection;
import java.util.logging.Logger;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public interface Server {
    PluginManager getPluginManager();

    BukkitScheduler getScheduler();

    ServicesManager getServicesManager();

    ScoreboardManager getScoreboardManager();

    Messenger getMessenger();

    Collection<? extends Player> getOnlinePlayers();

    /**
     * The online player with this name, ignoring case; null if none.
     */
    Player getPlayer(String name);

    Player getPlayerExact(String name);

    /**
     * Never null: a player need not have joined to have an op state.
     */
    OfflinePlayer getOfflinePlayer(String name);

    /**
     * For example {@code git-StandIn-1 (MC: 1.8.8)}.
     */
    String getVersion();

    String getBukkitVersion();

    /**
     * Minutes a player may idle before being kicked; 0 for never.
     */
    int getIdleTimeout();

    int getTicksPerAnimalSpawns();

    /**
     * Sends the message to every online player; answers how many got it.
     */
    int broadcastMessage(String message);

    Logger getLogger();
}
