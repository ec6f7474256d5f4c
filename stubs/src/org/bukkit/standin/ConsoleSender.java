// Stand-in server's console command sender (Bukkit's ConsoleCommandSender), written for this project; not the real API.
package org.bukkit.standin;

import org.bukkit.command.CommandSender;

/**
 * The console: named CONSOLE, has every permission; what it is sent prints as
 * {@code [to CONSOLE] text}.
 */
final class ConsoleSender implements CommandSender {
    @Override
    public void sendMessage(String message) {
        StandInServer.print("[to CONSOLE] ", message);
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }

    @Override
    public boolean hasPermission(String name) {
        return true;
    }
}
