/*
 * Creates a database account for a name that has none. Both rank slots start as GUEST, and both
 * prison-rank and prestige pairs start as DEFAULT and ONE. Players need admin rank or above, while
 * the console passes with no check. Anything other than exactly one argument sends the usage line
 * and returns false.
 */
package me.elveTix.Dev.command;

import me.elveTix.Dev.RmsPlugin;
import me.elveTix.Dev.account.AccountDatabase;
import me.elveTix.Dev.account.RankedPlayer;
import me.elveTix.Dev.ranks.Chat;
import me.elveTix.Dev.rank.Prestige;
import me.elveTix.Dev.rank.PrisonRank;
import me.elveTix.Dev.rank.Rank;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class CreateAccountCommand implements CommandExecutor {
    public boolean onCommand(final CommandSender sender, final Command command, final String label, final String[] args) {
        Player player;
        if (sender instanceof Player) {
            player = (Player) sender;
            final RankedPlayer rankedPlayer = AccountDatabase.getAccount(player);
            if (!rankedPlayer.hasRank(Rank.ADMIN, true)) {
                return true;
            }
        }
        // Zero arguments, or two and more, fall through to the usage message.
        if (args.length == 1) {
            if (!RmsPlugin.getInstance().getAccountDatabase().accountExists(args[0])) {
                RmsPlugin.getInstance().getAccountDatabase().createAccount(args[0], Rank.GUEST, Rank.GUEST, PrisonRank.DEFAULT, Prestige.ONE, PrisonRank.DEFAULT, Prestige.ONE);
                sender.sendMessage(Chat.colorize("&c&lRMS &8» &6Created an account for '&b" + args[0] + "&6' !"));
                return true;
            } else {
                sender.sendMessage(Chat.colorize("&c&lRMS &8» &6Player '&b" + args[0] + "&6' already exists!"));
                return true;
            }
        } else {
            sender.sendMessage(Chat.colorize("&c&lRMS &8» &6Please use &b/createacc (player)&6!"));
        }
        return false;
    }
}
