package me.elveTix.Dev.ranks;

import java.io.File;
import java.util.HashMap;

import me.elveTix.Dev.RmsPlugin;

/**
 * Groups per-user maps, and CacheRegistry clears the package-private ones directly.
 */
public class UserData {
    HashMap nameData;
    HashMap balanceData;
    HashMap rankData;
    HashMap prestigeData;
    private HashMap staleData;
    private HashMap pendingData;
    HashMap flagData;

    private CacheRegistry owner;

    public UserData(CacheRegistry owner) {
        nameData = new HashMap<>();
        balanceData = new HashMap<>();
        rankData = new HashMap<>();
        nameData = new HashMap<>();
        prestigeData = new HashMap<>();
        flagData = new HashMap<>();
        staleData = new HashMap<>();
        pendingData = new HashMap<>();
    }

    public final HashMap getNameData() {
        return this.nameData;
    }

    public final HashMap getBalanceData() {
        return this.balanceData;
    }

    public final HashMap getRankData() {
        return this.rankData;
    }

    public final HashMap getPrestigeData() {
        return this.prestigeData;
    }

    public final HashMap getStaleData() {
        return this.staleData;
    }

    public final HashMap getPendingData() {
        return this.pendingData;
    }

    public final HashMap getFlagData() {
        return this.flagData;
    }


    public UserData() {
    }

    /**
     * Builds Users/<name>.yml in the plugin data folder, e.g. "Steve" gives Users/Steve.yml, with
     * the name used as given.
     */
    public static File getUserFile(String name) {
        return new File(RmsPlugin.getInstance().getDataFolder() + File.separator + "Users" + File.separator + name + ".yml");
    }
}
