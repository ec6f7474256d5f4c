package app.data;

import java.util.HashMap;
import java.util.Set;

import app.rank.types.Rank;

import me.elveTix.Dev.ranks.FactionChatHelper;

import org.bukkit.entity.Player;

public final class PlayerPermissions {
    private static String getPlayerTag(Player player) {
        return FactionChatHelper.getRolePrefix(player);
    }

    private static String getPlayerGroup(Player player) {
        return FactionChatHelper.getFactionTag(player);
    }

    private static HashMap getPlayerValues(Player player, Set values) {
        return FactionChatHelper.getRelationColors(player, values);
    }

    private static void sendMessage(Rank rank, Player player, String message, String formatting) {
        // The plugin's Rank is looked up by the exact string form of the Rank, so valueOf throws
        // IllegalArgumentException when no constant has that name.
        FactionChatHelper.sendChat(me.elveTix.Dev.rank.Rank.valueOf(rank.toString()), player, message, formatting);
    }

    private static boolean hasPermission(Player player) {
        return FactionChatHelper.isPublicChat(player);
    }
}
