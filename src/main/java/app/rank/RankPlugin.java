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

/**
 * Plugin entry point. The static instance is set only in onEnable, so getInstance returns null
 * before the plugin is enabled.
 */
public final class RankPlugin extends JavaPlugin {
    private static RankPlugin instance;
    private RankApi api;
    private VaultEconomy rankStore;

    /**
     * Called when the plugin is enabled.
     */
    @Override
    public final void onEnable() {
        // Set before anything else because PlayerRankCheck schedules its load task through
        // getInstance(), which must not be null by then.
        instance = this;
        this.api = new RankApi();
        this.rankStore = new VaultEconomy();
    }

    public static RankPlugin getInstance() {
        return instance;
    }

    private static RmsPlugin getCore() {
        return RmsPlugin.getInstance();
    }

    private static Boolean exists(String name) {
        return getCore().hasCommand(name);
    }

    /**
     * Removes the first entry whose aliases contain the given key.
     */
    private static Boolean removeEntry(String name) {
        // Stops at the first entry whose aliases contain the key, so later matches stay in the
        // list.
        final String key = name;
        final RmsPlugin core = getCore();
        // Every element must be a BaseCommand or the cast throws ClassCastException.
        for (Object entry : core.commands) {
            BaseCommand cmd = (BaseCommand) entry;
            if (cmd.getAliases().contains(key)) {
                core.commands.remove(cmd);
                // Returns straight after the removal, so the loop never advances over the modified
                // list.
                return true;
            }
        }
        return false;
    }

    private static BaseCommand getEntry(String name) {
        return getCore().findCommand(name);
    }

    private static List getEntries() {
        return getCore().commands;
    }

    private VaultEconomy getRankStore() {
        return this.rankStore;
    }

    private static RankupPlaceholders getRankService() {
        return getCore().getPrisonManager();
    }

    private static boolean isActive() {
        return getCore().enabled;
    }

    /**
     * Passing null throws NullPointerException when the value is unboxed to boolean.
     */
    private static boolean setActive(Boolean value) {
        return getCore().enabled = value;
    }

    private static CacheRegistry getDataManager() {
        return getCore().getCacheRegistry();
    }

    public final RankApi getApi() {
        return this.api;
    }

    private static void addEntry(String name, String value) {
        getCore().logBlock(name, value);
    }

    private static void addEntryList(String name, String[] values) {
        getCore().logLines(name, values);
    }

    private static void removeEntryByValue(String name, String value) {
        getCore().logDatabaseError(value);
    }

    private static void clearEntry(String name) {
        getCore().broadcast(name);
    }

    private static void notifyPlayer(Player player, String message) {
        RmsPlugin.sendPrefixedMessage(player, message);
    }
}
