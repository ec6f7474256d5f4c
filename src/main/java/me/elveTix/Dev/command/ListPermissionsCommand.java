/*
 * Prints the stored permissions of a named account. They are fetched from the account database for
 * the server names listed under the config key "Server.Permissions.Servers". A player sender must
 * pass hasRank(Rank.ADMIN, true), while a non-player sender always passes. Exactly one argument,
 * the account name, is accepted.
 */
package me.elveTix.Dev.command;

import me.elveTix.Dev.RmsPlugin;
import me.elveTix.Dev.account.AccountDatabase;
import me.elveTix.Dev.account.RankedPlayer;
import me.elveTix.Dev.ranks.Chat;
import me.elveTix.Dev.rank.Rank;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class ListPermissionsCommand implements CommandExecutor {
    public final boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        RankedPlayer player;
        // A player who fails the ADMIN check gets no message. Returning true also keeps Bukkit
        // from printing the command's usage text.
        if (sender instanceof Player && !(player = AccountDatabase.getAccount((Player)sender)).hasRank(Rank.ADMIN, true)) {
            return true;
        } else {
            if (args.length == 1) {
                // The existence check runs before permissions are read, so an unknown name gets
                // its own reply and stops here.
                if (!RmsPlugin.getInstance().getAccountDatabase().accountExists(args[0])) {
                    sender.sendMessage(Chat.colorize("&c&lRMS &8» &6Player '&b" + args[0] + "&6' is not found!"));
                    return true;
                }

                String name = args[0];
                String[] permissions;
                // The configured server names are turned into a String array and passed with the
                // name; only the length of the returned array decides which reply is sent.
                int length = (permissions = RmsPlugin.getInstance().getAccountDatabase().getPermissions(name, RmsPlugin.getInstance().getConfig().getStringList("Server.Permissions.Servers").toArray(new String[0]))).length;
                if (length != 0) {
                    sender.sendMessage(Chat.colorize("&c&lRMS &8» &6Permissions of &b" + name + "&6!"));
                    String[] list = permissions;
                    int count = permissions.length;

                    // One line per permission, in the order the account database returned them.
                    for(int index = 0; index < count; ++index) {
                        String s = list[index];
                        sender.sendMessage(Chat.colorize(" &6- &b'" + s + "'"));
                    }

                    return true;
                }

                // Reached only when the database returned no entries for the name.
                sender.sendMessage(Chat.colorize("&c&lRMS &8» &b" + name + " &6has no permissions!"));
            } else {
                sender.sendMessage(Chat.colorize("&c&lRMS &8» &6Please use &b/listpermissions (player)&6!"));
            }

            // The empty-permission and wrong-argument cases both end here with false, which lets
            // Bukkit also show the command's usage.
            return false;
        }
    }
}
