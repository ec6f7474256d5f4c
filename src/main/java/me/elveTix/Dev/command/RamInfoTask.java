/*
 * Runs on an asynchronous scheduler thread and sends the sender a short server status. It reports
 * the heap maximum, used and free amounts in MB from the Runtime it was given. It also reports the
 * server's idle timeout, its ticks-per-animal-spawns value and its Bukkit version string.
 */
package me.elveTix.Dev.command;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.scheduler.BukkitRunnable;

import me.elveTix.Dev.ranks.Chat;

final class RamInfoTask extends BukkitRunnable {
    private RamCommand command;
    private final CommandSender sender;
    private final Runtime runtime;

    /**
     * Keeps the sender and runtime that run reads.
     */
    RamInfoTask(RamCommand owner, CommandSender target, Runtime serverRuntime) {
        sender = target;
        runtime = serverRuntime;
    }

    public final void run() {
        sender.sendMessage(Chat.colorize("&c&lRMS &8» &a&lServer Status"));
        // 1048576 is 1024 × 1024 bytes per MB, with integer division truncating. The first figure
        // is maxMemory, the largest heap allowed. Used is total minus free.
        sender.sendMessage(Chat.colorize("&c&lRMS &8» §e§l[§a§lMax §8/ §a§lUsed §8/ §a§lFree§e§l] §a§l" + runtime.maxMemory() / 1048576L + " MB§c§l" + " / §a§l" + (runtime.totalMemory() - runtime.freeMemory()) / 1048576L + " MB§c§l" + " / §a§l" + runtime.freeMemory() / 1048576L + " MB"));
        // The idle timeout is printed with a "min" suffix. The animal value is printed exactly as
        // getTicksPerAnimalSpawns returns it.
        sender.sendMessage(Chat.colorize("&c&lRMS &8» §b§lTechnical Info§8 » §e§lIdle Timeout:§a§l " + Bukkit.getServer().getIdleTimeout() + " §a§lmin §a§lAnimal Ticks:§a§l " + Bukkit.getServer().getTicksPerAnimalSpawns()));
        // getBukkitVersion returns the server's Bukkit version as a string, printed unchanged.
        sender.sendMessage(Chat.colorize("&c&lRMS &8» §e§lVersion:§b§l " + Bukkit.getServer().getBukkitVersion()));
    }
}
