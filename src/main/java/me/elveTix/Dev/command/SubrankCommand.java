/*
 * Sets a player's sub-rank from a command that takes a player name and a Rank constant name, for
 * the console or senders holding OWNER. For an online target it updates the sub-rank cache and the
 * cached permission attachment before firing a PlayerRankEvent with the old and new sub-ranks. The
 * database sub-rank is written only if the event is not cancelled. Every path returns true, so the
 * command prints its own usage text.
 */
package me.elveTix.Dev.command;

import java.util.List;

import me.elveTix.Dev.RmsPlugin;
import me.elveTix.Dev.account.AccountDatabase;
import me.elveTix.Dev.account.RankedPlayer;
import me.elveTix.Dev.api.PlayerRankEvent;
import me.elveTix.Dev.rank.Rank;
import me.elveTix.Dev.ranks.Chat;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.permissions.PermissionAttachment;

public final class SubrankCommand implements CommandExecutor {

	public final boolean onCommand(CommandSender sender, final Command command, final String lable, final String[] args) {
		Player player;
		RankedPlayer user;
		Rank subRank;
		if ((sender instanceof Player && !(user = AccountDatabase.getAccount(player = (Player)sender)).hasRank(Rank.OWNER, true))) {
			return true;
		}
		if (args.length == 2) {
			if (!RmsPlugin.getInstance().getAccountDatabase().accountExists(args[0])) {
				sender.sendMessage(Chat.colorize("&c&lRMS &8\u00bb &6Player '&b" + args[0] + "&6' is not found!"));
				return true;
			}
			try {
				// An unknown name throws IllegalArgumentException, answered by the catch below.
				subRank = Rank.valueOf(args[1].toUpperCase());
				String targetName = args[0];
				// Both the old sub-rank and the current rank are read before any change; the rank
				// bounds the unset loop and is written back on cancel.
				Rank previousSubRank = RmsPlugin.getInstance().getAccountDatabase().getSubRank(targetName);
				Rank rank = RmsPlugin.getInstance().getAccountDatabase().getRank(targetName);
				Player target;
				if ((target = Bukkit.getPlayer(args[0])) != null) {
					RmsPlugin.getInstance().getCacheRegistry().getRankCache().getSubRanks().put(target.getName().toLowerCase(),subRank.toString());
					// The kept attachment is reused and first loses the nodes of the previous sub-rank
					// and of the ranks below it that the rank does not give.
					PermissionAttachment attachment = RmsPlugin.getInstance().getCacheRegistry().getAttachments().containsKey(target.getName().toLowerCase()) ?
							RmsPlugin.getInstance().getCacheRegistry().getAttachments().get(target.getName().toLowerCase()) : target.addAttachment(RmsPlugin.getInstance());
					// Ids run from the old sub-rank's id to 15, stopping below the rank's id when
					// givePermsOfLowerRanks is on. Example: old sub-rank id 4 and rank id 9 clear
					// ids 4 to 8 with the flag on, and ids 4 to 15 with it off.
					for (int i = previousSubRank.getId(); i <= 15 && i < (RmsPlugin.getInstance().givePermsOfLowerRanks ? rank.getId() : 16); i++) {
						for (String permission : (List<String>) Rank.fromId(i).getPermissions()) {
							attachment.unsetPermission(permission.startsWith("-") ? permission.substring(1) : permission);
						}
					}
					// Nodes with a leading "-" are set to false, the rest to true.
					for (Object o : subRank.getPermissions()) {

						String permission = o.toString();
						if (permission.startsWith("-")) {
							attachment.setPermission(permission.substring(1), false);
						} else {
							attachment.setPermission(permission, true);
						}

					}
					// Unlike the rank command, this grants every id from the sub-rank's id to 15
					// whatever givePermsOfLowerRanks says.
					for(int i = subRank.getId(); i <= 15; i++) {
						Rank ra = Rank.fromId(i);
						for (String permission : (List<String>) ra.getPermissions()) {
							attachment.setPermission(permission, true);
						}
					}
					RmsPlugin.getInstance().getCacheRegistry().getAttachments().put(target.getName().toLowerCase(), attachment);
				}

				PlayerRankEvent event;
				Bukkit.getPluginManager().callEvent((event = new PlayerRankEvent(targetName, target != null, previousSubRank, subRank)));
				if (event.isCancelled()) {
					// cancelling put the old sub-rank in the rank column: put the rank back, keep the old sub-rank
					RmsPlugin.getInstance().getAccountDatabase().setRank(targetName, rank);
					RmsPlugin.getInstance().getAccountDatabase().setSubRank(targetName.toLowerCase(), previousSubRank);
					return true;
				}
				RmsPlugin.getInstance().getAccountDatabase().setSubRank(targetName.toLowerCase(), subRank);
				sender.sendMessage(Chat.colorize("&c&lRMS &8\u00bb &b"+args[0]+" &6is now a " + subRank.getColor() + subRank.getDisplayName()));
			} catch (IllegalArgumentException e) {
				sender.sendMessage(Chat.colorize("&c&lRMS &8\u00bb &6The subrank '&b"+args[1]+"&6' does not exist!"));
			}

		} else {
			sender.sendMessage(Chat.colorize("&c&lRMS &8\u00bb &6Please use &b/subrank (player) (rank)&6!"));
		}

		return true;
	}

}
