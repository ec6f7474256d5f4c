/*
 * Loads a joined player's account off the main thread and stores the RankedPlayer plus the names
 * of its rank, sub-rank, prison ranks and prestiges in the plugin's cache maps. Every entry is
 * keyed by the lowercased player name, and prison or OP-prison values are cached only when that
 * mode's config flag is on.
 */
package me.elveTix.Dev.player;

import java.util.HashMap;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

import me.elveTix.Dev.RmsPlugin;
import me.elveTix.Dev.account.AccountDatabase;
import me.elveTix.Dev.account.RankedPlayer;

/**
 * Runs asynchronously after a join and fills the account and rank caches. Players without an
 * account are skipped, so nothing is cached for them.
 */
final class PlayerDataLoadTask extends BukkitRunnable {

    private final Player player;

    PlayerDataLoadTask(PlayerJoinListener listener, Player player) {
        this.player = player;
    }

    @Override
    public final void run() {
        // The existence check is done by exact player name; without it getAccount would run for
        // players who have no stored account.
        if (!RmsPlugin.getInstance().getAccountDatabase().accountExists(player.getName())) return;
        RankedPlayer rankedPlayer = AccountDatabase.getAccount(player);
        // Lowercasing the key makes "Steve" and "steve" share one entry, so later lookups must
        // lowercase too.
        RmsPlugin.getInstance().getCacheRegistry().getPlayerCache().getPlayers().put(player.getName().toLowerCase(), rankedPlayer);
        // Ranks are cached as their toString names, not as the objects.
        RmsPlugin.getInstance().getCacheRegistry().getRankCache().getRanks().put(player.getName().toLowerCase(), rankedPlayer.getRank().toString());
        RmsPlugin.getInstance().getCacheRegistry().getRankCache().getSubRanks().put(player.getName().toLowerCase(), rankedPlayer.getSubRank().toString());

        // The two prison flags are checked separately, so with both on both sets of values are
        // cached.
        if (RmsPlugin.getInstance().getConfig().getBoolean("Server.isPrison")) {
            RmsPlugin.getInstance().getCacheRegistry().getRankCache().getPrisonRanks().put(player.getName().toLowerCase(), rankedPlayer.getPrisonRank().toString());
            RmsPlugin.getInstance().getCacheRegistry().getRankCache().getPrestiges().put(player.getName().toLowerCase(), rankedPlayer.getPrestige().toString());
        }

        if (RmsPlugin.getInstance().getConfig().getBoolean("Server.isOPPrison")) {
            RmsPlugin.getInstance().getCacheRegistry().getRankCache().getOpPrisonRanks().put(player.getName().toLowerCase(), rankedPlayer.getOpPrisonRank().toString());
            RmsPlugin.getInstance().getCacheRegistry().getRankCache().getOpPrestiges().put(player.getName().toLowerCase(), rankedPlayer.getOpPrestige().toString());
        }
    }
}
