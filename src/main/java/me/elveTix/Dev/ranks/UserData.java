/*
 * Keeps per-player rank state in raw HashMaps: ranks, sub-ranks, prison ranks, prestiges, their op
 * variants and vanish state. The constructor taking a CacheRegistry creates all of these maps. The
 * getters return the live maps, and CacheRegistry clears them in place.
 */
package me.elveTix.Dev.ranks;

import java.io.File;
import java.util.HashMap;

import me.elveTix.Dev.RmsPlugin;

public class UserData {
    HashMap ranks;
    HashMap subRanks;
    HashMap prisonRanks;
    HashMap prestiges;
    private HashMap opPrisonRanks;
    private HashMap opPrestiges;
    HashMap vanished;

    private CacheRegistry owner;

    public UserData(CacheRegistry owner) {
        ranks = new HashMap<>();
        subRanks = new HashMap<>();
        prisonRanks = new HashMap<>();
        ranks = new HashMap<>();
        prestiges = new HashMap<>();
        vanished = new HashMap<>();
        opPrisonRanks = new HashMap<>();
        opPrestiges = new HashMap<>();
    }

    public final HashMap getRanks() {
        return this.ranks;
    }

    public final HashMap getSubRanks() {
        return this.subRanks;
    }

    public final HashMap getPrisonRanks() {
        return this.prisonRanks;
    }

    public final HashMap getPrestiges() {
        return this.prestiges;
    }

    public final HashMap getOpPrisonRanks() {
        return this.opPrisonRanks;
    }

    public final HashMap getOpPrestiges() {
        return this.opPrestiges;
    }

    public final HashMap getVanished() {
        return this.vanished;
    }


    /**
     * This constructor creates no maps, so every getter on such an instance returns null.
     */
    public UserData() {
    }

    public static File getUserFile(String name) {
        // The path sits under the plugin data folder, so a name of abc gives
        // <dataFolder>/Users/abc.yml.
        return new File(RmsPlugin.getInstance().getDataFolder() + File.separator + "Users" + File.separator + name + ".yml");
    }
}
