/*
 * Holds MySQL connection settings and one shared JDBC Connection, which the other methods reach
 * through isConnected and getConnection. connect opens the connection only when none is open and
 * then calls createTables, which creates a fixed set of tables plus one table for each server name
 * listed in the plugin config. hasRecord runs a parameterised name lookup against a chosen table.
 * disconnect closes the connection and clears the field so a later connect can open a fresh one.
 * SQL errors are logged through the plugin rather than thrown, so callers see failure only through
 * return values or isConnected.
 */
package app.data;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import me.elveTix.Dev.ranks.UserData;

import org.bukkit.entity.Player;

public class MySqlDatabase {

    public String host;
    public int port;
    public String databaseName;
    public String username;
    public String password;
    public Connection connection;

    public MySqlDatabase() {}

    private static File getDataFile(String s) {
        return UserData.getUserFile(s);
    }

    public MySqlDatabase(String host, int port, String databaseName, String username, String password){
        this.host = host;
        this.port = port;
        this.databaseName = databaseName;
        this.username = username;
        this.password = password;
    }

    public void connect(){
        // Skipped while a live connection exists, so a second call does not open another
        // connection.
        if (!isConnected()){
            try {
                // Loads the driver class by name. If the class is absent, the
                // ClassNotFoundException is only logged and the field keeps its previous value.
                Class.forName("com.mysql.jdbc.Driver");
                connection = DriverManager.getConnection("jdbc:mysql://"+host+":"+port+"/"+databaseName, username, password);
                me.elveTix.Dev.RmsPlugin.getInstance().logLines("Connecting to database ...",
                                                                new String[]{"Connected to database!",
                                                                "Host: "+host,
                                                                "Database Name:"+databaseName
                                                                });
                // Reached only after getConnection returned, so tables are prepared on every
                // successful connect.
                createTables();
            } catch (SQLException e){
                me.elveTix.Dev.RmsPlugin.getInstance().logDatabaseError(e.getMessage());
                e.printStackTrace();
            } catch (ClassNotFoundException e){
                me.elveTix.Dev.RmsPlugin.getInstance().logDatabaseError(e.getMessage());
            }
        } else {
            me.elveTix.Dev.RmsPlugin.getInstance().logBlock("Database:","Database is already connected!");
        }
    }

    public void createTables() {

        if (isConnected()){
            try (Statement statement = getConnection().createStatement()) {
                // Each statement uses IF NOT EXISTS, so repeat calls leave existing tables and
                // their rows as they are. If any statement throws, the remaining ones and the
                // success log line are skipped.
                statement.executeUpdate("CREATE TABLE IF NOT EXISTS Accounts (Name VARCHAR(32) NOT NULL," +
                        " Rank VARCHAR(32) NOT NULL," +
                        " Subrank VARCHAR(32) NOT NULL," +
                        " PrisonRank VARCHAR(32) NOT NULL," +
                        " Prestige VARCHAR(32) NOT NULL," +
                        " OPPrisonRank VARCHAR(32) NOT NULL," +
                        " OPPrestige VARCHAR(32) NOT NULL," +
                        " FactionRank VARCHAR(32) NOT NULL)");

                statement.executeUpdate("CREATE TABLE IF NOT EXISTS PlayerInfo (Player VARCHAR(32) NOT NULL, IP VARCHAR(32) NOT NULL, Bans INT NOT NULL, Warns INT NOT NULL, Mutes INT NOT NULL, Kicks INT NOT NULL)");
                statement.executeUpdate("CREATE TABLE IF NOT EXISTS Bans (BannedBy VARCHAR(32) NOT NULL, Banned VARCHAR(32) NOT NULL, BanTime LONG NOT NULL, Reason TEXT NOT NULL)");
                statement.executeUpdate("CREATE TABLE IF NOT EXISTS Mutes (MutedBy VARCHAR(32) NOT NULL, Muted VARCHAR(32) NOT NULL, MuteTime LONG NOT NULL, Reason TEXT NOT NULL)");
                statement.executeUpdate("CREATE TABLE IF NOT EXISTS IPBans (BannedBy VARCHAR(32) NOT NULL, Banned VARCHAR(32) NOT NULL, Reason TEXT NOT NULL)");
                statement.executeUpdate("CREATE TABLE IF NOT EXISTS AllowedIPs (IP VARCHAR(32) NOT NULL)");
                statement.executeUpdate("CREATE TABLE IF NOT EXISTS Admins (Admins VARCHAR(32) NOT NULL)");

                // Each configured name becomes a table name exactly as written. For example, the
                // list [Hub, Survival] yields tables Hub and Survival, each with Player and
                // Permission columns.
                for(String s : me.elveTix.Dev.RmsPlugin.getInstance().getConfig().getStringList("Server.Permissions.Servers"))
                    statement.executeUpdate("CREATE TABLE IF NOT EXISTS " + s + " (Player VARCHAR(32) NOT NULL, Permission VARCHAR(32) NOT NULL)");

                me.elveTix.Dev.RmsPlugin.getInstance().logBlock("Database:", "Prepared Database!");
            } catch(SQLException e){
                me.elveTix.Dev.RmsPlugin.getInstance().logDatabaseError(e.getMessage());
            }
        } else {
            me.elveTix.Dev.RmsPlugin.getInstance().logBlock("Database:","Database is not connected!");
        }
    }

    public boolean isConnected(){
        boolean con = false;

        try {
            // A null or closed connection counts as disconnected. If isClosed itself throws, the
            // error is logged and false is returned.
            con = connection != null && !connection.isClosed();
        } catch (SQLException e){
            me.elveTix.Dev.RmsPlugin.getInstance().logDatabaseError(e.getMessage());
        }
        return con;
    }

    public Connection getConnection(){
        return connection;
    }

    public boolean hasRecord(Player player, String table){
        if (isConnected()){
            // table names cannot be bound, so the identifier is quoted and escaped
            try (PreparedStatement statement = getConnection().prepareStatement("SELECT * FROM `" + table.replace("`", "``") + "` WHERE NAME=?")) {
                // The player name is bound as a parameter. A table name such as a`b is sent as
                // `a``b`.
                statement.setString(1, player.getName());
                try (ResultSet result = statement.executeQuery()) {
                    // True when at least one row matches the player's name.
                    return result.next();
                }
            } catch(SQLException e){
                me.elveTix.Dev.RmsPlugin.getInstance().logDatabaseError(e.getMessage());
            }
        }
        // Also reached when there is no connection or the query failed, so false does not tell an
        // absent row apart from an error.
        return false;
    }

    public void disconnect(){
        try {
            // Expects connect to have set the field. The finally block clears it even when close
            // throws, so isConnected then reports false and connect can open a new connection.
            connection.close();
        } catch (SQLException e){
            me.elveTix.Dev.RmsPlugin.getInstance().logDatabaseError(e.getMessage());
        } finally {
            connection = null;
        }
    }
}
