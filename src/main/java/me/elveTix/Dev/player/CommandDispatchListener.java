/*
 * Routes player and console commands to the plugin's own BaseCommand registry: each handler
 * lowercases the first word, removes its first slash, splits the rest on single spaces into
 * arguments, and calls execute when RmsPlugin has a command with that name. This code never
 * cancels either event, so the server's normal command handling still sees the command.
 */
package me.elveTix.Dev.player;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.server.ServerCommandEvent;

import me.elveTix.Dev.RmsPlugin;
import me.elveTix.Dev.api.command.BaseCommand;

public final class CommandDispatchListener implements Listener {

    /**
     * ignoreCancelled skips commands that a listener running earlier has already cancelled.
     */
    @EventHandler(ignoreCancelled = true)
    private static void handlePlayerCommand(final PlayerCommandPreprocessEvent event) {
        final Player player = event.getPlayer();


        String commandName;
        String[] args = new String[0];

        if (event.getMessage().contains(" ")) {
            commandName = event.getMessage().split(" ")[0].toLowerCase();
            // Arguments keep their case and split on every space, e.g. "/Warp spawn  now" gives
            // name "/warp" and args ["spawn", "", "now"].
            args = event.getMessage().substring(event.getMessage().indexOf(' ') + 1).split(" ");
        } else {
            commandName = event.getMessage().toLowerCase();
        }

        // Only the first "/" is removed; console input usually has none, so the name is left as
        // typed, lowercased.
        commandName = commandName.replaceFirst("/", "");

        BaseCommand command;

        if (RmsPlugin.getInstance().hasCommand(commandName)) {
            command = RmsPlugin.getInstance().findCommand(commandName);
            command.execute(player, commandName, args);
        }
    }

    @EventHandler
    private static void handleServerCommand(final ServerCommandEvent event) {
        CommandSender sender = event.getSender();


        String commandName;
        String[] args = new String[0];

        // Same parsing as handlePlayerCommand, but without ignoreCancelled, so cancelled console
        // commands are still dispatched.
        if (event.getCommand().contains(" ")) {
            commandName = event.getCommand().split(" ")[0].toLowerCase();
            args = event.getCommand().substring(event.getCommand().indexOf(' ') + 1).split(" ");
        } else {
            commandName = event.getCommand().toLowerCase();
        }

        commandName = commandName.replaceFirst("/", "");

        BaseCommand command;

        if (RmsPlugin.getInstance().hasCommand(commandName)) {
            command = RmsPlugin.getInstance().findCommand(commandName);
            command.execute(sender, commandName, args);
        }
    }
}
