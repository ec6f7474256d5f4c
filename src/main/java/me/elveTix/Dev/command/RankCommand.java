/*
 * Sets a player's rank from a command that takes a player name and a Rank constant name. For an
 * online target, and only when Server.Ranks is true, it rewrites the cached permission attachment,
 * the rank cache entry and the player's rank display. A PlayerRankEvent is then fired for online
 * and offline targets, and the database rank is written only if no listener cancels it. Every path
 * returns true, so the command prints its own usage text.
 */
package me.elveTix.Dev.command;

import me.elveTix.Dev.RmsPlugin;
import me.elveTix.Dev.account.AccountDatabase;
import me.elveTix.Dev.account.RankedPlayer;
import me.elveTix.Dev.api.PlayerRankEvent;
import me.elveTix.Dev.player.PlayerRankListener;
import me.elveTix.Dev.rank.Rank;
import me.elveTix.Dev.ranks.Chat;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.permissions.PermissionAttachment;

public final class RankCommand implements CommandExecutor {

	public final boolean onCommand(CommandSender sender, final Command command, final String lable, final String[] args) {
		Player player;
		RankedPlayer user;
		Rank rank;
		// A player sender without the ADMIN rank gets no reply; the console skips this check.
		if ((sender instanceof Player && !(user = AccountDatabase.getAccount(player = (Player)sender)).hasRank(Rank.ADMIN, true))) {
			return true;
		}
		if (args.length == 2) {
			if (!RmsPlugin.getInstance().getAccountDatabase().accountExists(args[0])) {
				sender.sendMessage(Chat.colorize("&c&lRMS &8\u00bb &6Player '&b" + args[0] + "&6' is not found!"));
				return true;
			}
			try {
				// An unknown rank name throws IllegalArgumentException, answered by the catch
				// below.
				rank = Rank.valueOf(args[1].toUpperCase());
				String targetName = args[0];
				Rank previousRank = RmsPlugin.getInstance().getAccountDatabase().getRank(targetName);
				Player target;
				if ((target = Bukkit.getPlayer(args[0])) != null) {
					if (RmsPlugin.getInstance().getConfig().getBoolean("Server.Ranks")) {
						// The kept attachment is reused and first loses the nodes of the previous rank
						// (and of the ranks below it) that the sub-rank does not give, so a demotion
						// takes them away.
						PermissionAttachment attachment = RmsPlugin.getInstance().getCacheRegistry().getAttachments().containsKey(target.getName().toLowerCase()) ?
								RmsPlugin.getInstance().getCacheRegistry().getAttachments().get(target.getName().toLowerCase()) : target.addAttachment(RmsPlugin.getInstance());
						Rank subRank = RmsPlugin.getInstance().getAccountDatabase().getSubRank(targetName);
						// Unsets ids from the previous rank's id while below the sub-rank's id, up
						// to 15 when givePermsOfLowerRanks is on and only the previous id when it
						// is off. Example: previous id 5 and sub-rank id 9 clear ids 5 to 8 with
						// the flag on and only id 5 with it off; a sub-rank id of 5 or lower
						// clears nothing.
						for (int i = previousRank.getId(); i <= (RmsPlugin.getInstance().givePermsOfLowerRanks ? 15 : previousRank.getId()) && i < subRank.getId(); i++) {
							for (Object o : Rank.fromId(i).getPermissions()) {
								attachment.unsetPermission(o.toString().startsWith("-") ? o.toString().substring(1) : o.toString());
							}
						}
						// Nodes with a leading "-" are set to false, the rest to true.
						for (Object o : rank.getPermissions()) {

							String permission = o.toString();
							if (permission.startsWith("-")) {
								attachment.setPermission(permission.substring(1), false);
							} else {
								attachment.setPermission(permission, true);
							}

						}
						 // With the flag on, the nodes of every id from the new rank's id to 15
						 // are granted as well, with the same "-" handling.
						 if(RmsPlugin.getInstance().givePermsOfLowerRanks) {
							for(int i = rank.getId(); i <= 15; i++) {
								 Rank ra = Rank.fromId(i);
								 for (Object o : ra.getPermissions()) {
										
										String permission = o.toString();
										if (permission.startsWith("-")) {
											attachment.setPermission(permission.substring(1), false);
										} else {
											attachment.setPermission(permission, true);
										}
										
									}
							 }
						} 
						RmsPlugin.getInstance().getCacheRegistry().getAttachments().put(target.getName().toLowerCase(), attachment);
						if(RmsPlugin.getInstance().getCacheRegistry().getRankCache().getRanks().containsKey(targetName.toLowerCase())) {
							RmsPlugin.getInstance().getCacheRegistry().getRankCache().getRanks().remove(targetName.toLowerCase());
						}
						RmsPlugin.getInstance().getCacheRegistry().getRankCache().getRanks().put(targetName.toLowerCase(), rank.toString());
						PlayerRankListener.applyRankDisplay(target, AccountDatabase.getAccount(target));
					}
				}

				PlayerRankEvent event;
				// The event carries the target name, whether the target is online, and the
				// previous and new ranks.
				Bukkit.getPluginManager().callEvent((event = new PlayerRankEvent(targetName, target != null, previousRank, rank)));
				// A cancelled event returns before the database write and the reply.
				if (event.isCancelled()) {
					return true;
				}
                RmsPlugin.getInstance().getAccountDatabase().setRank(targetName, rank);
				sender.sendMessage(Chat.colorize("&c&lRMS &8\u00bb &b"+args[0]+" &6is now a " + rank.getColor() + rank.getDisplayName()));
			} catch (IllegalArgumentException e) {
				sender.sendMessage(Chat.colorize("&c&lRMS &8\u00bb &6The rank '&b"+args[1]+"&6' does not exist!"));
			}

		} else {
			sender.sendMessage(Chat.colorize("&c&lRMS &8\u00bb &6Please use &b/rank (player) (rank)&6!"));
		}

		return true;
	}

}
