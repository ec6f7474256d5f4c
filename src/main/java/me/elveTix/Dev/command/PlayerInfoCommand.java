/*
 * Checks the argument count and the rms.pinfo permission. It then hands the lookup to
 * PlayerInfoTask on an asynchronous scheduler thread, so the database and file reads run off the
 * main server thread. The sender first gets two lines saying the lookup has started.
 */
package me.elveTix.Dev.command;

import me.elveTix.Dev.RmsPlugin;
import me.elveTix.Dev.ranks.Chat;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public final class PlayerInfoCommand implements CommandExecutor {
    public final boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().contains("playerinfo")) {
            // The argument count is checked before the permission, so an unpermitted sender with a
            // wrong argument count sees the usage line.
            if (args.length != 1) {
                sender.sendMessage(Chat.colorize("&c&lRMS &8» &6Please use /pinfo (player)!"));
                return false;
            }

            if (!sender.hasPermission("rms.pinfo")) {
                sender.sendMessage(Chat.colorize("&c&lRMS &8» &6You don't have the permission to use this command!"));
                return false;
            }

            String name = args[0];
            new Chat(name);
            sender.sendMessage(Chat.colorize("&c&lRMS &8» &6Loading the player info of &b" + name + "&6!"));
            sender.sendMessage(Chat.colorize("&c&lRMS &8» &6This can take a while!"));
            (new PlayerInfoTask(this, name, sender)).runTaskAsynchronously(RmsPlugin.getInstance());
        }

        // False is returned on every path, including after the task has been scheduled.
        return false;
    }
}
