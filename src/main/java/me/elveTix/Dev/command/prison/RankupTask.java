/*
 * Carries out one /rankup request on the main thread. After checking for a player sender and a
 * Prison or OP Prison server, it moves the matching rank track up one step if the player can pay.
 * The cost depends on both the current prestige and the target rank. Payment goes through
 * FileEconomy's file-backed balance, and then the new rank is set on the RankedPlayer and copied
 * into the rank cache. Prestige is left unchanged, because moving past the last rank is left to
 * /prestige.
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
 * RankupCommand schedules one instance per request; it keeps that request's command and sender.
 */
final class RankupTask extends BukkitRunnable {

    private RankupCommand owner;
    private final Command command;
    private final CommandSender sender;


    RankupTask(RankupCommand owner, Command command, CommandSender sender) {
        this.owner = owner;
        this.command = command;
        this.sender = sender;
    }

    @Override
    public final void run() {
        // Does nothing, and sends no reply, unless the registered command name contains "rankup".
        if (command.getName().contains("rankup")) {
            if (!(sender instanceof Player)) {
                sender.sendMessage(Chat.colorize("&c&lRMS &8» &6Only players can use this command!"));
                return;
            }

            Player player = (Player) sender;
            RankedPlayer rPlayer = AccountDatabase.getAccount(player);

            // Refuses servers with neither flag set before any balance or rank is read or changed.
            if (!RmsPlugin.getInstance().getConfig().getBoolean("Server.isPrison") && !RmsPlugin.getInstance().getConfig().getBoolean("Server.isOPPrison")) {
                sender.sendMessage(Chat.colorize("&c&lRMS &8» &6This is not a (OP)Prison server!"));
                return;
            }

            // With both flags set, only the normal rank track is used.
            if (RmsPlugin.getInstance().getConfig().getBoolean("Server.isPrison")) {


                PrisonRank prisonRank = rPlayer.getPrisonRank();
                Prestige prestige = rPlayer.getPrestige();

                if (prisonRank.hasNext()) {
                    // The path is Rankup.<current prestige>.<next rank>, so the same target rank
                    // can cost a different amount at each prestige. A path that is not set reads
                    // as 0.0.
                    Double costs = RmsPlugin.getInstance().getPrisonManager().getRankups().getDouble("Rankup." + prestige.toString() + "." + prisonRank.getNext().toString());
                    // Example: a balance of 250 against a cost of 200 leaves 50 after
                    // subtractBalance and then raises the rank. A balance of 199.99 leaves both
                    // balance and rank untouched.
                    if (RmsPlugin.getInstance().getEconomy().getBalance(player.getName()) >= costs) {
                        RmsPlugin.getInstance().getEconomy().subtractBalance(player.getName(), costs);
                        rPlayer.setPrisonRank(prisonRank.getNext());
                        // Only the rank map is updated; the player's prestige entry in the cache
                        // stays as it was.
                        RmsPlugin.getInstance().getCacheRegistry().getRankCache().getPrisonRanks().put(player.getName().toLowerCase(), prisonRank.getNext().toString());
                        // prisonRank still holds the rank before the rankup, so the message reads
                        // old rank, then new rank.
                        sender.sendMessage(Chat.colorize("&c&lRMS &8» &6You ranked up from &b" + prisonRank.toString() + " &6to &b" + prisonRank.getNext().toString()));
                    } else {
                        sender.sendMessage(Chat.colorize("&c&lRMS &8» &6You don't have enough money! Required: &b$" + costs + "&6!"));
                    }
                } else {
                    // No next rank means the end of the track for this prestige, so the player is
                    // pointed to /prestige.
                    sender.sendMessage(Chat.colorize("&c&lRMS &8» &6You are already the highest rank! Use &b/prestige &6to go to the next prestige!"));
                }

            } else if (RmsPlugin.getInstance().getConfig().getBoolean("Server.isOPPrison")) {

                // Mirror of the Prison branch using the OP rank, the OP prestige and the OP cache
                // map, with the same Rankup cost table.
                PrisonRank prisonRank = rPlayer.getOpPrisonRank();
                Prestige prestige = rPlayer.getOpPrestige();

                if (prisonRank.hasNext()) {
                    Double costs = RmsPlugin.getInstance().getPrisonManager().getRankups().getDouble("Rankup." + prestige.toString() + "." + prisonRank.getNext().toString());
                    if (RmsPlugin.getInstance().getEconomy().getBalance(player.getName()) >= costs) {
                        RmsPlugin.getInstance().getEconomy().subtractBalance(player.getName(), costs);
                        rPlayer.setOpPrisonRank(prisonRank.getNext());
                        RmsPlugin.getInstance().getCacheRegistry().getRankCache().getOpPrisonRanks().put(player.getName().toLowerCase(), prisonRank.getNext().toString());
                        sender.sendMessage(Chat.colorize("&c&lRMS &8» &6You ranked up from &b" + prisonRank.toString() + " &6to &b" + prisonRank.getNext().toString()));
                    } else {
                        sender.sendMessage(Chat.colorize("&c&lRMS &8» &6You don't have enough money! Required: &b$" + costs + "&6!"));
                    }
                } else {
                    sender.sendMessage(Chat.colorize("&c&lRMS &8» &6You are already the highest rank! Use &b/prestige &6to go to the next prestige!"));
                }

            } else {
                sender.sendMessage(Chat.colorize("&c&lRMS &8» &6This is not a (OP)Prison server!"));
                return;
            }
        }
    }
}
