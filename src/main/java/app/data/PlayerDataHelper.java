package app.data;

import me.elveTix.Dev.ranks.NicknameHelper;

import org.bukkit.entity.Player;

public final class PlayerDataHelper {
    /**
     * Reads and writes go straight to NicknameHelper, with nothing held here.
     */
    private static String getNickname(Player player) {
        return NicknameHelper.getNickname(player);
    }

    private static void setNickname(Player player, String nickname) {
        NicknameHelper.setNickname(player, nickname);
    }
}
