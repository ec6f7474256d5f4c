/*
 * Serves as the plugin's entry point and shared state holder: onEnable stores a static singleton,
 * reads config, opens the MySQL connection, builds scoreboard teams, registers listeners and
 * command executors, loads addons and starts repeating tasks, while onDisable clears caches and
 * closes the connection. Other classes reach this state through getInstance, so anything using it
 * must run after onEnable has set the instance. Three timers keep it current: a synchronous
 * keep-alive reconnects the database, and two asynchronous tasks swap in fresh allowedIps and
 * staffList lists. Lookups over the commands and playerPermissions lists are linear scans that
 * return the first match.
 */
package me.elveTix.Dev;

import app.data.MySqlDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import me.elveTix.Dev.account.AccountDatabase;
import me.elveTix.Dev.account.PlayerPermissions;
import me.elveTix.Dev.addon.AddonManager;
import me.elveTix.Dev.command.AddPermissionCommand;
import me.elveTix.Dev.command.ChatLockCommand;
import me.elveTix.Dev.command.ClearChatCommand;
import me.elveTix.Dev.command.CreateAccountCommand;
import me.elveTix.Dev.command.DeopCommandRegistrar;
import me.elveTix.Dev.command.FuryCommand;
import me.elveTix.Dev.command.IpCheckRegistry;
import me.elveTix.Dev.command.ListPermissionsCommand;
import me.elveTix.Dev.command.MsgCommand;
import me.elveTix.Dev.command.NightVisionCommand;
import me.elveTix.Dev.command.OpCommandRegistry;
import me.elveTix.Dev.command.PlayerInfoCommand;
import me.elveTix.Dev.command.PrestigeCommand;
import me.elveTix.Dev.command.PrisonRankCommand;
import me.elveTix.Dev.command.RMSCommand;
import me.elveTix.Dev.command.RageCommand;
import me.elveTix.Dev.command.RamCommand;
import me.elveTix.Dev.command.RankCommand;
import me.elveTix.Dev.command.RegenCommand;
import me.elveTix.Dev.command.RemovePermissionCommand;
import me.elveTix.Dev.command.ReplyCommand;
import me.elveTix.Dev.command.SpectateCommand;
import me.elveTix.Dev.command.SubrankCommand;
import me.elveTix.Dev.command.economy.BalanceCommand;
import me.elveTix.Dev.command.economy.EcoCommand;
import me.elveTix.Dev.command.economy.PayCommand;
import me.elveTix.Dev.command.addon.AddonCommands;
import me.elveTix.Dev.command.prison.RankupCommand;
import me.elveTix.Dev.api.command.BaseCommand;
import me.elveTix.Dev.economy.FileEconomy;
import me.elveTix.Dev.player.BlockedCommandListener;
import me.elveTix.Dev.player.ChatListener;
import me.elveTix.Dev.player.CommandDispatchListener;
import me.elveTix.Dev.player.PlayerDataListener;
import me.elveTix.Dev.player.IpWhitelistListener;
import me.elveTix.Dev.player.PlayerJoinListener;
import me.elveTix.Dev.player.PlayerRankListener;
import me.elveTix.Dev.player.QuitListener;
import me.elveTix.Dev.rank.Rank;
import me.elveTix.Dev.rank.placeholders.RankupPlaceholders;
import me.elveTix.Dev.ranks.CacheRegistry;
import me.elveTix.Dev.ranks.Chat;
import me.elveTix.Dev.ranks.RankDefaults;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public final class RmsPlugin extends JavaPlugin {
    /**
     * Set at the start of onEnable and returned by getInstance; it is null before that, so static
     * callers such as the keep-alive task depend on onEnable having run.
     */
    private static RmsPlugin instance;
    private CacheRegistry cacheRegistry;
    private MySqlDatabase database;
    /**
     * Raw list of recipients for broadcast, which casts each element to Player.
     */
    public List onlineStaff = new ArrayList();
    public RankDefaults rankDefaults;
    /**
     * Read once from Ranks.givePermsOfLowerRanks in onEnable; a missing key gives false.
     */
    public boolean givePermsOfLowerRanks;
    /**
     * Public and also exposed through isChatLocked and setChatLocked, so direct writes and the
     * setter change the same flag.
     */
    public boolean chatLocked = false;
    /**
     * Replaced by a new list on each run of PlayerListTask, which runs off the main thread; code
     * holding the old reference keeps reading the previous contents.
     */
    public List allowedIps = new ArrayList();
    /**
     * Replaced the same way by StaffListTask on the same one-minute asynchronous timer.
     */
    public List staffList = new ArrayList();
    private AccountDatabase accountDatabase;
    /**
     * Holds PlayerPermissions entries; the name lookups below compare player names ignoring case
     * and act only on the first match.
     */
    private List playerPermissions = new ArrayList();
    /**
     * Stays null unless the config marks the server as a prison or OP prison.
     */
    private RankupPlaceholders prisonManager;
    /**
     * Non-null only after onEnable registers it as the Vault economy; getEconomy returns null when
     * Server.Economy.enabled is false.
     */
    private FileEconomy economy = null;
    private Scoreboard scoreboard;
    /**
     * Filled by createScoreboardTeams with one team per rank it lists; ranks it does not list have
     * no entry.
     */
    private HashMap<Rank, Team> rankTeams = new HashMap<>();
    /**
     * Registry of BaseCommand objects searched by alias; findCommand and removeCommand scan it in
     * insertion order.
     */
    public List commands = new ArrayList();
    private WhitelistSettings whitelist;
    private AddonManager addonManager;

    /**
     * Runs once when the plugin is enabled. The static instance is set first because the
     * keep-alive task and other classes read it through getInstance, and the database exists
     * before that task is scheduled.
     */
    public final void onEnable() {
        instance = this;

        // Copies the bundled config.yml into the data folder only when no file exists there, so an
        // edited config is kept.
        this.saveDefaultConfig();

        // Built before the default below is added; its constructor may write Server.Whitelist as
        // GUEST, then save and reload the config.
        this.whitelist = new WhitelistSettings(this);
        // Registers a default, so reads of Server.Permissions.Servers return a list holding Global
        // when the file has no such key.
        this.getConfig().addDefault("Server.Permissions.Servers", Arrays.asList("Global"));
        this.saveConfig();

        this.cacheRegistry = new CacheRegistry();

        this.givePermsOfLowerRanks = instance.getConfig().getBoolean("Ranks.givePermsOfLowerRanks");

        // Each MySQL value falls back to its given default when the key is missing; for example,
        // an empty section gives localhost on port 3306 with database name "database".
        String host = this.getConfig().getString("MySQL.Host", "localhost");
        int port = this.getConfig().getInt("MySQL.Port", 3306);
        String databaseName = this.getConfig().getString("MySQL.Database", "database");
        String username = this.getConfig().getString("MySQL.Username", "username");
        String password = this.getConfig().getString("MySQL.Password", "password");
        this.database = new MySqlDatabase(host, port, databaseName , username , password);

        // Opened here and later checked by the keep-alive timer; onDisable closes it only if it is
        // still connected.
        this.database.connect();

        this.accountDatabase = new AccountDatabase();

        this.rankDefaults = new RankDefaults();
        // 12000 ticks is ten minutes at the normal 20 ticks per second; runTaskTimer runs the
        // check on the main server thread, starting with no delay.
        new DatabaseKeepAliveTask(this).runTaskTimer(instance, 0L, 12000L);
        // Bukkit only lets a plugin send messages on a channel it has registered as outgoing, so
        // this must come before any BungeeCord message this plugin sends.
        Bukkit.getServer().getMessenger().registerOutgoingPluginChannel(instance, "BungeeCord");

        // Teams must exist before the join listener puts players in them.
        createScoreboardTeams();

        // The listeners are owned by this plugin, so Bukkit unregisters them when the plugin is
        // disabled.
        Bukkit.getPluginManager().registerEvents(new PlayerJoinListener(), this);
        Bukkit.getPluginManager().registerEvents(new BlockedCommandListener(), this);
        Bukkit.getPluginManager().registerEvents(new PlayerRankListener(), this);
        Bukkit.getPluginManager().registerEvents(new QuitListener(), this);
        Bukkit.getPluginManager().registerEvents(new ChatListener(), this);
        Bukkit.getPluginManager().registerEvents(new IpWhitelistListener(), this);
        Bukkit.getPluginManager().registerEvents(new PlayerDataListener(), this);
        Bukkit.getPluginManager().registerEvents(new CommandDispatchListener(), this);

        // Each name must be declared in plugin.yml: getCommand returns null for an unknown name,
        // setExecutor then throws NullPointerException, and onEnable stops before its later steps.
        this.getCommand("rms").setExecutor(new RMSCommand());
        this.getCommand("ram").setExecutor(new RamCommand());
        this.getCommand("rage").setExecutor(new RageCommand());
        this.getCommand("regen").setExecutor(new RegenCommand());
        this.getCommand("fury").setExecutor(new FuryCommand());
        this.getCommand("nv").setExecutor(new NightVisionCommand());
        this.getCommand("rank").setExecutor(new RankCommand());
        this.getCommand("subrank").setExecutor(new SubrankCommand());
        this.getCommand("prisonrank").setExecutor(new PrisonRankCommand());
        this.getCommand("setprestige").setExecutor(new PrestigeCommand());
        this.getCommand("msg").setExecutor(new MsgCommand());
        this.getCommand("reply").setExecutor(new ReplyCommand());
        this.getCommand("spectate").setExecutor(new SpectateCommand());
        this.getCommand("createaccount").setExecutor(new CreateAccountCommand());
        this.getCommand("clearchat").setExecutor(new ClearChatCommand());
        this.getCommand("chatlock").setExecutor(new ChatLockCommand());
        // Fully qualified because a different PrestigeCommand, the one imported and used for
        // setprestige, is already in scope.
        this.getCommand("prestige").setExecutor(new me.elveTix.Dev.command.prison.PrestigeCommand());
        this.getCommand("rankup").setExecutor(new RankupCommand());
        this.getCommand("addpermission").setExecutor(new AddPermissionCommand());
        this.getCommand("removepermission").setExecutor(new RemovePermissionCommand());
        this.getCommand("listpermissions").setExecutor(new ListPermissionsCommand());
        this.getCommand("pinfo").setExecutor(new PlayerInfoCommand());

        // These objects are created and discarded, so only what their constructors do takes
        // effect.
        new OpCommandRegistry();
        new DeopCommandRegistrar();
        new IpCheckRegistry();
        new AddonCommands();
        // The manager is stored before load runs, so getAddonManager already returns it while
        // addons load.
        this.addonManager = new AddonManager();
        addonManager.load();

        File file;
        try {
            // Creates the Users folder inside the plugin data folder when absent; a
            // SecurityException is only printed, so enabling continues.
            if (!(file = new File(this.getDataFolder() + File.separator + "Users")).exists()) {
                file.mkdirs();
            }
        } catch (SecurityException ex) {
            ex.printStackTrace();
        }

        // Either flag enables the prison placeholders; with both false, getPrisonManager returns
        // null and callers must handle that.
        if (this.getConfig().getBoolean("Server.isPrison") || this.getConfig().getBoolean("Server.isOPPrison")) {
            this.prisonManager = new RankupPlaceholders();
        } else {
            this.prisonManager = null;
        }

        // The balance, eco and pay executors are set only inside this branch, so with the economy
        // disabled those commands get no executor here.
        if (this.getConfig().getBoolean("Server.Economy.enabled")) {
            ServicePriority priority = ServicePriority.Normal;
            // The same FileEconomy object is kept in the field for getEconomy and registered as
            // the Vault Economy service at Normal priority, where other plugins can look it up.
            Economy eco = economy = new FileEconomy();
            Bukkit.getServicesManager().register(Economy.class, eco, this, priority);
            getCommand("balance").setExecutor(new BalanceCommand());
            getCommand("eco").setExecutor(new EcoCommand());
            getCommand("pay").setExecutor(new PayCommand());
        }

        // 1200 ticks is one minute at 20 ticks per second; both refresh tasks start at once and
        // run off the main thread, each replacing a whole list rather than editing it.
        new PlayerListTask(this).runTaskTimerAsynchronously(this, 0L, 1200L);
        new StaffListTask(this).runTaskTimerAsynchronously(this, 0L, 1200L);
    }

    /**
     * True exactly when findCommand finds a match.
     */
    public final Boolean hasCommand(String name) {
        // Inherits findCommand's lower-casing of the name before matching.
        return findCommand(name) != null;
    }

    /**
     * Matches the name exactly with no lower-casing, unlike findCommand. Only the first matching
     * entry is removed, and false means nothing matched.
     */
    public final Boolean removeCommand(String name) {
        Iterator iterator = this.commands.iterator();

        BaseCommand command;
        do {
            if (!iterator.hasNext()) {
                return false;
            }

            // Example: with an alias stored as "rank", removeCommand("Rank") returns false while
            // findCommand("Rank") returns that command.
            if ((command = (BaseCommand) iterator.next()).getAliases().contains(name)) {
                break;
            }
        } while (true);

        // Removal happens after the loop has finished with the iterator, so it raises no
        // ConcurrentModificationException; remove(Object) deletes the first element equal to the
        // found command.
        this.commands.remove(command);
        return true;
    }

    /**
     * Returns the first command whose aliases contain the lower-cased name, or null when none
     * matches or the list is empty. Aliases must be stored in lower case to be found: for "Rank"
     * the search looks for "rank". A null name throws NullPointerException.
     */
    public final BaseCommand findCommand(String val) {
        Iterator iterator = this.commands.iterator();
        BaseCommand command;
        do {
            if (!iterator.hasNext()) {
                return null;
            }
        } while (!(command = (BaseCommand) iterator.next()).getAliases().contains(val.toLowerCase()));
        return command;
    }

    /**
     * Returns the live list, not a copy, so callers that add or remove commands change what
     * findCommand sees.
     */
    public final List getCommands() {
        return this.commands;
    }

    /**
     * A scoreboard newly made by createScoreboardTeams, separate from the server's main one; null
     * before onEnable.
     */
    public final Scoreboard getScoreboard() {
        return this.scoreboard;
    }

    public final AddonManager getAddonManager() {
        return this.addonManager;
    }

    private WhitelistSettings getWhitelist() {
        return this.whitelist;
    }

    /**
     * Live map; changes made by a caller are seen by every other user of it.
     */
    public final HashMap<Rank, Team> getRankTeams() {
        return this.rankTeams;
    }

    // Third word of the server version string, with parentheses removed
    private static String getServerVersion() {
        String version = Bukkit.getVersion();
        return version.replace("(", "").replace(")", "").split(" ")[2];
    }

    private void scheduleKeepAlive() {
        new DatabaseKeepAliveTask(this).runTaskTimer(instance, 0L, 12000L);
    }

    private void registerListeners() {
        Bukkit.getPluginManager().registerEvents(new PlayerJoinListener(), this);
        Bukkit.getPluginManager().registerEvents(new BlockedCommandListener(), this);
        Bukkit.getPluginManager().registerEvents(new PlayerRankListener(), this);
        Bukkit.getPluginManager().registerEvents(new QuitListener(), this);
        Bukkit.getPluginManager().registerEvents(new ChatListener(), this);
        Bukkit.getPluginManager().registerEvents(new IpWhitelistListener(), this);
        Bukkit.getPluginManager().registerEvents(new PlayerDataListener(), this);
        Bukkit.getPluginManager().registerEvents(new CommandDispatchListener(), this);
    }

    public final FileEconomy getEconomy() {
        return this.economy;
    }

    public final RankupPlaceholders getPrisonManager() {
        return this.prisonManager;
    }

    private void registerCommands() {
        this.getCommand("rms").setExecutor(new RMSCommand());
        this.getCommand("ram").setExecutor(new RamCommand());
        this.getCommand("rage").setExecutor(new RageCommand());
        this.getCommand("regen").setExecutor(new RegenCommand());
        this.getCommand("fury").setExecutor(new FuryCommand());
        this.getCommand("nv").setExecutor(new NightVisionCommand());
        this.getCommand("rank").setExecutor(new RankCommand());
        this.getCommand("subrank").setExecutor(new SubrankCommand());
        this.getCommand("prisonrank").setExecutor(new PrisonRankCommand());
        this.getCommand("setprestige").setExecutor(new PrestigeCommand());
        this.getCommand("msg").setExecutor(new MsgCommand());
        this.getCommand("reply").setExecutor(new ReplyCommand());
        this.getCommand("spectate").setExecutor(new SpectateCommand());
        this.getCommand("createaccount").setExecutor(new CreateAccountCommand());
        this.getCommand("clearchat").setExecutor(new ClearChatCommand());
        this.getCommand("chatlock").setExecutor(new ChatLockCommand());
        this.getCommand("prestige").setExecutor(new me.elveTix.Dev.command.prison.PrestigeCommand());
        this.getCommand("rankup").setExecutor(new RankupCommand());
        this.getCommand("addpermission").setExecutor(new AddPermissionCommand());
        this.getCommand("removepermission").setExecutor(new RemovePermissionCommand());
        this.getCommand("listpermissions").setExecutor(new ListPermissionsCommand());
        this.getCommand("pinfo").setExecutor(new PlayerInfoCommand());

        new OpCommandRegistry();
        new DeopCommandRegistrar();
        new IpCheckRegistry();
        new AddonCommands();
    }

    /**
     * Creates a new scoreboard and registers one team per rank in the chain below, storing each in
     * rankTeams. The first nine ranks get Group0 to Group8 and the next five get Mroup1 to Mroup5;
     * a rank matched by no branch gets no team. Every name is distinct and the scoreboard is new,
     * so registerNewTeam never meets an existing name here.
     */
    private void createScoreboardTeams() {
        scoreboard = Bukkit.getScoreboardManager().getNewScoreboard();
        Rank[] ranks;
        final int length = (ranks = Rank.values()).length;
        for (int i = 0; i < length; i++) {
            final Rank rank = ranks[i];
            if (rank == Rank.OWNER) {
                final Team team = scoreboard.registerNewTeam("Group0");
                rankTeams.put(rank, team);
            } else if (rank == Rank.ADMIN) {
                final Team team = scoreboard.registerNewTeam("Group1");
                rankTeams.put(rank, team);
            } else if (rank == Rank.MODERATOR) {
                final Team team = scoreboard.registerNewTeam("Group2");
                rankTeams.put(rank, team);
            } else if (rank == Rank.HELPER) {
                final Team team = scoreboard.registerNewTeam("Group3");
                rankTeams.put(rank, team);
            } else if (rank == Rank.JRHELPER) {
                final Team team = scoreboard.registerNewTeam("Group4");
                rankTeams.put(rank, team);
            } else if (rank == Rank.BUILDER) {
                final Team team = scoreboard.registerNewTeam("Group5");
                rankTeams.put(rank, team);
            } else if (rank == Rank.LEGENDARY) {
                final Team team = scoreboard.registerNewTeam("Group6");
                rankTeams.put(rank, team);
            } else if (rank == Rank.DEMONIC) {
                final Team team = scoreboard.registerNewTeam("Group7");
                rankTeams.put(rank, team);
            } else if (rank == Rank.MASTER) {
                final Team team = scoreboard.registerNewTeam("Group8");
                rankTeams.put(rank, team);
            } else if (rank == Rank.GLADIATOR) {
                final Team team = scoreboard.registerNewTeam("Mroup1");
                rankTeams.put(rank, team);
            } else if (rank == Rank.TITAN) {
                final Team team = scoreboard.registerNewTeam("Mroup2");
                rankTeams.put(rank, team);
            } else if (rank == Rank.MORTAL) {
                final Team team = scoreboard.registerNewTeam("Mroup3");
                rankTeams.put(rank, team);
            } else if (rank == Rank.PHANTOM) {
                final Team team = scoreboard.registerNewTeam("Mroup4");
                rankTeams.put(rank, team);
            } else if (rank == Rank.GUEST) {
                final Team team = scoreboard.registerNewTeam("Mroup5");
                rankTeams.put(rank, team);
            }
        }
    }

    /**
     * Bukkit also cancels this plugin's scheduled tasks and unregisters its listeners as part of
     * disabling it.
     */
    public final void onDisable() {
        this.cacheRegistry.clearCaches();
        // Closes the connection that onEnable opened; onEnable opens a new one.
        if (this.database.isConnected()) {
            this.database.disconnect();
        }
    }

    public final boolean isChatLocked() {
        return this.chatLocked;
    }

    /**
     * The Boolean is unboxed on assignment, so passing null throws NullPointerException; the new
     * value is returned.
     */
    public final boolean setChatLocked(Boolean flag) {
        return this.chatLocked = flag;
    }

    public final CacheRegistry getCacheRegistry() {
        return this.cacheRegistry;
    }

    public final AccountDatabase getAccountDatabase() {
        return this.accountDatabase;
    }

    /**
     * The same connection object the keep-alive task checks and reconnects; null until onEnable
     * creates it.
     */
    public final MySqlDatabase getSqlDatabase() {
        return this.database;
    }

    public static RmsPlugin getInstance() {
        return instance;
    }

    public final RankDefaults getRankDefaults() {
        return this.rankDefaults;
    }

    /**
     * Writes the title and message between two banner lines, with a blank line on each side, as
     * six separate log entries.
     */
    public final void logBlock(String t, String m) {
        this.getLogger().info("--------------[ RMS ]--------------");
        this.getLogger().info(" ");
        this.getLogger().info(t);
        this.getLogger().info(m);
        this.getLogger().info(" ");
        this.getLogger().info("--------------[ RMS ]--------------");
    }

    /**
     * Like logBlock, but each array element goes on its own log line; an empty array leaves just
     * the banners, the blanks and the title.
     */
    public final void logLines(String t, String[] lines) {
        this.getLogger().info("--------------[ RMS ]--------------");
        this.getLogger().info(" ");
        this.getLogger().info(t);

        String[] strings = lines;
        int j = lines.length;
        for (int i = 0; i < j; i++) {
            String val = strings[i];
            this.getLogger().info(val);
        }

        this.getLogger().info(" ");
        this.getLogger().info("--------------[ RMS ]--------------");
    }

    /**
     * Logs the fixed connection-failure notice in one banner block, then the given detail in a
     * second block.
     */
    public final void logDatabaseError(String string) {
        this.getLogger().info("--------------[ RMS ]--------------");
        this.getLogger().info(" ");
        this.getLogger().info("Could not connect to the database!");
        this.getLogger().info(" ");
        this.getLogger().info("--------------[ RMS ]--------------");
        this.getLogger().info(" ");
        this.getLogger().info(string);
        this.getLogger().info(" ");
        this.getLogger().info("--------------[ RMS ]--------------");
    }

    public static void sendPrefixedMessage(Player player, String message) {
        // The message is appended before Chat.colorize runs, so it goes through the same call as the
        // prefix.
        player.sendMessage(Chat.colorize("&c&lRMS &8» " + message));
    }

    /**
     * Overload for any sender, including the console; an argument typed as Player selects the
     * other overload, which produces the same output.
     */
    public static void sendPrefixedMessage(CommandSender commandSender, String message) {
        commandSender.sendMessage(Chat.colorize("&c&lRMS &8» " + message));
    }

    public final void broadcast(String message) {
        // Only players held in onlineStaff receive the message.
        List list = this.onlineStaff;
        Player player;
        Iterator iterator = list.iterator();

        while (iterator.hasNext()) {
            // Each element is cast to Player, so anything else in onlineStaff throws
            // ClassCastException when a broadcast is sent.
            player = ((Player) iterator.next());

            // For each player in all players send a string
            player.sendMessage(message);
        }
    }

    public final boolean givesPermsOfLowerRanks() {
        return this.givePermsOfLowerRanks;
    }

    /**
     * Finds the first entry whose player name equals the given name ignoring case, so "builder42"
     * matches a player named "Builder42", and removes it after the loop ends; returns false when
     * none matches.
     */
    public final Boolean removePermissionsByName(String name) {
        Iterator iterator1 = this.playerPermissions.iterator();

        PlayerPermissions permissions;

        do {
            if (!iterator1.hasNext()) {
                return false;
            }

            permissions = ((PlayerPermissions) iterator1.next());
        } while (!permissions.getPlayer().getName().toLowerCase().equals(name.toLowerCase()));

        this.playerPermissions.remove(permissions);
        return true;
    }

    private Boolean hasPermissionsByName(String name) {
        Iterator iterator = this.playerPermissions.iterator();

        while (true) {
            PlayerPermissions orNull;
            if (!iterator.hasNext()) {
                orNull = null;
            } else {
                PlayerPermissions permissions;

                if (!(permissions = ((PlayerPermissions) iterator.next())).getPlayer().getName()
                        .toLowerCase().equals(name.toLowerCase())) {
                    continue;
                }
                orNull = permissions;
            }

            return orNull != null;
        }
    }

    /**
     * Matches with Player.equals rather than by name, returning the first such entry, or null.
     */
    public final PlayerPermissions findPermissionsByPlayer(Player player) {
        Iterator iterator2 = this.playerPermissions.iterator();

        PlayerPermissions permissions;
        do {
            if (!iterator2.hasNext()) {
                return null;
            }

            permissions = ((PlayerPermissions) iterator2.next());
        } while (!permissions.getPlayer().equals(player));

        return permissions;
    }

    private PlayerPermissions findPermissionsByName(String name) {
        Iterator iterator1 = this.playerPermissions.iterator();

        PlayerPermissions permissions;
        do {
            if (!iterator1.hasNext()) {
                return null;
            }
        } while (!(permissions = ((PlayerPermissions) iterator1.next())).getPlayer().getName().toLowerCase()
                .equals(name.toLowerCase()));

        return permissions;
    }

    /**
     * Returns the live list that the lookups above scan, so entries added by callers are seen by
     * them.
     */
    public final List getPlayerPermissions() {
        return this.playerPermissions;
    }
}
