/*
 * Handles asynchronous chat in three handlers that Bukkit runs in priority order: LOWEST blocks
 * non-staff while chat is locked, LOW runs the admin "!" global-message confirmation, and NORMAL
 * builds the visible line for the configured server mode (prison, OP prison, factions or default).
 * A global message is held per player in two shared collections guarded by this listener's
 * monitor, which GlobalMessageExpiryTask also locks when it expires an entry. A confirmed message
 * leaves the server as a "sendStaffMessage" plugin message on the BungeeCord channel.
 */
package me.elveTix.Dev.player;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

import me.elveTix.Dev.RmsPlugin;
import me.elveTix.Dev.account.AccountDatabase;
import me.elveTix.Dev.account.RankedPlayer;
import me.elveTix.Dev.ranks.NicknameHelper;
import me.elveTix.Dev.rank.PrisonRank;
import me.elveTix.Dev.rank.Prestige;
import me.elveTix.Dev.rank.Rank;
import me.elveTix.Dev.ranks.Chat;
import me.elveTix.Dev.ranks.FactionChatHelper;

public final class ChatListener implements Listener {

    /**
     * Players who have been shown a global-message preview and whose next chat line is read as the
     * answer.
     */
    List pendingSenders = new ArrayList();
    /**
     * Maps each pending player to the coloured preview text that is sent if they confirm.
     */
    HashMap pendingMessages = new HashMap();

    /**
     * While the chatLocked flag is set, chat is locked. Players for whom hasRank(HELPER, false) is
     * false get a notice and their message is cancelled.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    private static void handleChatBlock(final AsyncPlayerChatEvent event) {
        // Runs first among these handlers, so a cancel here makes applyChatFormat skip the
        // message.
        if (RmsPlugin.getInstance().chatLocked) {
            RankedPlayer rankedPlayer = AccountDatabase.getAccount(event.getPlayer());

            if (!rankedPlayer.hasRank(Rank.HELPER, false)) {
                event.getPlayer().sendMessage(Chat.colorize("&c&lRMS &8» &6You cannot talk when the chat has been &blocked&6!"));
                event.setCancelled(true);
            }
        }
    }

    /**
     * Runs after handleChatBlock and handleGlobalMessage; returning on a cancelled event keeps
     * locked-chat messages and global-message prompts or answers from being formatted.
     */
    @EventHandler(priority = EventPriority.NORMAL)
    private static void applyChatFormat(final AsyncPlayerChatEvent event) {
        if (event.isCancelled()) {
            return;
        }

        Player player = event.getPlayer();

        if (!RmsPlugin.getInstance().getConfig().getBoolean("Server.Ranks")) {
            return;
        }

        RankedPlayer rankedPlayer = AccountDatabase.getAccount(player);
        Rank rank = rankedPlayer.getRank();
        // The message is pasted straight into the format string, and setFormat treats that string
        // as a Java format pattern, so a stray "%" could break or throw; removing every "%" avoids
        // that.
        String message = event.getMessage().replace("%", "");

        // Only players passing the HELPER check get "&" colour codes turned into real colours; for
        // others "&" stays literal text.
        if (rankedPlayer.hasRank(Rank.HELPER, false)) {
            message = ChatColor.translateAlternateColorCodes('&', message);
        }

        if (RmsPlugin.getInstance().getConfig().getBoolean("Server.isPrison")) {
            Prestige prestige = rankedPlayer.getPrestige();
            PrisonRank prisonRank = rankedPlayer.getPrisonRank();

            // Tiers are tried in the order JRHELPER, MORTAL, GUEST and the first match wins:
            // JRHELPER gets a yellow message, MORTAL a white separator, GUEST a grey line without
            // the rank prefix; a player matching none keeps the default format.
            if (rankedPlayer.hasRank(Rank.JRHELPER, false)) {
                event.setFormat(prestige.getPrefix() + prisonRank.getPrefix() + rank.getPrefix() + " " + player.getName() + "§f: §e" + message);
                return;
            }

            if (rankedPlayer.hasRank(Rank.MORTAL, false)) {
                event.setFormat(prestige.getPrefix() + prisonRank.getPrefix() + rank.getPrefix() + " " + player.getName() + "§f: " + message);
                return;
            }

            if (rankedPlayer.hasRank(Rank.GUEST, false)) {
                event.setFormat(prestige.getPrefix() + prisonRank.getPrefix() + " " + player.getName() + "§7: " + message);
            }

            // Returning here means isPrison wins over isOPPrison and isFactions when more than one
            // flag is set.
            return;
        }

        if (RmsPlugin.getInstance().getConfig().getBoolean("Server.isOPPrison")) {
            // Same layout as the prison branch, but built from the OP-prison prestige and prison
            // rank.
            Prestige prestige = rankedPlayer.getOpPrestige();
            PrisonRank prisonRank = rankedPlayer.getOpPrisonRank();

            if (rankedPlayer.hasRank(Rank.JRHELPER, false)) {
                event.setFormat(prestige.getPrefix() + prisonRank.getPrefix() + rank.getPrefix() + " " + player.getName() + "§f: §e" + message);
                return;
            }

            if (rankedPlayer.hasRank(Rank.MORTAL, false)) {
                event.setFormat(prestige.getPrefix() + prisonRank.getPrefix() + rank.getPrefix() + " " + player.getName() + "§f: " + message);
                return;
            }

            if (rankedPlayer.hasRank(Rank.GUEST, false)) {
                event.setFormat(prestige.getPrefix() + prisonRank.getPrefix() + " " + player.getName() + "§7: " + message);
            }

            return;
        }

        if (RmsPlugin.getInstance().getConfig().getBoolean("Server.isFactions")) {
            // An OWNER or ADMIN message starting with "!" is left untouched here, neither
            // cancelled nor reformatted.
            if (event.getMessage().startsWith("!") && (rank == Rank.OWNER || rank == Rank.ADMIN)) {
                return;
            }

            String factionTag = FactionChatHelper.getFactionTag(player);
            String rolePrefix = FactionChatHelper.getRolePrefix(player);

            // Maps each recipient to the colour prefix for their relation to the sender; only
            // players in this map receive the manual sends below.
            HashMap recipientsMap = FactionChatHelper.getRelationColors(player, event.getRecipients());

            String nickname = NicknameHelper.getNickname(player);

            // Players without a nickname get their own name stored as one.
            if (nickname == null) {
                // Stores the player's name as their nickname, so this fallback runs only on their
                // first faction-chat message.
                NicknameHelper.setNickname(player, player.getName());

                nickname = player.getName();
            }

            // The event is cancelled so the server sends no line of its own; every recipient
            // instead gets a line sent by hand with their own relation colour.
            event.setCancelled(true);

            // Non-public chat goes to FactionChatHelper.sendChat with the raw event message, so
            // the "%" stripping and colour translation above do not apply there.
            if (!FactionChatHelper.isPublicChat(player)) {
                FactionChatHelper.sendChat(rank, player, event.getMessage(), rolePrefix);
                return;
            }

            if (rankedPlayer.hasRank(Rank.JRHELPER, false)) {

                for (Player recipient : (Set<Player>) recipientsMap.keySet()) {
                    // Each line is the recipient's relation colour, then role prefix, faction tag,
                    // rank prefix and nickname, followed by the message in yellow.
                    recipient.sendMessage(recipientsMap.get(recipient) + rolePrefix + factionTag + " " + rank.getPrefix() + " " + nickname + "§f: §e" + message);
                }

                return;
            }

            if (rankedPlayer.hasRank(Rank.MORTAL, false)) {

                for (Player recipient : (Set<Player>) recipientsMap.keySet()) {
                    recipient.sendMessage(recipientsMap.get(recipient) + rolePrefix + factionTag + " " + rank.getPrefix() + " " + nickname + "§f: " + message);
                }

                return;
            }

            if (rankedPlayer.hasRank(Rank.GUEST, false)) {

                for (Player recipient1 : (Set<Player>) recipientsMap.keySet()) {
                    recipient1.sendMessage(recipientsMap.get(recipient1) + rolePrefix + factionTag + " §7" + nickname + "§7: " + message);
                }

            }

            return;
        }

        // Default mode when no prison, OP-prison or factions flag is set: rank prefix and rank
        // colour come before the name.
        if (rankedPlayer.hasRank(Rank.JRHELPER, false)) {
            event.setFormat(rank.getPrefix() + rank.getColor() + " " + player.getName() + "§f: §e" + message);
            return;
        }

        if (rankedPlayer.hasRank(Rank.MORTAL, false)) {
            event.setFormat(rank.getPrefix() + rank.getColor() + " " + player.getName() + "§f: " + message);
            return;
        }

        // Players matching neither tier, guests included, get a plain grey name and separator.
        event.setFormat("§7" + player.getName() + "§7: " + message);
    }

    /**
     * Synchronized because this runs on the async chat thread while GlobalMessageExpiryTask edits
     * the same collections from the scheduler; the player's next chat line after a preview is
     * consumed as the answer and cancelled either way.
     */
    @EventHandler(priority = EventPriority.LOW)
    private synchronized void handleGlobalMessage(final AsyncPlayerChatEvent event) {

        if (!RmsPlugin.getInstance().getConfig().getBoolean("Server.GlobalMessage")) {
            return;
        }

        if (this.pendingSenders.contains(event.getPlayer())) {
            // Confirmation is a case-sensitive substring test, so any reply containing "yes", e.g.
            // "ok yes", sends the message and any other reply discards it.
            if (event.getMessage().contains("yes") && this.pendingSenders.contains(event.getPlayer())) {
                event.getPlayer().sendMessage("§bGlobal message §ehas been sended.");

                sendBungeeStaffMessage(event.getPlayer(), (String) this.pendingMessages.get(event.getPlayer()));

                this.pendingSenders.remove(event.getPlayer());
                this.pendingMessages.remove(event.getPlayer());

                event.setCancelled(true);
            } else {
                event.setCancelled(true);

                this.pendingMessages.remove(event.getPlayer());
                this.pendingSenders.remove(event.getPlayer());

                event.getPlayer().sendMessage("§bGlobal message §ehas been removed.");
            }
        } else {
            RankedPlayer rankedPlayer = AccountDatabase.getAccount(event.getPlayer());

            if (rankedPlayer.hasRank(Rank.JRHELPER, false)) {
                event.getMessage();
            }

            if (event.getMessage().startsWith("!") && rankedPlayer.hasRank(Rank.ADMIN, false)) {
                // The first "!" is removed from the message, and the preview line is built from
                // rank prefix, rank colour and name, then passed through Chat.colorize.
                String format = Chat.colorize(rankedPlayer.getRank().getPrefix() + rankedPlayer.getRank().getColor() + " " + event.getPlayer().getName() + ":&e " + event.getMessage().replaceFirst("!", ""));

                if (!this.pendingSenders.contains(event.getPlayer())) {
                    event.getPlayer().sendMessage("§eAre you sure you want to send a global messages? ");
                    event.getPlayer().sendMessage("§eIt will looks like:");
                    event.getPlayer().sendMessage("§7[FAKE] " + format);
                    this.pendingSenders.add(event.getPlayer());

                    this.pendingMessages.put(event.getPlayer(), format);

                    event.setCancelled(true);
                }

                if (this.pendingSenders.contains(event.getPlayer())) {
                    // Expiry runs 1000 ticks later, about 50 seconds at 20 ticks per second, and
                    // drops the entry if the player has not answered by then.
                    Bukkit.getScheduler().scheduleSyncDelayedTask(RmsPlugin.getInstance(), new GlobalMessageExpiryTask(this, event), 1000L);
                }
            }
        }
    }

    /**
     * Sends the message to the proxy through the given player's connection, so a player must be
     * online for it to go out; the payload is two UTF strings, the subchannel name then the text.
     */
    private static void sendBungeeStaffMessage(Player player, String message) {
        ByteArrayOutputStream byteArray = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(byteArray);

        try {
            out.writeUTF("sendStaffMessage");
            out.writeUTF(message);
        } catch (IOException e) {
            // On failure the trace is printed and whatever bytes were written are still sent.
            e.printStackTrace();
        }

        player.sendPluginMessage(RmsPlugin.getInstance(), "BungeeCord", byteArray.toByteArray());
    }
}
