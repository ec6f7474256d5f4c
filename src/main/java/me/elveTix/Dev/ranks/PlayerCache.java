package me.elveTix.Dev.ranks;

import java.util.HashMap;

import me.elveTix.Dev.account.RankedPlayer;

/**
 * Per-player maps keyed by the lower-cased name: each player's RankedPlayer, kit cooldowns and
 * kit uses. CacheRegistry clears the package-private maps directly.
 */
public class PlayerCache {
    final HashMap<String, RankedPlayer> players = new HashMap<>();
    final HashMap kitCooldowns = new HashMap<>();
    final HashMap kitUses = new HashMap<>();

    public PlayerCache(CacheRegistry owner) {
    }

    public final HashMap<String, RankedPlayer> getPlayers() {
        return this.players;
    }

    public final HashMap getKitCooldowns() {
        return this.kitCooldowns;
    }

    public final HashMap getKitUses() {
        return this.kitUses;
    }
}
