/*
 * Clears chat for everyone on behalf of a player with helper rank or above. It sends 150 rounds of
 * a blank-looking coloured line to each online player, then broadcasts a framed notice. The
 * console is refused.
 */
package me.elveTix.Dev.command;

import me.elveTix.Dev.account.AccountDatabase;
import me.elveTix.Dev.account.RankedPlayer;
import me.elveTix.Dev.ranks.Chat;
import me.elveTix.Dev.rank.Rank;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class ClearChatCommand implements CommandExecutor {
    public boolean onCommand(final CommandSender sender, final Command command, final String label, final String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage(Chat.colorize("&c&lRMS &8» &6Only for players!"));
            return true;
        }
        final Player player = (Player) sender;
        final RankedPlayer rankedPlayer = AccountDatabase.getAccount(player);
        if (!rankedPlayer.hasRank(Rank.HELPER, true)) {
            return true;
        }
        if (command.getName().contains("clearchat")) {
            // Push the old messages out of view with blank lines
            for (int i = 0; i < 150; ++i) {
                for (final Player p : Bukkit.getOnlinePlayers()) {
                    // A colour code followed by spaces, so the line is not empty and still takes
                    // up a row in the chat box.
                    p.sendMessage("§3  ");
                }
            }
            Bukkit.broadcastMessage(Chat.colorize("&8&m-----------------------------------------------------"));
            Bukkit.broadcastMessage(Chat.colorize("&c&lRMS &8» &6The chat has been cleared by a &bStaff Member&6!"));
            Bukkit.broadcastMessage(Chat.colorize("&8&m-----------------------------------------------------"));
            return true;
        }
        return false;
    }
}
