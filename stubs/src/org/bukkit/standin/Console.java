// Stand-in server's console, written for this project's stand-in Bukkit server; not the real API.
package org.bukkit.standin;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.server.ServerCommandEvent;
import org.bukkit.potion.PotionEffect;

/**
 * Handles one console line at a time, on the main thread. The built-in words:
 * <ul>
 * <li>{@code join NAME [IP]}, {@code quit NAME}, {@code chat NAME TEXT},
 * {@code cmd NAME /command args}, {@code console command args};</li>
 * <li>{@code tick N} (N ticks at once), {@code wait} (one tick, then until no async task runs),
 * {@code look NAME} (a player's state), {@code perm NAME NODE} ({@code hasPermission}),
 * {@code stop}.</li>
 * </ul>
 * Other stand-ins add their own words with {@link #addWord}.
 */
public final class Console {
    private static final Set<String> BUILT_IN = Set.of("join", "quit", "chat", "cmd", "console", "tick",
            "wait", "look", "perm", "stop");
    private static final Map<String, Consumer<String[]>> WORDS = new ConcurrentHashMap<>();

    private Console() {
    }

    /**
     * Adds a console word; the handler gets the words after it. A built-in word cannot be replaced.
     */
    public static void addWord(String word, Consumer<String[]> handler) {
        String key = word.toLowerCase();
        if (BUILT_IN.contains(key)) {
            throw new IllegalArgumentException("Console word '" + word + "' is built in");
        }
        WORDS.put(key, handler);
    }

    /**
     * Handles one line. Answers false once the line was {@code stop}.
     */
    static boolean handle(StandInServer server, String line) {
        String trimmed = line.trim();
        if (trimmed.isEmpty()) {
            return true;
        }
        String[] words = trimmed.split("\\s+");
        String word = words[0].toLowerCase();
        String[] rest = Arrays.copyOfRange(words, 1, words.length);
        String tail = trimmed.substring(words[0].length()).trim();
        switch (word) {
            case "join" -> join(server, rest);
            case "quit" -> quit(server, rest);
            case "chat" -> chat(server, rest, tail);
            case "cmd" -> playerCommand(server, rest, tail);
            case "console" -> consoleCommand(server, tail);
            case "tick" -> tick(server, rest);
            case "wait" -> server.getScheduler().settle();
            case "look" -> look(server, rest);
            case "perm" -> perm(server, rest);
            case "stop" -> {
                return false;
            }
            default -> {
                Consumer<String[]> handler = WORDS.get(word);
                if (handler == null) {
                    System.out.println("[console] unknown word: " + words[0]);
                } else {
                    handler.accept(rest);
                }
            }
        }
        return true;
    }

    private static void join(StandInServer server, String[] args) {
        if (args.length < 1 || args.length > 2) {
            System.out.println("[console] usage: join NAME [IP]");
            return;
        }
        server.join(args[0], args.length == 2 ? args[1] : "127.0.0.1");
    }

    private static void quit(StandInServer server, String[] args) {
        StandInPlayer player = online(server, args, "quit NAME", 1);
        if (player != null) {
            server.quit(player);
        }
    }

    private static void chat(StandInServer server, String[] args, String tail) {
        StandInPlayer player = online(server, args, "chat NAME TEXT", 2);
        if (player == null) {
            return;
        }
        String message = tail.substring(args[0].length()).trim();
        Set<Player> recipients = new LinkedHashSet<>(server.getOnlinePlayers());
        // AsyncPlayerChatEvent is fired here on the main thread, within the console line. On a
        // Bukkit server, chat typed by a player usually fires it from a separate thread instead,
        // so handlers that touch shared state behave differently here.
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, message, recipients);
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            return;
        }
        String text = String.format(event.getFormat(), player.getDisplayName(), event.getMessage());
        for (Player recipient : event.getRecipients()) {
            recipient.sendMessage(text);
        }
        System.out.println("[chat] " + text);
    }

    private static void playerCommand(StandInServer server, String[] args, String tail) {
        StandInPlayer player = online(server, args, "cmd NAME /command args", 2);
        if (player == null) {
            return;
        }
        String message = tail.substring(args[0].length()).trim();
        if (!message.startsWith("/")) {
            message = "/" + message;
        }
        PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, message);
        server.getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            server.dispatch(player, event.getMessage().substring(1));
        }
    }

    private static void consoleCommand(StandInServer server, String tail) {
        if (tail.isEmpty()) {
            System.out.println("[console] usage: console command args");
            return;
        }
        CommandSender sender = server.getConsoleSender();
        ServerCommandEvent event = new ServerCommandEvent(sender, tail);
        server.getPluginManager().callEvent(event);
        String commandLine = event.getCommand();
        if (commandLine.startsWith("/")) {
            commandLine = commandLine.substring(1);
        }
        String[] parts = commandLine.split(" ");
        String label = parts[0].toLowerCase();
        if ((label.equals("op") || label.equals("deop")) && server.getPluginManager().findCommand(label) == null) {
            builtInOp(server, sender, label, parts);
        } else {
            server.dispatch(sender, commandLine);
        }
    }

    private static void builtInOp(StandInServer server, CommandSender sender, String label, String[] parts) {
        if (parts.length != 2) {
            sender.sendMessage("Usage: /" + label + " <player>");
            return;
        }
        boolean op = label.equals("op");
        Bukkit.getOfflinePlayer(parts[1]).setOp(op);
        sender.sendMessage((op ? "Opped " : "De-opped ") + parts[1]);
    }

    private static void tick(StandInServer server, String[] args) {
        int count;
        try {
            count = args.length == 1 ? Integer.parseInt(args[0]) : -1;
        } catch (NumberFormatException e) {
            count = -1;
        }
        if (count < 0) {
            System.out.println("[console] usage: tick N");
            return;
        }
        for (int i = 0; i < count; i++) {
            server.getScheduler().tick();
        }
    }

    private static void look(StandInServer server, String[] args) {
        StandInPlayer player = online(server, args, "look NAME", 1);
        if (player == null) {
            return;
        }
        String label = "[look " + player.getName() + "] ";
        System.out.println(label + "op: " + player.isOp());
        System.out.println(label + "address: " + player.getAddress().getAddress().getHostAddress());
        System.out.println(label + "display name: " + player.getDisplayName());
        System.out.println(label + "list name: " + player.getPlayerListName());
        System.out.println(label + "flying: " + player.isFlying() + " (allowed: " + player.getAllowFlight() + ")");
        System.out.println(label + "location: " + player.describeLocation());
        System.out.println(label + "team: " + player.describeTeam());
        StringBuilder effects = new StringBuilder();
        for (PotionEffect effect : player.getActivePotionEffects()) {
            effects.append(effects.length() == 0 ? "" : ", ").append(effect.getType()).append(' ')
                    .append(effect.getAmplifier()).append(" (").append(effect.getDuration()).append(" ticks)");
        }
        System.out.println(label + "effects: " + effects);
        System.out.println(label + "permissions: " + player.describePermissions());
    }

    private static void perm(StandInServer server, String[] args) {
        StandInPlayer player = online(server, args, "perm NAME NODE", 2);
        if (player != null && args.length == 2) {
            System.out.println("[perm " + player.getName() + " " + args[1] + "] " + player.hasPermission(args[1]));
        }
    }

    private static StandInPlayer online(StandInServer server, String[] args, String usage, int min) {
        if (args.length < min) {
            System.out.println("[console] usage: " + usage);
            return null;
        }
        StandInPlayer player = server.getPlayerExact(args[0]);
        if (player == null) {
            System.out.println("[console] " + args[0] + " is not online");
        }
        return player;
    }
}
