/*
 * Bukkit plugin class that, on enable, stores itself as a static singleton and builds one RankApi
 * and one VaultEconomy. Its private static helpers forward to the core RmsPlugin singleton for
 * commands, the chat lock, logging, broadcasts and player messages. They fetch the core again on
 * each call. getInstance and getApi return null until onEnable has run, so callers must wait until
 * the plugin is enabled.
 */
package app.rank;

import app.economy.VaultEconomy;
import app.rank.access.RankApi;
import me.elveTix.Dev.RmsPlugin;
import me.elveTix.Dev.api.command.BaseCommand;
import me.elveTix.Dev.ranks.CacheRegistry;
import me.elveTix.Dev.rank.placeholders.RankupPlaceholders;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public final class RankPlugin extends JavaPlugin {
    private static RankPlugin instance;
    private RankApi api;
    private VaultEconomy economy;

    /**
     * Called when the plugin is enabled.
     */
    @Override
    public final void onEnable() {
        instance = this;
        this.api = new RankApi();
        this.economy = new VaultEconomy();
    }

    public static RankPlugin getInstance() {
        return instance;
    }

    private static RmsPlugin getCore() {
        return RmsPlugin.getInstance();
    }

    private static Boolean hasCommand(String name) {
        return getCore().hasCommand(name);
    }

    /**
     * Removes the first entry whose aliases contain the given key.
     */
    private static Boolean removeCommand(String name) {
        final RmsPlugin core = getCore();
        // Each raw list entry is cast to BaseCommand, so any other element type throws
        // ClassCastException. The loop returns right after the first removal, so only one entry
        // goes even when several share the alias.
        for (Object entry : core.commands) {
            BaseCommand cmd = (BaseCommand) entry;
            if (cmd.getAliases().contains(name)) {
                core.commands.remove(cmd);
                return true;
            }
        }
        return false;
    }

    private static BaseCommand findCommand(String name) {
        return getCore().findCommand(name);
    }

    /**
     * Returns the core's own list reference, so changes made through it change the core's command
     * list.
     */
    private static List getCommands() {
        return getCore().commands;
    }

    private VaultEconomy getEconomy() {
        return this.economy;
    }

    private static RankupPlaceholders getPrisonManager() {
        return getCore().getPrisonManager();
    }

    private static boolean isChatLocked() {
        return getCore().chatLocked;
    }

    private static boolean setChatLocked(Boolean value) {
        // Assigns the core flag and returns the new value; a null argument throws
        // NullPointerException when it is unboxed.
        return getCore().chatLocked = value;
    }

    private static CacheRegistry getCacheRegistry() {
        return getCore().getCacheRegistry();
    }

    public final RankApi getApi() {
        return this.api;
    }

    private static void logBlock(String title, String message) {
        getCore().logBlock(title, message);
    }

    private static void logLines(String title, String[] lines) {
        getCore().logLines(title, lines);
    }

    private static void logDatabaseError(String name, String message) {
        getCore().logDatabaseError(message);
    }

    private static void broadcast(String message) {
        getCore().broadcast(message);
    }

    private static void notifyPlayer(Player player, String message) {
        RmsPlugin.sendPrefixedMessage(player, message);
    }
}
