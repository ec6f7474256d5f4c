package me.elveTix.Dev.ranks;

import java.util.HashMap;

import me.elveTix.Dev.account.RankedPlayer;

/**
 * Per-player maps keyed by the lower-cased name: each player's RankedPlayer, kit cooldowns and
 * kit uses. CacheRegistry clears the package-private maps directly.
 */
public class PlayerCache {
    final HashMap<String, RankedPlayer> entryMap = new HashMap<>();
    final HashMap dataMap = new HashMap<>();
    final HashMap valueMap = new HashMap<>();

    public PlayerCache(CacheRegistry owner) {
    }

    public final HashMap<String, RankedPlayer> getPlayers() {
        return this.entryMap;
    }

    public final HashMap getKitCooldowns() {
        return this.dataMap;
    }

    public final HashMap getKitUses() {
        return this.valueMap;
    }
}
