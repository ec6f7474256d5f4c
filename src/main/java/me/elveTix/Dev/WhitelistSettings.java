/*
 * Reads server-mode flags, chat blocked words and the whitelist rank from the plugin config at
 * construction, and holds static helpers for a rank-required message and string joining. The
 * constructor first writes GUEST to Server.Whitelist if that key is absent. The whitelist counts
 * as enabled exactly when the rank is not GUEST, and setWhitelistRank keeps that rule while saving
 * the rank.
 */
package me.elveTix.Dev;

import com.google.common.base.Joiner;

import java.util.List;

import me.elveTix.Dev.rank.Rank;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class WhitelistSettings {
    private Boolean hasEggWars;
    private Boolean isLobby;
    private Boolean isPrison;
    private Boolean economyEnabled;
    private Boolean whitelistEnabled;
    private Rank whitelistRank;
    private List blockedWords;
    private RmsPlugin plugin;

    public WhitelistSettings(RmsPlugin plugin) {
        this.plugin = plugin;

        // Saving and reloading right after setting the default lets the reads below see the key.
        if (!plugin.getConfig().contains("Server.Whitelist")) {
            plugin.getConfig().set("Server.Whitelist", "GUEST");
            plugin.saveConfig();
            plugin.reloadConfig();
        }

        this.hasEggWars = Bukkit.getPluginManager().getPlugin("EggWars") != null;
        this.isLobby = plugin.getConfig().getBoolean("Server.isLobby");
        this.isPrison = plugin.getConfig().getBoolean("Server.isPrison");
        this.blockedWords = plugin.getConfig().getStringList("Chat.BlockedWords");
        this.economyEnabled = plugin.getConfig().getBoolean("Server.Economy.enabled");
        // The stored name is upper-cased first, so "helper" gives HELPER; a name matching no Rank
        // throws IllegalArgumentException out of the constructor.
        this.whitelistRank = Rank.valueOf(plugin.getConfig().getString("Server.Whitelist").toUpperCase());
        this.whitelistEnabled = this.whitelistRank != Rank.GUEST;
    }

    private void setWhitelistRank(Rank rank) {
        this.whitelistRank = rank;
        this.whitelistEnabled = this.whitelistRank != Rank.GUEST;
        plugin.getConfig().set("Server.Whitelist", rank.toString());
        plugin.saveConfig();
        plugin.reloadConfig();
    }

    public WhitelistSettings() {
    }

    private static synchronized void sendRankRequired(Player player, Rank rank) {
        // Upper-cases only the first character of toString and keeps the rest as it is, so an
        // all-caps name stays all caps.
        String formatted = new StringBuilder(String.valueOf(String.valueOf(rank.toString().charAt(0)).toUpperCase()))
                                   .append(rank.toString().substring(1)).toString();
        if (rank.equals(Rank.JRHELPER)) {
            formatted = "Jr.Helper";
        }
        RmsPlugin.sendPrefixedMessage(player, new StringBuilder("&6You need to be &b").append(formatted).append(" &6or higher to use this command!").toString());
    }

    /**
     * The separator goes only between elements, so ["a","b"] with ", " gives "a, b"; a null
     * element makes Joiner throw NullPointerException.
     */
    public static synchronized String join(Iterable i, String s) {
        return Joiner.on(s).join(i);
    }

    public static synchronized String join(Object[] o, String s) {
        return Joiner.on(s).join(o);
    }

}
