/*
 * Reads and writes a player's nickname through the Essentials User record, finding the Essentials
 * plugin by name on every call. Essentials must be loaded, because the lookup result is cast and
 * used without a check.
 */
package me.elveTix.Dev.ranks;

import com.earth2me.essentials.Essentials;
import com.earth2me.essentials.User;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public final class NicknameHelper {
    public static String getNickname(Player player) {
        Essentials essentials = (Essentials) Bukkit.getServer().getPluginManager().getPlugin("Essentials");
        User u = essentials.getUser(player);

        return u.getNickname();
    }

    public static void setNickname(Player player, String nick) {
        Essentials essentials = (Essentials) Bukkit.getServer().getPluginManager().getPlugin("Essentials");
        User u = essentials.getUser(player);
        u.setNickname(nick);
    }
}
