/*
 * Gives static helpers over the Factions plugin with no state of its own. Each call fetches the
 * FPlayer record from FPlayers.i. The helpers return the role prefix and faction tag of players in
 * normal factions, map players to relation colours as seen by one viewer, deliver faction or
 * alliance chat to members, allies and chat spies, and report whether a player is in public chat
 * mode.
 */
package me.elveTix.Dev.ranks;

import com.massivecraft.factions.FPlayer;
import com.massivecraft.factions.FPlayers;
import com.massivecraft.factions.Faction;
import com.massivecraft.factions.struct.ChatMode;
import com.massivecraft.factions.struct.Relation;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.logging.Level;

import me.elveTix.Dev.rank.Rank;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public final class FactionHelper {
    public static String getRolePrefix(Player p) {
        FPlayer fp = FPlayers.i.get(p);
        // A faction that is not normal yields an empty prefix, so the result is never the prefix
        // of such a faction.
        if (fp.getFaction().isNormal()) return fp.getRole().getPrefix();
        return "";
    }

    public static String getFactionTag(Player p) {
        FPlayer fp = FPlayers.i.get(p);
        // The tag is only exposed for a normal faction; otherwise the empty string is returned.
        if (fp.getFaction().isNormal()) return fp.getFaction().getTag();

        return "";
    }

    public static HashMap getRelationColors(Player p, Set players) {
        // Each entry maps a player in the set to the relation colour from p's faction toward that
        // player's faction; a non-Player element makes the cast throw.
        HashMap map = new HashMap();
        Iterator localIterator = players.iterator();
        while (localIterator.hasNext()) {
            Object o = localIterator.next();
            Player p2 = (Player) o;
            FPlayer fp = FPlayers.i.get(p);
            FPlayer fp2 = FPlayers.i.get(p2);

            map.put(p2, fp.getFaction().getRelationTo(fp2.getFaction()).getColor());
        }
        return map;
    }

    public static void sendChat(Rank rank, Player p, String message, String rolePrefix) {
        FPlayer fp = FPlayers.i.get(p);

        ChatMode chatMode = fp.getChatMode();
        // Modes other than FACTION and ALLIANCE fall through both branches and nothing is sent.
        if (chatMode == ChatMode.FACTION) {
            Faction faction = fp.getFaction();

            // The faction line is green, built as role prefix, [Faction], rank colour and prefix,
            // name, then the message in white after &f.
            String formatted = Chat.colorize("&a" + rolePrefix + "[Faction] " + rank.getColor() + rank.getPrefix() + " " + p.getName() + "&f: " + message);

            faction.sendMessage(formatted);
            Bukkit.getLogger().log(Level.INFO, ChatColor.stripColor("FactionChat " + faction.getTag() + ": " + formatted));
            Iterator localIterator2 = FPlayers.i.getOnline().iterator();
            while (localIterator2.hasNext()) {
                Object o1 = localIterator2.next();
                FPlayer spyfp = (FPlayer) o1;
                // An outsider with chat spying on receives a copy prefixed with [FCspy] and the
                // faction tag; spies in the same faction are skipped.
                if (spyfp.isSpyingChat() && (spyfp.getFaction() != faction)) {
                    spyfp.sendMessage("[FCspy] " + faction.getTag() + ": " + formatted);
                }
            }
        } else if (chatMode == ChatMode.ALLIANCE) {
            Faction faction = fp.getFaction();
            // Alliance lines use &d instead of &a and the [Ally] label, with the same ordering as
            // faction lines.
            String formatted = Chat.colorize("&d" + rolePrefix + "[Ally] " + rank.getColor() + rank.getPrefix() + " " + p.getName() + "&f: " + message);

            faction.sendMessage(formatted);
            Iterator localIterator2 = FPlayers.i.getOnline().iterator();
            while (localIterator2.hasNext()) {
                Object o2 = localIterator2.next();
                FPlayer spyfp = (FPlayer) o2;
                // Allies get the message as it is; a non-ally with spying on gets it behind
                // [ACspy]:.
                if (faction.getRelationTo(spyfp) == Relation.ALLY) {
                    spyfp.sendMessage(formatted);
                } else if (spyfp.isSpyingChat()) {
                    spyfp.sendMessage("[ACspy]: " + formatted);
                }
            }

            Bukkit.getLogger().log(Level.INFO, ChatColor.stripColor("AllianceChat: " + formatted));
        }
    }

    public static boolean isPublicChat(Player player) {
        FPlayer fp = FPlayers.i.get(player);
        ChatMode mode = fp.getChatMode();
        // Returns true only for PUBLIC chat mode.
        if (mode == ChatMode.PUBLIC) return true;
        return false;
    }
}
