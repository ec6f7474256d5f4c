/*
 * Changes a player's prestige, or OP prestige, from a command that takes a player name and a
 * Prestige constant name. Server.isPrison is checked first and Server.isOPPrison only when it is
 * false, so with both flags set only the normal prestige changes. For an online target the
 * prestige cache entry and the player's cached permission attachment are rewritten before the
 * database write; for an offline target only the database changes. The attachment map and the
 * cache maps are keyed by the lower-cased player name.
 */
package me.elveTix.Dev.command;

import java.util.HashMap;
import java.util.List;

import me.elveTix.Dev.RmsPlugin;
import me.elveTix.Dev.account.AccountDatabase;
import me.elveTix.Dev.account.RankedPlayer;
import me.elveTix.Dev.rank.Prestige;
import me.elveTix.Dev.rank.Rank;
import me.elveTix.Dev.ranks.Chat;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.permissions.PermissionAttachment;

public final class PrestigeCommand implements CommandExecutor {

	public final boolean onCommand(final CommandSender sender, final Command command, final String lable, final String[] args) {
		Player player;
		RankedPlayer user;
		// A player sender without the OWNER rank gets no reply and true is returned; the console
		// skips this check.
		if (sender instanceof Player && !(user = AccountDatabase.getAccount(player = (Player)sender)).hasRank(Rank.OWNER, true)) {
			return true;
		}
		// Any other argument count falls through to return false, which makes Bukkit print the
		// command's usage text.
		if (args.length == 2) {
			if (!RmsPlugin.getInstance().getAccountDatabase().accountExists(args[0])) {
				sender.sendMessage(Chat.colorize("&c&lRMS &8\u00bb &6Player '&b" + args[0] + "&6' is not found!"));
				return true;
			}
            if (RmsPlugin.getInstance().getConfig().getBoolean("Server.isPrison")) {
              try {
                // An unknown name makes valueOf throw IllegalArgumentException, answered by the
                // catch below; upper-casing first means the typed case does not matter.
                final Prestige prestige = Prestige.valueOf(args[1].toUpperCase());
                final String targetName = args[0];
                Player target;
                if ((target = Bukkit.getPlayer(args[0])) != null) {
                  // Read before anything changes, so the unset loop below can clear what the old
                  // prestige granted.
                  final Prestige previous = RmsPlugin.getInstance().getAccountDatabase().getPrestige(targetName);
                  RmsPlugin.getInstance().getCacheRegistry().getRankCache().getPrestiges().put(target.getName().toLowerCase(), prestige.toString());
                  // The kept attachment is reused and first loses the nodes of the previous
                  // prestige and of the prestiges below it.
                  PermissionAttachment attachment = RmsPlugin.getInstance().getCacheRegistry().getAttachments().containsKey(target.getName().toLowerCase()) ?
                          RmsPlugin.getInstance().getCacheRegistry().getAttachments().get(target.getName().toLowerCase()) : target.addAttachment(RmsPlugin.getInstance());
                  // Ids run from the previous prestige's id to 10 inclusive, so a previous id of 3
                  // unsets the nodes of ids 3 through 10, with a leading "-" stripped so negated
                  // nodes are cleared too. This must run before the two granting loops, or nodes
                  // shared with the new prestige would be removed again.
                  for (int i = previous.getId(); i <= 10; i++) {
                      for (String permission : (List<String>) Prestige.fromId(i).getPermissions()) {
                          attachment.unsetPermission(permission.startsWith("-") ? permission.substring(1) : permission);
                      }
                  }
                  // Nodes stored with a leading "-" are set to false, which denies them on this
                  // attachment; the others are set to true.
                  for (Object o : prestige.getPermissions()) {
                      String permission = o.toString();
                      if (permission.startsWith("-")) {
                          attachment.setPermission(permission.substring(1), false);
                      } else {
                          attachment.setPermission(permission, true);
                      }
                  }
                   // Grants the nodes of every id from the new prestige's id to 10; a new id of 7
                   // adds the nodes of ids 7, 8, 9 and 10.
                   for(int i = prestige.getId(); i <= 10; i++) {
                         Prestige ra = Prestige.fromId(i);
                         for (String permission : (List<String>) ra.getPermissions()) {
                                 attachment.setPermission(permission, true);
                             }
                     }
                  // Stored back so the next change reuses this attachment instead of adding
                  // another one to the player.
                  RmsPlugin.getInstance().getCacheRegistry().getAttachments().put(target.getName().toLowerCase(), attachment);
                }
                // Runs for online and offline targets alike.
                RmsPlugin.getInstance().getAccountDatabase().setPrestige(targetName.toLowerCase(), prestige);
                sender.sendMessage(Chat.colorize("&c&lRMS &8\u00bb &b" + args[0] + " &6is now a " + prestige.toString()));
               }
              catch (IllegalArgumentException e) {
                sender.sendMessage(Chat.colorize("&c&lRMS &8\u00bb &6The prestige '&b" + args[1] + "&6' does not exist!"));
               } 
              // Returning true keeps Bukkit from also printing the usage text.
              return true;
            }
            // Same steps as the prison branch, but reading and writing the OP prestige in the
            // database and in the OP prestige cache.
            if (RmsPlugin.getInstance().getConfig().getBoolean("Server.isOPPrison")) {
              try {
                final Prestige prestige = Prestige.valueOf(args[1].toUpperCase());
                final String targetName = args[0];
                Player target;
                if ((target = Bukkit.getPlayer(args[0])) != null) {
                  final Prestige previous = RmsPlugin.getInstance().getAccountDatabase().getOpPrestige(targetName);
				RmsPlugin.getInstance().getCacheRegistry().getRankCache().getOpPrestiges().put(target.getName().toLowerCase(), prestige.toString());
                  PermissionAttachment attachment = RmsPlugin.getInstance().getCacheRegistry().getAttachments().containsKey(target.getName().toLowerCase()) ?
                          RmsPlugin.getInstance().getCacheRegistry().getAttachments().get(target.getName().toLowerCase()) : target.addAttachment(RmsPlugin.getInstance());
                  for (int i = previous.getId(); i <= 10; i++) {
                      for (String permission : (List<String>) Prestige.fromId(i).getPermissions()) {
                          attachment.unsetPermission(permission.startsWith("-") ? permission.substring(1) : permission);
                      }
                  }
                  for (Object o : prestige.getPermissions()) {
                      String permission = o.toString();
                      if (permission.startsWith("-")) {
                          attachment.setPermission(permission.substring(1), false);
                      } else {
                          attachment.setPermission(permission, true);
                      }
                  }
                   for(int i = prestige.getId(); i <= 10; i++) {
                         Prestige ra = Prestige.fromId(i);
                         for (String permission : (List<String>) ra.getPermissions()) {
                                 attachment.setPermission(permission, true);
                             }
                     }
                  RmsPlugin.getInstance().getCacheRegistry().getAttachments().put(target.getName().toLowerCase(), attachment);
                } 		
                RmsPlugin.getInstance().getAccountDatabase().setOpPrestige(targetName.toLowerCase(), prestige);
                sender.sendMessage(Chat.colorize("&c&lRMS &8\u00bb &b" + args[0] + " &6is now a " + prestige.toString()));
               } catch (IllegalArgumentException e) {
                sender.sendMessage(Chat.colorize("&c&lRMS &8\u00bb &6The prestige '&b" + args[1] + "&6' does not exist!"));
               } 
              return true;
            } 
            // Neither flag is set; the method then returns false, so Bukkit also prints the usage
            // text.
            sender.sendMessage(Chat.colorize("&c&lRMS &8\u00bb &6This is not a (OP)Prison server!")); 
		}

		return false;
	}

}
