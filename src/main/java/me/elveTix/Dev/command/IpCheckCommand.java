/*
 * Lists the accounts recorded for an IP address given as the only argument, joined with ", ". A
 * player sender must hold HELPER or higher, looked up through the plugin's permissions record. A
 * console or other non-player sender skips that check. Either path ends in one of three replies:
 * the usage hint, a not-found line, or a header followed by the name list.
 */
package me.elveTix.Dev.command;

import me.elveTix.Dev.WhitelistSettings;
import me.elveTix.Dev.RmsPlugin;
import me.elveTix.Dev.account.PlayerPermissions;
import me.elveTix.Dev.api.command.BaseCommand;
import me.elveTix.Dev.ranks.Chat;
import me.elveTix.Dev.rank.Rank;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

final class IpCheckCommand extends BaseCommand {

    private IpCheckRegistry owner;

    IpCheckCommand(IpCheckRegistry registry) {
    }

    @Override
    public final void onPlayerCommand(Player player, String label, String[] args) {
        // Only exactly one argument, the IP, is accepted; zero or two or more get the usage hint.
        if (args.length != 1) {
            this.sendMessage(player, "&6Please use &b/ipcheck (IP)");
        } else {
            PlayerPermissions perms = RmsPlugin.getInstance().findPermissionsByPlayer(player);
            // The rank is checked only after the argument count, so a player below HELPER who
            // gives the wrong number of arguments sees the usage hint, not the rank message.
            if (perms.hasRank(Rank.HELPER)) {
                String ip = args[0];
                String[] accounts;
                // An empty array from the lookup is the only case reported as an unknown IP.
                if ((accounts = Chat.getPlayersByIp(ip)).length == 0) {
                    this.sendMessage(player, "&6This IP never joined before or doesn't exists.");
                } else {
                    this.sendMessage(player, "&6Players playing on &b" + ip + "&6:");
                    this.sendMessage(player, "&6" + WhitelistSettings.join(accounts, ", "));
                }
                // This return skips the denial message below, so that message is reached only when
                // hasRank fails.
                return;
            }
            this.sendMessage(player, "&6You need to be &bHelper &6or higher to use this command!");
        }
    }

    @Override
    public final void onSenderCommand(CommandSender sender, String label, String[] args) {
        if (args.length != 1) {
            this.sendMessage(sender, "&6Please use &b/ipcheck (IP)");
        } else {
            String ip = args[0];
            String[] accounts;
            if ((accounts = Chat.getPlayersByIp(ip)).length == 0) {
                this.sendMessage(sender, "&6This IP never joined before or doesn't exists.");
            } else {
                this.sendMessage(sender, "&6Players playing on &b" + ip + "&6:");
                this.sendMessage(sender, "&6" + WhitelistSettings.join(accounts, ", "));
            }

        }
    }
}
