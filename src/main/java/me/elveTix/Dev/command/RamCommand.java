/*
 * Lets a player who passes hasRank(Rank.ADMIN, true) ask for a memory and server status report.
 * The report is built and sent by RamInfoTask on an asynchronous scheduler thread, using the JVM
 * Runtime captured here.
 */
package me.elveTix.Dev.command;

import me.elveTix.Dev.RmsPlugin;
import me.elveTix.Dev.account.AccountDatabase;
import me.elveTix.Dev.account.RankedPlayer;
import me.elveTix.Dev.ranks.Chat;
import me.elveTix.Dev.rank.Rank;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class RamCommand implements CommandExecutor {
    public final boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {
        // The Runtime is read before any checks and passed to the task, which reads its memory
        // figures when it runs.
        Runtime r = Runtime.getRuntime();
        if (cmd.getName().contains("ram")) {
            // Zero or one argument is accepted; any argument given is ignored.
            if (args.length > 1) {
                s.sendMessage(Chat.colorize("&c&lRMS &8» &6Please use /ram!"));
                return false;
            }

            // Console and other non-player senders get a message and true, so no usage text is
            // added.
            if (!(s instanceof Player)) {
                s.sendMessage(Chat.colorize("&c&lRMS &8» &6Only players can use this command!"));
                return true;
            }
            RankedPlayer player;
            // Players failing the ADMIN check return with no message.
            if (!(player = AccountDatabase.getAccount((Player)s)).hasRank(Rank.ADMIN, true)) {
                return true;
            }
            s.sendMessage(Chat.colorize("&c&lRMS &8» &6Loading the ram info of &bExampleCraft&6!"));
            s.sendMessage(Chat.colorize("&c&lRMS &8» &6This can take a while!"));
            (new RamInfoTask(this, s, r)).runTaskAsynchronously(RmsPlugin.getInstance());
            return true;
        }

        // Returned only when the command name does not contain "ram".
        return false;
    }
}
