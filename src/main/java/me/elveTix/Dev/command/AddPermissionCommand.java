/*
 * Grants a permission to a named player for a named server. It accepts a player of admin rank or
 * above, or any non-player sender, which skips the rank check. With exactly three arguments
 * (server, player, permission) it confirms the account exists. It then sets the permission on the
 * player's cached attachment if they are online, and in every case records it in the account
 * database for that server.
 */
package me.elveTix.Dev.command;

import me.elveTix.Dev.RmsPlugin;
import me.elveTix.Dev.account.AccountDatabase;
import me.elveTix.Dev.account.RankedPlayer;
import me.elveTix.Dev.ranks.Chat;
import me.elveTix.Dev.rank.Rank;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.permissions.PermissionAttachment;

public final class AddPermissionCommand implements CommandExecutor {
    public boolean onCommand(final CommandSender sender, final Command command, final String label, final String[] args) {
        Player player;
        if (sender instanceof Player) {
            player = (Player) sender;
            final RankedPlayer rankedPlayer = AccountDatabase.getAccount(player);
            // A player below admin gets no message, and returning true also suppresses Bukkit's
            // usage text.
            if (!rankedPlayer.hasRank(Rank.ADMIN, true)) {
                return true;
            }
        }
        if (args.length == 3) {
            // The raw argument is checked against the database before any online lookup, so
            // offline players can still be granted permissions.
            if (RmsPlugin.getInstance().getAccountDatabase().accountExists(args[1])) {
                final String serverName = args[0];
                final String receiverName = args[1];
                player = Bukkit.getPlayer(receiverName);
                final String permission = args[2];
                if (player != null) {
                    // The attachment cache is keyed by lower-cased player name, the same key the
                    // put below uses.
                    final PermissionAttachment attachment = (PermissionAttachment) RmsPlugin.getInstance().getCacheRegistry().getAttachments().get(player.getName().toLowerCase());
                    attachment.setPermission(permission, true);
                    RmsPlugin.getInstance().getCacheRegistry().getAttachments().put(player.getName().toLowerCase(), attachment);
                }
                // Stored in the database whether or not the player is online.
                RmsPlugin.getInstance().getAccountDatabase().addPermissions(receiverName, permission, new String[]{serverName});
                sender.sendMessage(Chat.colorize("&c&lRMS &8» &6You gave &b" + receiverName + " &6the permission &b" + permission + "&6!"));
                return true;
            } else {
                sender.sendMessage(Chat.colorize("&c&lRMS &8» &6Player '&b" + args[1] + "&6' is not found!"));
                return true;
            }
        } else {
            sender.sendMessage(Chat.colorize("&c&lRMS &8» &6Please use &b/addpermission (servername) (player) (permission)&6!"));
        }
        // Returning false makes Bukkit also show the command's usage from plugin.yml after the
        // message above.
        return false;
    }
}
