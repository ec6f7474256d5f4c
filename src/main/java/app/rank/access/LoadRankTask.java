/*
 * Background task that asks the core account database whether the player's name has an account. It
 * stores the player and the answer in the owning PlayerRankCheck.
 */
package app.rank.access;

import me.elveTix.Dev.RmsPlugin;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

final class LoadRankTask extends BukkitRunnable {
    private PlayerRankCheck owner;
    private final Player player;

    LoadRankTask(PlayerRankCheck owner, Player player) {
        this.owner = owner;
        this.player = player;
    }

    @Override
    public final void run() {
        if (RmsPlugin.getInstance().getAccountDatabase().accountExists(player.getName()) || RmsPlugin.getInstance().getAccountDatabase().accountExists(player.getName())) {
            owner.registered = true;
            owner.player = player;
            return;
        }

        // Reached when no account is found; a false registered value later makes syncRank create
        // default records.
        owner.player = player;
        owner.registered = false;
    }
}
