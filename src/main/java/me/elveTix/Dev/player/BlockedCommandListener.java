/*
 * Cancels a player's command when its first word, ignoring case, equals a slash followed by any
 * entry of the "Blocked-Commands" config list, and tells the player the command is blocked.
 */
package me.elveTix.Dev.player;

import java.util.Iterator;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

import me.elveTix.Dev.RmsPlugin;
import me.elveTix.Dev.ranks.Chat;

public final class BlockedCommandListener implements Listener {

    @EventHandler
    private static void handleBlockedCommand(PlayerCommandPreprocessEvent event) {
        final Player player = event.getPlayer();
        boolean cancel = false;

        // The list is read from the config again on every command, so the check always uses the
        // config currently loaded.
        List<String> blockedCommands = RmsPlugin.getInstance().getConfig().getStringList("Blocked-Commands");

        Iterator<String> iterator = blockedCommands.iterator();

        while (iterator.hasNext()) {
            String string = iterator.next();

            // With arguments only the first word is compared, e.g. "/Heal me" becomes "/heal" and
            // matches the entry "heal"; without a space the whole lowercased message is compared.
            if (event.getMessage().contains(" ")) {
                String command = event.getMessage().toLowerCase().split(" ")[0];

                if (command.equals("/" + string.toLowerCase())) {
                    cancel = true;
                }
            } else {
                String command = event.getMessage().toLowerCase();

                if (command.equals("/" + string.toLowerCase())) {
                    cancel = true;
                }
            }
        }

        // The loop never breaks early, so duplicate or several matching entries only set the same
        // flag again.
        if (cancel) {
            player.sendMessage(Chat.colorize("&c&lNovaMC &8» &7You cannot use this &6Command&7!"));
            event.setCancelled(true);
        }
    }
}
