/*
 * Handles /rms for players of junior helper rank or above, with exactly one argument choosing an
 * action. Reload rereads the plugin config and rebuilds the rank defaults, help prints the command
 * list, and version shows the version from the plugin description. Arguments are matched
 * case-sensitively with contains, and checked in the order reload, help, version. The console is
 * refused, and lower ranks are ignored without a message.
 */
package me.elveTix.Dev.command;

import me.elveTix.Dev.RmsPlugin;
import me.elveTix.Dev.account.AccountDatabase;
import me.elveTix.Dev.account.RankedPlayer;
import me.elveTix.Dev.ranks.Chat;
import me.elveTix.Dev.ranks.RankDefaults;
import me.elveTix.Dev.rank.Rank;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class RMSCommand implements CommandExecutor {
    public boolean onCommand(final CommandSender sender, final Command command, final String label, final String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage(Chat.colorize("&c&lRMS &8» &6Only for players!!"));
            return true;
        }
        final Player player = (Player) sender;
        final RankedPlayer rankedPlayer = AccountDatabase.getAccount(player);
        if (!rankedPlayer.hasRank(Rank.JRHELPER, true)) {
            return true;
        }
        if (command.getName().contains("rms")) {
            // A wrong count sends a short hint and returns false, so Bukkit also prints the usage
            // from plugin.yml.
            if (args.length != 1) {
                player.sendMessage(Chat.colorize("&c&lRMS &8» &6Use /RMS <Reload/Help/Version>!"));
                return false;
            }
            // This is a substring match, so "reloadnow" also reloads, while "Reload" in capitals
            // falls through to the later checks.
            if (args[0].contains("reload")) {
                RmsPlugin.getInstance().reloadConfig();
                // Runs after reloadConfig, so anything the new RankDefaults reads from the plugin
                // config already has the reloaded values.
                RmsPlugin.getInstance().rankDefaults = new RankDefaults();
                player.sendMessage(Chat.colorize("&c&lRMS &8» &6RMS has been reloaded!"));
                return true;
            } else if (args[0].contains("help") || player.hasPermission("rms.help")) {
                player.sendMessage(Chat.colorize("&c&lRMS &8» &6Coded by ExampleDev"));
                player.sendMessage(Chat.colorize("&c&lRMS &8» &6Help list of RMS:"));
                player.sendMessage(Chat.colorize(" &6&m-----&r&8[ &c&lRank Commands &8]&6&m-----"));
                player.sendMessage(Chat.colorize(" &6Rank: &b/rank (player) (rank)"));
                player.sendMessage(Chat.colorize(" &6SubRank: &b/subrank (player) (rank)"));
                player.sendMessage(Chat.colorize(" &6Faction Rank: &b/factionrank (player) (factionrank)"));
                player.sendMessage(Chat.colorize(" &6Prison Rank: &b/prisonrank (player) (prisonrank)"));
                player.sendMessage(Chat.colorize(" &6Prestige: &b/prestige (player) (prestige)"));
                player.sendMessage(Chat.colorize(" &6&m-----&r&8[ &c&lPunishment Commands &8]&6&m-----"));
                player.sendMessage(Chat.colorize(" &6Ban: &b/ban (player) (reason)"));
                player.sendMessage(Chat.colorize(" &6BanInfo: &b/binfo (player) &7[Note: This doesn't works for Admin(+)!]"));
                player.sendMessage(Chat.colorize(" &6BanIP: &b/banip (player/ip) (reason)"));
                player.sendMessage(Chat.colorize(" &6Kick: &b/kick (player) (reason)"));
                player.sendMessage(Chat.colorize(" &6Mute: &b/mute (player) (reason)"));
                player.sendMessage(Chat.colorize(" &6Tempban: &b/tempban (player) (time) (reason) &7[Units: s,m,h,d,mo,y]"));
                player.sendMessage(Chat.colorize(" &6Tempmute: &b/tempmute (player) (time) (reason) &7[Units: s,m,h,d,mo,y]"));
                player.sendMessage(Chat.colorize(" &6Unban: &b/unban (player) &7[Note: This only unbans the player!]"));
                player.sendMessage(Chat.colorize(" &6UnbanIP: &b/unbanip (player/ip) &7[Note: This only unbans the IP!]"));
                player.sendMessage(Chat.colorize(" &6Unmute: &b/unmute (player)"));
                player.sendMessage(Chat.colorize(" &6Warn: &b/warn (player)"));
                player.sendMessage(Chat.colorize(" &6&m-----&r&8[ &c&lOther Commands &8]&6&m-----"));
                player.sendMessage(Chat.colorize(" &6Msg: &b/msg (player) (message)"));
                player.sendMessage(Chat.colorize(" &6Reply: &b/r (message) &7[Note: Only works if you have got a recent msg!]"));
                player.sendMessage(Chat.colorize(" &6PlayerInfo: &b/pinfo (player) &7[Note: This only shows the rank info!]"));
                return true;
            } else if (args[0].contains("version")) {
                player.sendMessage(Chat.colorize("&c&lRMS &8» &6Current version: &b" + RmsPlugin.getInstance().getDescription().getVersion()));
                return true;
            } else {
                // Unknown arguments get this hint and then reach the final return false, so Bukkit
                // also prints the usage.
                player.sendMessage(Chat.colorize("&c&lRMS &8» &6Use /RMS <reload/help/version>!"));
            }
        }
        // Also reached when the command name does not contain "rms".
        return false;
    }
}
