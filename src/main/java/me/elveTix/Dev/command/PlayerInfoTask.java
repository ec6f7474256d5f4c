/*
 * Runs on an asynchronous scheduler thread and gathers a player's data from the account database:
 * rank, subrank, prison rank and prestige. It also reads first-join and last-seen times from the
 * player's YAML user file. Everything is then sent to the sender as one block of lines. No
 * existence check is made here, and every value is looked up by the name as typed.
 */
package me.elveTix.Dev.command;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import me.elveTix.Dev.RmsPlugin;
import me.elveTix.Dev.ranks.Chat;
import me.elveTix.Dev.ranks.UserData;
import me.elveTix.Dev.rank.Prestige;
import me.elveTix.Dev.rank.PrisonRank;
import me.elveTix.Dev.rank.Rank;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.scheduler.BukkitRunnable;

final class PlayerInfoTask extends BukkitRunnable {
    private PlayerInfoCommand command;
    private final String playerName;
    private final CommandSender sender;

    /**
     * Keeps the name and sender that run reads.
     */
    PlayerInfoTask(PlayerInfoCommand owner, String playerName, CommandSender sender) {
        this.playerName = playerName;
        this.sender = sender;
    }

    public final void run() {
        // All four lookups happen before anything is sent, and toString is called on each result,
        // so each getter must return a non-null value.
        Rank rank = RmsPlugin.getInstance().getAccountDatabase().getRank(this.playerName);
        Rank subrank = RmsPlugin.getInstance().getAccountDatabase().getSubRank(this.playerName);
        PrisonRank prisonRank = RmsPlugin.getInstance().getAccountDatabase().getPrisonRank(this.playerName);
        Prestige prestige = RmsPlugin.getInstance().getAccountDatabase().getPrestige(this.playerName);
        File file = UserData.getUserFile(this.playerName);
        // getLong returns 0 for an absent key, and 0 formats as the epoch start in the server's
        // default time zone.
        YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
        SimpleDateFormat sdf;
        // In the "kk:mm dd/MM/yyyy" pattern, kk is the hour 1 to 24, so a time just after midnight
        // prints as "24:05". The same formatter is reused for the last-seen time.
        String firstJoin = (sdf = new SimpleDateFormat("kk:mm dd/MM/yyyy")).format(new Date(config.getLong("First-join")));
        String lastSeen = sdf.format(new Date(config.getLong("Last-seen")));
        this.sender.sendMessage(Chat.colorize("&c&lRMS &8» &6Information of &6" + this.playerName));
        this.sender.sendMessage(Chat.colorize("  &6Rank: &b" + rank.toString()));
        this.sender.sendMessage(Chat.colorize("  &6SubRank: &b" + subrank.toString()));
        this.sender.sendMessage(Chat.colorize("  &6Prison Rank: &b" + prisonRank.toString()));
        this.sender.sendMessage(Chat.colorize("  &6Prestige: &b" + prestige.toString()));
        // This separator marks the two following values as read from this server's user file.
        this.sender.sendMessage(Chat.colorize("&b&m----&r&6 This is on the server you are on, NOT global! &b&m---&r"));
        this.sender.sendMessage(Chat.colorize("  &6First Join: &b" + firstJoin));
        this.sender.sendMessage(Chat.colorize("  &6Last Seen: &b" + lastSeen));
        this.sender.sendMessage(Chat.colorize("&c&lRMS &8» &6Use &b/binfo " + this.playerName + " &6to get more info of &b" + this.playerName));
    }
}
