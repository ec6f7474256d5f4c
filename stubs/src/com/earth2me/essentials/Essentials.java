// Stand-in for the Essentials plugin class, written from this project's calls, not the real API.
package com.earth2me.essentials;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.standin.Console;

/**
 * The plugin named Essentials, keeping each player's {@link User} by name (without case). Its
 * static initialiser adds the stand-in server's console word {@code nick NAME [NICK]}, which sets
 * NAME's nickname (clears it when NICK is left out) in the loaded Essentials plugin.
 */
public class Essentials extends JavaPlugin {
    private final Map<String, User> users = new ConcurrentHashMap<>();

    static {
        Console.addWord("nick", Essentials::nickWord);
    }

    public User getUser(Player player) {
        return userByName(player.getName());
    }

    private User userByName(String name) {
        return users.computeIfAbsent(name.toLowerCase(), key -> new User());
    }

    private static void nickWord(String[] args) {
        if (args.length < 1) {
            System.out.println("[nick] usage: nick NAME [NICK]");
            return;
        }
        Object plugin = Bukkit.getServer().getPluginManager().getPlugin("Essentials");
        if (!(plugin instanceof Essentials)) {
            System.out.println("[nick " + args[0] + "] Essentials is not loaded");
            return;
        }
        User user = ((Essentials) plugin).userByName(args[0]);
        if (args.length == 1) {
            user.setNickname(null);
            System.out.println("[nick " + args[0] + "] cleared");
            return;
        }
        String nick = String.join(" ", Arrays.copyOfRange(args, 1, args.length));
        user.setNickname(nick);
        System.out.println("[nick " + args[0] + "] " + nick);
    }
}
