package me.elveTix.Dev.command.prison;

import me.elveTix.Dev.RmsPlugin;
import me.elveTix.Dev.economy.FileEconomy;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public final class RankupCommand implements CommandExecutor {
    private static FileEconomy getEconomy() {
        return RmsPlugin.getInstance().getEconomy();
    }

    public final boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Runs the rank-up logic on the main server thread at the next tick, so requests (also
        // /rankup and /prestige together) run one after another and each reads the last one's
        // balance and rank. The task answers the player itself, so Bukkit shows no usage text.
        new RankupTask(this, command, sender).runTask(RmsPlugin.getInstance());

        return true;
    }
}
