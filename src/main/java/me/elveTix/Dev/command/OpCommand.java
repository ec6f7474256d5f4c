/*
 * Console-only command that grants operator status to a named player. Players are turned away, and
 * the console must give exactly one name that already has a database account. A player who is
 * already an operator is reported as such. Otherwise they are made operator, the console is told,
 * and a notice naming the sender goes out through the plugin's broadcast.
 */
package me.elveTix.Dev.command;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import me.elveTix.Dev.RmsPlugin;
import me.elveTix.Dev.api.command.BaseCommand;
import me.elveTix.Dev.ranks.Chat;

final class OpCommand extends BaseCommand {
    private OpCommandRegistry registry;

    OpCommand(final OpCommandRegistry opCommandRegistry) {
    }

    @Override
    public final void onPlayerCommand(final Player player, final String cmdLabel, final String[] args) {
        this.sendMessage(player, "&6Only the console can use this command!");
    }

    @Override
    public final void onSenderCommand(final CommandSender sender, final String cmdLabel, final String[] args) {
        if (args.length != 1) {
            this.sendMessage(sender, "&6Please use &b/op (player)&6!");
            return;
        }
        final String playerName = args[0];
        // The name must have an account in the database before Bukkit is asked, so unknown names
        // never reach getOfflinePlayer.
        if (!RmsPlugin.getInstance().getAccountDatabase().accountExists(playerName)) {
            this.sendMessage(sender, "&6This player never joined before!");
            return;
        }
        final OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(playerName);
        if (offlinePlayer == null) {
            this.sendMessage(sender, "&6This player never joined before!");
            return;
        }
        if (offlinePlayer.isOp()) {
            sendMessage(sender, "&b" + playerName + " &6is already an operator!");
            return;
        } else {
            offlinePlayer.setOp(true);
            sendMessage(sender, "&b" + playerName + " &6is now an operator!");
            // Colourised here directly, while the sendMessage calls above go through the prefixing
            // helper.
            RmsPlugin.getInstance().broadcast(Chat.colorize("&b" + sender.getName() + " &6has made &b" + playerName + " &6an operator!"));
            return;
        }
    }
}
