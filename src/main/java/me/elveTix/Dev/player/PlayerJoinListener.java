/*
 * On each join, starts a PlayerDataLoadTask on an async thread so the account lookup and cache
 * filling happen off the main server thread.
 */
package me.elveTix.Dev.player;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

import me.elveTix.Dev.RmsPlugin;

public final class PlayerJoinListener implements Listener {

    @EventHandler
    private void handlePlayerJoin(final PlayerJoinEvent event) {
        final Player player = event.getPlayer();

        PlayerDataLoadTask playerDataLoadTask = new PlayerDataLoadTask(this, player);
        // Returns at once; the caches are filled some time after the join event finishes.
        playerDataLoadTask.runTaskAsynchronously(RmsPlugin.getInstance());
    }
}
