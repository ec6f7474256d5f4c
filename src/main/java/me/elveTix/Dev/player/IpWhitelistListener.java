/*
 * Lets a login through only when the connection's real IP address is in the plugin's allowedIps
 * collection; any other address is refused with a whitelist-kick result and a message pointing
 * players to the proxy.
 */
package me.elveTix.Dev.player;

import java.net.InetAddress;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;

import me.elveTix.Dev.RmsPlugin;

public final class IpWhitelistListener  implements Listener {

    @EventHandler
    private static void handlePlayerLogin(PlayerLoginEvent event) {
        InetAddress playerAddress = event.getRealAddress();

        // only connections coming from the listed addresses may log in
        if (!RmsPlugin.getInstance().allowedIps.contains(playerAddress.toString().replace("/", ""))) {

            event.setKickMessage("§c§lNovaMC §8» §bDisconnected \n\n§7Please join using our BungeeCords!\n\n§7Please use this IP: §c203.0.113.10:25565§7!");
            // Setting the KICK_WHITELIST result refuses the login and shows the kick message set
            // above.
            event.setResult(PlayerLoginEvent.Result.KICK_WHITELIST);
        }
    }
}
