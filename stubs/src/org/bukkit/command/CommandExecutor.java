// Stand-in for Bukkit's CommandExecutor, written from this project's calls; not the real API.
package org.bukkit.command;

public interface CommandExecutor {
    /**
     * Answers false to have the command's usage (if plugin.yml gives one) sent to the sender.
     */
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
