/*
 * Base for commands that register themselves with the plugin. After a subclass is built,
 * addAliases stores its aliases in lower case and adds it to the plugin's command list, and
 * setAccess records the player-only and console flags. execute then routes each call by sender
 * type to one of the two abstract handlers. Every public method is synchronized on the instance,
 * so one command object handles one call at a time.
 */
package me.elveTix.Dev.api.command;

import java.util.ArrayList;
import java.util.List;

import me.elveTix.Dev.RmsPlugin;
import me.elveTix.Dev.rank.Rank;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public abstract class BaseCommand {
    /**
     * Set to this in the constructor; addAliases both registers and returns it.
     */
    private BaseCommand self;
    private List aliases;
    private Boolean playerOnly;
    private Boolean consoleAllowed;

    public BaseCommand() {
        this.aliases = new ArrayList();
        this.playerOnly = false;
        this.consoleAllowed = true;
        this.self = this;
    }

    private synchronized BaseCommand addAlias(final String string) {
        this.aliases.add(string);
        return this;
    }

    // Stores the aliases in lower case and registers this command with the plugin
    public final synchronized BaseCommand addAliases(final String... strings) {
        for (final String current : strings) {
            this.aliases.add(current.toLowerCase());
        }
        // Each call adds the command again, so calling addAliases twice puts the same object in
        // the list twice.
        RmsPlugin.getInstance().commands.add(this.self);
        return this.self;
    }

    private synchronized Boolean isPlayerOnly() {
        return this.playerOnly;
    }

    private synchronized Boolean isConsoleAllowed() {
        return this.consoleAllowed;
    }

    public final synchronized BaseCommand setAccess(final Boolean playerOnly, final Boolean consoleAllowed) {
        this.playerOnly = playerOnly;
        this.consoleAllowed = consoleAllowed;
        return this;
    }

    /**
     * Returns the live list, so callers see later additions and can modify it.
     */
    public final synchronized List getAliases() {
        return this.aliases;
    }

    public abstract void onPlayerCommand(final Player player, final String label, final String[] args);

    public abstract void onSenderCommand(final CommandSender sender, final String label, final String[] args);

    // A player goes to onPlayerCommand, any other sender to onSenderCommand
    public final synchronized void execute(final CommandSender sender, final String label, final String[] args) {
        if (sender instanceof Player) {
            this.onPlayerCommand((Player) sender, label, args);
        } else {
            this.onSenderCommand(sender, label, args);
        }
    }

    public final synchronized void sendMessage(final CommandSender sender, final String message) {
        RmsPlugin.sendPrefixedMessage(sender, message);
    }

    public final synchronized void sendMessage(final Player player, final String message) {
        RmsPlugin.sendPrefixedMessage(player, message);
    }

    public final synchronized void sendRankRequired(final Player player, final Rank rank) {
        // Upper-cases the first character and keeps the rest, so "admin" becomes "Admin"; JRHELPER
        // then gets a fixed spelling.
        String rankName = String.valueOf(String.valueOf(rank.toString().charAt(0)).toUpperCase()) + rank.toString().substring(1);
        if (rank.equals(Rank.JRHELPER)) {
            rankName = "Jr.Helper";
        }
        this.sendMessage(player, "&6You need to be &b" + rankName + " &6or higher to use this command!");
    }

}
