package app.data;

import java.util.HashMap;
import java.util.Set;

import app.rank.types.Rank;

import me.elveTix.Dev.ranks.FactionChatHelper;

import org.bukkit.entity.Player;

public final class PlayerPermissions {
    private static String getRolePrefix(Player player) {
        return FactionChatHelper.getRolePrefix(player);
    }

    private static String getFactionTag(Player player) {
        return FactionChatHelper.getFactionTag(player);
    }

    private static HashMap getRelationColors(Player player, Set players) {
        return FactionChatHelper.getRelationColors(player, players);
    }

    private static void sendChat(Rank rank, Player player, String message, String rolePrefix) {
        // The plugin's Rank is looked up by the exact string form of the Rank, so valueOf throws
        // IllegalArgumentException when no constant has that name.
        FactionChatHelper.sendChat(me.elveTix.Dev.rank.Rank.valueOf(rank.toString()), player, message, rolePrefix);
    }

    private static boolean isPublicChat(Player player) {
        return FactionChatHelper.isPublicChat(player);
    }
}
