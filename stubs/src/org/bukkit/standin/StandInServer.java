// Stand-in server (Bukkit's Server), written for this project; not the real API.
package org.bukkit.standin;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scoreboard.ScoreboardManager;

/**
 * The running server: online players, op state by name, plugins, scheduler. Everything it shows
 * goes to standard output, one line per line of text.
 */
public final class StandInServer implements Server {
    private final Logger logger = newLogger("");
    private final StandInScheduler scheduler = new StandInScheduler(this);
    private final StandInPluginManager pluginManager = new StandInPluginManager(this);
    private final ServicesManager servicesManager = new ServicesManager();
    private final ScoreboardManager scoreboardManager = new ScoreboardManager();
    private final Messenger messenger = new Messenger();
    private final ConsoleSender console = new ConsoleSender();
    private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
    private final Set<String> ops = ConcurrentHashMap.newKeySet();
    private int nextPort = 50001;

    /**
     * Prints each line of the text with the prefix.
     */
    public static void print(String prefix, String text) {
        synchronized (System.out) {
            for (String line : String.valueOf(text).split("\n", -1)) {
                System.out.println(prefix + line);
            }
        }
    }

    /**
     * A logger printing {@code [LEVEL] prefix message} (and any exception's stack trace).
     */
    public static Logger newLogger(String prefix) {
        Logger logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                if (!isLoggable(record)) {
                    return;
                }
                synchronized (System.out) {
                    String message = new SimpleFormatter().formatMessage(record);
                    print("[" + record.getLevel().getName() + "] " + prefix, message);
                    if (record.getThrown() != null) {
                        record.getThrown().printStackTrace(System.out);
                    }
                }
            }

            @Override
            public void flush() {
                System.out.flush();
            }

            @Override
            public void close() {
            }
        });
        return logger;
    }

    @Override
    public StandInPluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public StandInScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    @Override
    public ScoreboardManager getScoreboardManager() {
        return scoreboardManager;
    }

    @Override
    public Messenger getMessenger() {
        return messenger;
    }

    @Override
    public List<Player> getOnlinePlayers() {
        synchronized (players) {
            return new ArrayList<>(players.values());
        }
    }

    @Override
    public StandInPlayer getPlayer(String name) {
        // Unlike Bukkit's getPlayer, which falls back to the online player whose name starts with
        // the given text, this stub matches only the exact name, ignoring case.
        return getPlayerExact(name);
    }

    @Override
    public StandInPlayer getPlayerExact(String name) {
        synchronized (players) {
            return players.get(name.toLowerCase());
        }
    }

    @Override
    public OfflinePlayer getOfflinePlayer(String name) {
        Player online = getPlayerExact(name);
        return online != null ? online : new Offline(this, name);
    }

    @Override
    public String getVersion() {
        // Fixed text here, where the real server reports the version of the build that is running.
        return "git-StandIn-1 (MC: 1.8.8)";
    }

    @Override
    public String getBukkitVersion() {
        return "1.8.8-R0.1-StandIn";
    }

    @Override
    public int getIdleTimeout() {
        // Always 0 in this stub, which in Bukkit means idle players are never kicked, while the
        // real server returns its configured timeout.
        return 0;
    }

    @Override
    public int getTicksPerAnimalSpawns() {
        return 400;
    }

    /**
     * Every online player gets the message; the console shows {@code [broadcast] text}.
     */
    @Override
    public int broadcastMessage(String message) {
        // Every online player gets the message here, whereas Bukkit's broadcastMessage sends only
        // to holders of the bukkit.broadcast.user permission, which this stub does not check.
        List<Player> online = getOnlinePlayers();
        for (Player player : online) {
            player.sendMessage(message);
        }
        print("[broadcast] ", message);
        return online.size();
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    boolean isOp(String name) {
        return ops.contains(name.toLowerCase());
    }

    void setOp(String name, boolean value) {
        if (value) {
            ops.add(name.toLowerCase());
        } else {
            ops.remove(name.toLowerCase());
        }
    }

    long currentTick() {
        return scheduler.getCurrentTick();
    }

    /**
     * PlayerLoginEvent; if it is refused, {@code [kick NAME] message}; else the player is online,
     * PlayerJoinEvent, and the join message (unless null) broadcast.
     */
    void join(String name, String ip) {
        if (getPlayerExact(name) != null) {
            System.out.println("[console] " + name + " is already online");
            return;
        }
        InetAddress address;
        try {
            address = InetAddress.getByName(ip);
        } catch (UnknownHostException e) {
            System.out.println("[console] unknown address " + ip);
            return;
        }
        StandInPlayer player = new StandInPlayer(this, name, new InetSocketAddress(address, nextPort++));
        PlayerLoginEvent login = new PlayerLoginEvent(player, address);
        pluginManager.callEvent(login);
        if (login.getResult() != PlayerLoginEvent.Result.ALLOWED) {
            print("[kick " + name + "] ", login.getKickMessage());
            return;
        }
        synchronized (players) {
            players.put(name.toLowerCase(), player);
        }
        player.setOnline(true);
        PlayerJoinEvent join = new PlayerJoinEvent(player, ChatColor.YELLOW + name + " joined the game.");
        pluginManager.callEvent(join);
        if (join.getJoinMessage() != null) {
            broadcastMessage(join.getJoinMessage());
        }
    }

    /**
     * PlayerQuitEvent, then the player is offline, then the quit message (unless null) broadcast.
     */
    void quit(StandInPlayer player) {
        PlayerQuitEvent event = new PlayerQuitEvent(player, ChatColor.YELLOW + player.getName() + " left the game.");
        pluginManager.callEvent(event);
        synchronized (players) {
            players.remove(player.getName().toLowerCase());
        }
        player.setOnline(false);
        if (event.getQuitMessage() != null) {
            broadcastMessage(event.getQuitMessage());
        }
    }

    /**
     * Runs a command line (no slash) as the sender: the enabled plugin's command of that name or
     * alias, else {@code Unknown command} to the sender. Answers whether a command was found.
     */
    boolean dispatch(CommandSender sender, String commandLine) {
        String[] parts = commandLine.split(" ");
        String label = parts[0].toLowerCase();
        PluginCommand command = pluginManager.findCommand(label);
        if (command == null) {
            sender.sendMessage("Unknown command");
            return false;
        }
        try {
            command.execute(sender, label, Arrays.copyOfRange(parts, 1, parts.length));
        } catch (Throwable t) {
            sender.sendMessage("An internal error occurred while attempting to perform this command");
            logger.log(Level.SEVERE, "Unhandled exception executing command '" + commandLine + "' in plugin "
                    + command.getPlugin().getName(), t);
        }
        return true;
    }

    /**
     * Disables the plugins (last enabled first) and ends the scheduler.
     */
    void stop() {
        pluginManager.disablePlugins();
        scheduler.shutdown();
    }

    /**
     * A player by name who need not be online; the op state is the server's.
     */
    private record Offline(StandInServer server, String name) implements OfflinePlayer {
        @Override
        public String getName() {
            return name;
        }

        @Override
        public boolean isOp() {
            return server.isOp(name);
        }

        @Override
        public void setOp(boolean value) {
            server.setOp(name, value);
        }
    }
}
