/*
 * Sends a private reply to the player the sender last exchanged messages with, using a shared map
 * from lower-cased player name to lower-cased partner name. After each reply both players are
 * mapped to each other, so either one can answer next. Each line shows the other player's rank,
 * coloured by that rank, and that player's name.
 */
package me.elveTix.Dev.command;

import me.elveTix.Dev.RmsPlugin;
import me.elveTix.Dev.account.AccountDatabase;
import me.elveTix.Dev.account.RankedPlayer;
import me.elveTix.Dev.ranks.Chat;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class ReplyCommand implements CommandExecutor {

	public final boolean onCommand(CommandSender sender, final Command command, final String lable, final String[] args) {

		// Acts only when the command's name contains "reply"; otherwise it returns false.
		if(command.getName().contains("reply")) {
			if(!(sender instanceof Player)) {
				sender.sendMessage(Chat.colorize("&c&lRMS &8\u00bb &6Only players can use this command!"));
				return false;
			}
			if(args.length <= 0) {
				sender.sendMessage(Chat.colorize("&c&lRMS &8\u00bb &6Please use /reply (message)!"));
				return false;
			}
			if(!RmsPlugin.getInstance().getCacheRegistry().getMessageTargets().containsKey(sender.getName().toLowerCase())) {
				sender.sendMessage(Chat.colorize("&c&lRMS &8\u00bb &6You have nobody to reply to!"));
				return false;
			}
			// An offline partner also has the sender's entry removed, so the next reply reports
			// nobody to reply to.
			Player t = Bukkit.getPlayer((String) RmsPlugin.getInstance().getCacheRegistry().getMessageTargets().get(sender.getName().toLowerCase()));
			if(t == null) {
				sender.sendMessage(Chat.colorize("&c&lRMS &8\u00bb &6That player isn't online anymore!"));
				RmsPlugin.getInstance().getCacheRegistry().getMessageTargets().remove(sender.getName().toLowerCase());
				return false;
			}
			RankedPlayer user = AccountDatabase.getAccount((Player) sender);
			RankedPlayer target = AccountDatabase.getAccount(t);

			String message = "";
			// Joins the arguments with single spaces and leaves a trailing space: "hi there"
			// becomes "hi there ".
			for(String arg : args) {
				message = message+arg +" ";
			}

			if(RmsPlugin.getInstance().getCacheRegistry().getMessageTargets().containsKey(sender.getName().toLowerCase())) {
				RmsPlugin.getInstance().getCacheRegistry().getMessageTargets().remove(sender.getName().toLowerCase());
			}
			if(RmsPlugin.getInstance().getCacheRegistry().getMessageTargets().containsKey(t.getName().toLowerCase())) {
				RmsPlugin.getInstance().getCacheRegistry().getMessageTargets().remove(t.getName().toLowerCase());
			}
			// Both directions are written so the target's next /reply goes back to this sender.
			RmsPlugin.getInstance().getCacheRegistry().getMessageTargets().put(sender.getName().toLowerCase(), t.getName().toLowerCase());
			RmsPlugin.getInstance().getCacheRegistry().getMessageTargets().put(t.getName().toLowerCase(), sender.getName().toLowerCase());



			// The message is appended after colorize, so the player's text does not go through it.
			sender.sendMessage(Chat.colorize(
					"&8["+"&bMe"+" &c» "+ target.getRank().getColor() + target.getRank() + target.getRank().getColor() + " "+t.getName()+"&8] &r")+message);
			t.sendMessage(Chat.colorize("&8["+user.getRank().getColor()+ user.getRank()+user.getRank().getColor() + " "
					+ sender.getName()+" &c» &bMe&8] &r")+message);

	

			// Every path returns false, so Bukkit also prints the command's usage text.
			return false;
		}
		return false;
	}

}
