/*
 * Carries out one /prestige request on the main thread. It checks that the sender is a player and
 * that the server is set up as Prison or OP Prison, then moves the matching prestige track up one
 * step. The Prison and OP Prison branches differ only in which RankedPlayer getters, setters and
 * RankCache maps they use. A successful prestige charges the cost through FileEconomy, which
 * rewrites the player's balance file. It then sets the next prestige, resets the rank to A, and
 * copies both into the rank cache, keyed by the lower-cased player name.
 */
package me.elveTix.Dev.command.prison;

import java.util.HashMap;

import me.elveTix.Dev.RmsPlugin;
import me.elveTix.Dev.account.AccountDatabase;
import me.elveTix.Dev.account.RankedPlayer;
import me.elveTix.Dev.rank.Prestige;
import me.elveTix.Dev.rank.PrisonRank;
import me.elveTix.Dev.ranks.Chat;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * PrestigeCommand creates one instance per request and runs it once; it keeps that request's
 * command and sender.
 */
final class PrestigeTask extends BukkitRunnable {

    private PrestigeCommand owner;
    private final Command command;
    private final CommandSender sender;

    PrestigeTask(PrestigeCommand owner, Command command, CommandSender sender) {
        this.owner = owner;
        this.command = command;
        this.sender = sender;
    }

    @Override
    public final void run() {
        // Acts only when the registered command name contains "prestige"; for any other command
        // the task ends without replying.
        if (command.getName().contains("prestige")) {
            if (!(sender instanceof Player)) {
                sender.sendMessage(Chat.colorize("&c&lRMS &8» &6Only players can use this command!"));
                return;
            }

            Player player = (Player) sender;
            RankedPlayer rPlayer = AccountDatabase.getAccount(player);

            // A server with neither flag set is refused before any balance or rank is changed.
            if (!RmsPlugin.getInstance().getConfig().getBoolean("Server.isPrison") && !RmsPlugin.getInstance().getConfig().getBoolean("Server.isOPPrison")) {
                sender.sendMessage(Chat.colorize("&c&lRMS &8» &6This is not a (OP)Prison server!"));
                return;
            }

            // When both flags are true this branch wins and the OP Prison branch never runs, so
            // only the normal prestige track changes.
            if (RmsPlugin.getInstance().getConfig().getBoolean("Server.isPrison")) {


                Prestige prestige = rPlayer.getPrestige();
                // The player must pass hasPrisonRank for Z on the normal track. A successful
                // prestige resets the rank to A, so the player has to climb back to Z before each
                // prestige.
                if (!rPlayer.hasPrisonRank(PrisonRank.Z, false)) {
                    sender.sendMessage(Chat.colorize("&c&lRMS &8» &6You need to be rank &bZ &6to be able to prestige!"));
                    return;
                }

                if (prestige.hasNext()) {
                    // The cost is keyed by the prestige being bought, as Prestigeup.<next prestige
                    // name>. Bukkit's getDouble returns 0.0 for a path that is not set.
                    Double costs = RmsPlugin.getInstance().getPrisonManager().getRankups().getDouble("Prestigeup." + prestige.getNext().toString());
                    // Worked case: a balance of 1500 against a cost of 1000 passes,
                    // subtractBalance rewrites the file to 500, and then prestige and rank change.
                    // A balance of 900 only gets the required-cost message, and nothing is
                    // written.
                    if (RmsPlugin.getInstance().getEconomy().getBalance(player.getName()) >= costs) {
                        RmsPlugin.getInstance().getEconomy().subtractBalance(player.getName(), costs);
                        rPlayer.setPrestige(prestige.getNext());
                        rPlayer.setPrisonRank(PrisonRank.A);
                        // The cache entries are written after the account setters, so the cache
                        // holds the same values. Keys are lower-cased player names and values are
                        // the enum names.
                        RmsPlugin.getInstance().getCacheRegistry().getRankCache().getPrisonRanks().put(player.getName().toLowerCase(), PrisonRank.A.toString());
                        RmsPlugin.getInstance().getCacheRegistry().getRankCache().getPrestiges().put(player.getName().toLowerCase(), prestige.getNext().toString());
                        // prestige still holds the old value here, so the message shows the old
                        // prestige and then the new one.
                        sender.sendMessage(Chat.colorize("&c&lRMS &8» &6You prestiged from &b" + prestige.toString() + " &6to &b" + prestige.getNext().toString()));
                    } else {
                        sender.sendMessage(Chat.colorize("&c&lRMS &8» &6You don't have enough money! Required: &b$" + costs + "&6!"));
                    }
                } else {
                    // Reached when the current prestige has no next one; no money or rank is
                    // touched.
                    sender.sendMessage(Chat.colorize("&c&lRMS &8» &6You are already the highest prestige! Congratz!"));
                }

            } else if (RmsPlugin.getInstance().getConfig().getBoolean("Server.isOPPrison")) {

                // Same steps as the Prison branch, but on the OP prestige, the OP rank and the OP
                // cache maps; the cost is read from the same Prestigeup path.
                Prestige prestige = rPlayer.getOpPrestige();
                if (!rPlayer.hasOpPrisonRank(PrisonRank.Z, false)) {
                    sender.sendMessage(Chat.colorize("&c&lRMS &8» &6You need to be rank &bZ &6to be able to prestige!"));
                    return;
                }

                if (prestige.hasNext()) {
                    Double costs = RmsPlugin.getInstance().getPrisonManager().getRankups().getDouble("Prestigeup." + prestige.getNext().toString());
                    if (RmsPlugin.getInstance().getEconomy().getBalance(player.getName()) >= costs) {
                        RmsPlugin.getInstance().getEconomy().subtractBalance(player.getName(), costs);
                        rPlayer.setOpPrestige(prestige.getNext());
                        rPlayer.setOpPrisonRank(PrisonRank.A);
                        RmsPlugin.getInstance().getCacheRegistry().getRankCache().getOpPrisonRanks().put(player.getName().toLowerCase(), PrisonRank.A.toString());
                        RmsPlugin.getInstance().getCacheRegistry().getRankCache().getOpPrestiges().put(player.getName().toLowerCase(), prestige.getNext().toString());
                        sender.sendMessage(Chat.colorize("&c&lRMS &8» &6You prestiged from &b" + prestige.toString() + " &6to &b" + prestige.getNext().toString()));
                    } else {
                        sender.sendMessage(Chat.colorize("&c&lRMS &8» &6You don't have enough money! Required: &b$" + costs + "&6!"));
                    }
                } else {
                    sender.sendMessage(Chat.colorize("&c&lRMS &8» &6You are already the highest prestige! Congratz!"));
                }

            } else {
                sender.sendMessage(Chat.colorize("&c&lRMS &8» &6This is not a (OP)Prison server!"));
                return;
            }
        }
    }
}
