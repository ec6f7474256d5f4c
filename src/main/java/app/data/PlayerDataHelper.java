package app.data;

import me.elveTix.Dev.players.PlayerStore;

import org.bukkit.entity.Player;

public final class PlayerDataHelper {
    /**
     * Reads and writes go straight to PlayerStore, with nothing held here.
     */
    private static String getPlayerData(Player player) {
        return PlayerStore.getData(player);
    }

    private static void setPlayerData(Player plr, String item) {
        PlayerStore.setData(plr, item);
    }
}
