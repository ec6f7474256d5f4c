/*
 * Toggles the plugin-wide chat lock for players of moderator rank or above. It reads the current
 * flag from the plugin, broadcasts the new state, tells the sender, and stores the inverted flag.
 * The console is refused, and lower ranks are ignored without a message.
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

public final class ChatLockCommand implements CommandExecutor {
    public boolean onCommand(final CommandSender sender, final Command command, final String label, final String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage(Chat.colorize("&c&lRMS &8» &6Only for players!"));
            return true;
        }
        final Player player = (Player) sender;
        final RankedPlayer rankedPlayer = AccountDatabase.getAccount(player);
        if (!rankedPlayer.hasRank(Rank.MODERATOR, true)) {
            return true;
        }
        // Matches any registered command name containing "chatlock", so one executor can serve
        // several such commands; any other name returns false.
        if (command.getName().contains("chatlock")) {
            // Current lock state; the command toggles it
            final boolean chatLocked = RmsPlugin.getInstance().chatLocked;
            // The state starts as false, which means unlocked, so the first
            // use locks the chat.
            if (!chatLocked) {
                Bukkit.broadcastMessage(Chat.colorize("&c&lRMS &8» &6The chat has been &blocked&6!"));
                sender.sendMessage(Chat.colorize("&c&lRMS &8» &6You have locked the chat!"));
                // Stored after the messages go out, and both branches store the opposite of the
                // value read at the start.
                RmsPlugin.getInstance().setChatLocked(!chatLocked);
                return true;
            }
            Bukkit.broadcastMessage(Chat.colorize("&c&lRMS &8» &6The chat has been &bunlocked&6!"));
            sender.sendMessage(Chat.colorize("&c&lRMS &8» &6You have unlocked the chat!"));
            RmsPlugin.getInstance().setChatLocked(!chatLocked);
            return true;
        }
        return false;
    }
}
