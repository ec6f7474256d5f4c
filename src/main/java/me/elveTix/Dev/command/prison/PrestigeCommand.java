package me.elveTix.Dev.command.prison;

import me.elveTix.Dev.RmsPlugin;
import me.elveTix.Dev.economy.FileEconomy;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public final class PrestigeCommand implements CommandExecutor {
    private static FileEconomy getEconomy() {
        return RmsPlugin.getInstance().getEconomy();
    }

    public final boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Runs the prestige logic off the main server thread; returning false makes Bukkit also
        // show the command's usage text, if any.
        new PrestigeTask(this, command, sender).runTaskAsynchronously(RmsPlugin.getInstance());
        return false;
    }
}
