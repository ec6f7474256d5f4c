package app.data;

import me.elveTix.Dev.ranks.NicknameHelper;

import org.bukkit.entity.Player;

public final class PlayerDataHelper {
    /**
     * Reads and writes go straight to NicknameHelper, with nothing held here.
     */
    private static String getPlayerData(Player player) {
        return NicknameHelper.getNickname2(player);
    }

    private static void setPlayerData(Player plr, String item) {
        NicknameHelper.setNickname2(plr, item);
    }
}
