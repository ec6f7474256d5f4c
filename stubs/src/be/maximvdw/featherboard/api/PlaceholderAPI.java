// Stand-in for FeatherBoard's PlaceholderAPI, written from this project's calls, not the real API.
package be.maximvdw.featherboard.api;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.standin.Console;

/**
 * Keeps the placeholders registered by name. The stand-in server's console word
 * {@code placeholder NAME KEY} resolves KEY for the online player NAME and prints
 * {@code [placeholder NAME KEY] value}.
 */
public final class PlaceholderAPI {
    private static final Map<String, PlaceholderRequestEventHandler> PLACEHOLDERS = new LinkedHashMap<>();

    static {
        Console.addWord("placeholder", PlaceholderAPI::placeholderWord);
    }

    private PlaceholderAPI() {
    }

    /**
     * Registers (or replaces) the handler for a placeholder name.
     */
    public static void registerOfflinePlaceholder(String placeholder, boolean cached, PlaceholderRequestEventHandler handler) {
        synchronized (PLACEHOLDERS) {
            PLACEHOLDERS.put(placeholder, handler);
        }
    }

    private static void placeholderWord(String[] args) {
        if (args.length != 2) {
            System.out.println("[placeholder] usage: placeholder NAME KEY");
            return;
        }
        String name = args[0];
        String key = args[1];
        String label = "[placeholder " + name + " " + key + "] ";
        PlaceholderRequestEventHandler handler;
        synchronized (PLACEHOLDERS) {
            handler = PLACEHOLDERS.get(key);
        }
        if (handler == null) {
            System.out.println(label + "no such placeholder registered");
            return;
        }
        Player player = Bukkit.getPlayerExact(name);
        if (player == null) {
            System.out.println(label + "player is not online");
            return;
        }
        String value;
        try {
            value = handler.onPlaceholderRequest(new PlaceholderRequestEvent(player));
        } catch (RuntimeException e) {
            System.out.println(label + "handler failed: " + e);
            e.printStackTrace(System.out);
            return;
        }
        System.out.println(label + value);
    }

    /**
     * Answers a request for one placeholder.
     */
    public interface PlaceholderRequestEventHandler {
        String onPlaceholderRequest(PlaceholderRequestEvent event);
    }

    /**
     * A request for a placeholder on behalf of a player.
     */
    public static final class PlaceholderRequestEvent {
        private final Player player;

        private PlaceholderRequestEvent(Player player) {
            this.player = player;
        }

        public Player getPlayer() {
            return player;
        }
    }
}
