/*
 * Removes a permission node from a player's stored permissions for a named server, and for an
 * online player also sets that node to false on the cached permission attachment. The arguments
 * are server name, player name and node, in that order.
 */
package me.elveTix.Dev.command;

import me.elveTix.Dev.RmsPlugin;
import me.elveTix.Dev.account.AccountDatabase;
import me.elveTix.Dev.account.RankedPlayer;
import me.elveTix.Dev.rank.Rank;
import me.elveTix.Dev.ranks.Chat;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.permissions.PermissionAttachment;

public final class RemovePermissionCommand implements CommandExecutor {

	public final boolean onCommand(CommandSender sender, final Command command, final String lable, final String[] args) {
		Player player;
		RankedPlayer user;
		// Player senders below ADMIN are ignored silently.
		if ((sender instanceof Player && !(user = AccountDatabase.getAccount(player = (Player)sender)).hasRank(Rank.ADMIN, true))) {
			return true;
		}
		if (args.length == 3) {
			if (!RmsPlugin.getInstance().getAccountDatabase().accountExists(args[1])) {
				sender.sendMessage(Chat.colorize("&c&lRMS &8\u00bb &6Player '&b" + args[1] + "&6' is not found!"));
				return true;
			}
            final String serverName = args[0];
            final String targetName = args[1];
            final Player t = Bukkit.getPlayer(targetName);
            final String s = args[2];
            // The live attachment change does not depend on the server name or on the database
            // result.
            if (t != null) {
              // Only the cached attachment is used; none is created here.
              PermissionAttachment attachment = (PermissionAttachment)RmsPlugin.getInstance().getCacheRegistry().getAttachments().get(t.getName().toLowerCase());
              // Setting false, rather than unsetting, leaves the node explicitly denied on this
              // attachment.
              attachment.setPermission(s, false);
              RmsPlugin.getInstance().getCacheRegistry().getAttachments().put(t.getName().toLowerCase(), attachment);
            } 
            if(RmsPlugin.getInstance().getAccountDatabase().removePermission(targetName, s, serverName)) {
              sender.sendMessage(Chat.colorize("&c&lRMS &8\u00bb &6You removed the permission &b" + s + " &6from &b" + targetName + "&6!"));
            } else {
              sender.sendMessage(Chat.colorize("&c&lRMS &8\u00bb &b" + targetName + " &6doesn't has the permission &b" + s + "&6!"));
            } 
		} else {
			sender.sendMessage(Chat.colorize("&c&lRMS &8\u00bb &6Please use &b/removepermission (servername) (player) (permission)&6!"));
		}

		// Every path returns false, so Bukkit prints the usage text after the command's own reply.
		return false;
	}

}
