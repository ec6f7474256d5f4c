/*
 * Toggles a spectating mode for players, tracked in a shared set of lower-cased names. Entering
 * needs the HELPER rank and an online target: the player gains flight and invisibility and is
 * teleported to the target. Leaving, by running the command with no name or with a name while
 * spectating, turns flight off and removes every active potion effect, not only the invisibility.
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
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public final class SpectateCommand implements CommandExecutor {

	public final boolean onCommand(CommandSender sender, final Command command, final String lable, final String[] args) {
		if(command.getName().contains("spectate")) {
			if(!(sender instanceof Player)) {
				sender.sendMessage(Chat.colorize("&c&lRMS &8\u00bb &6Only players can use this command!"));
				return false;
			}
			Player player = (Player) sender;
			// Any argument count other than one either ends spectating or, when not spectating,
			// prints the usage line; no rank is needed to leave this way.
			if(args.length != 1) {
				if(RmsPlugin.getInstance().getCacheRegistry().getSpectators().contains(player.getName().toLowerCase())) {
					RmsPlugin.getInstance().getCacheRegistry().getSpectators().remove(player.getName().toLowerCase());
					player.setAllowFlight(false);
					player.setFlying(false);
					for(PotionEffect e : player.getActivePotionEffects()) {
						player.removePotionEffect(e.getType());
					}
					sender.sendMessage(Chat.colorize("&c&lRMS &8\u00bb &6You aren't spectating anymore!"));
					return false;
				}
				sender.sendMessage(Chat.colorize("&c&lRMS &8\u00bb &6Please use /spectate (player)!"));
				return false;
			}
			RankedPlayer user;
			// Without HELPER the method falls through to return false and sends nothing itself.
			if ((user = AccountDatabase.getAccount((Player) player)).hasRank(Rank.HELPER, true)) {
				Player t = Bukkit.getPlayer(args[0]);
				if(t == null) {
					sender.sendMessage(Chat.colorize("&c&lRMS &8\u00bb &6That player is not online!"));
					return false;
				}
				// Already spectating: this call ends it instead of switching targets.
				if(RmsPlugin.getInstance().getCacheRegistry().getSpectators().contains(player.getName().toLowerCase())) {
					RmsPlugin.getInstance().getCacheRegistry().getSpectators().remove(player.getName().toLowerCase());
					player.setAllowFlight(false);
					player.setFlying(false);
					for(PotionEffect e : player.getActivePotionEffects()) {
						player.removePotionEffect(e.getType());
					}
					sender.sendMessage(Chat.colorize("&c&lRMS &8\u00bb &6You aren't spectating anymore!"));
					return false;
				}
				player.setAllowFlight(true);
				player.setFlying(true);
				// 1,000,000 ticks is about 13.9 hours at 20 ticks per second.
				player.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 1000000, 1000000));
				player.teleport(t);
				// Added after the teleport; this entry is what later calls check to turn
				// spectating off.
				RmsPlugin.getInstance().getCacheRegistry().getSpectators().add(player.getName().toLowerCase());
				sender.sendMessage(Chat.colorize("&c&lRMS &8\u00bb &6You are now spectating '&b" + t.getName() + "&6'!"));


				return false;
			}

		}
		return false;
	}

}
