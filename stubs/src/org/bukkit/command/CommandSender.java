// Stand-in for Bukkit's CommandSender, written from this project's calls; not the real API.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    String getName();

    boolean hasPermission(String name);
}
