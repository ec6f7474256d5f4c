/*
 * Static helpers that wrap Guava's Joiner for arrays and iterables, plus a private rank-required
 * notice matching BaseCommand's. All of them are synchronized on the class.
 */
package me.elveTix.Dev.api.command;

import com.google.common.base.Joiner;

import me.elveTix.Dev.RmsPlugin;
import me.elveTix.Dev.rank.Rank;

import org.bukkit.entity.Player;

public final class CommandUtil {
    private static synchronized void sendRankRequired(final Player player, final Rank rank) {
        String rankName = String.valueOf(String.valueOf(rank.toString().charAt(0)).toUpperCase()) + rank.toString().substring(1);
        if (rank.equals(Rank.JRHELPER)) {
            rankName = "Jr.Helper";
        }
        RmsPlugin.sendPrefixedMessage(player, "&6You need to be &b" + rankName + " &6or higher to use this command!");
    }

    /**
     * Joiner throws NullPointerException on a null element; ["a","b"] with ", " gives "a, b".
     */
    public static synchronized String join(final Iterable iterable, final String separator) {
        return Joiner.on(separator).join(iterable);
    }

    public static synchronized String join(final Object[] object, final String separator) {
        return Joiner.on(separator).join(object);
    }

}
