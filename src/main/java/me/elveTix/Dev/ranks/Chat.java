package me.elveTix.Dev.ranks;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import me.elveTix.Dev.RmsPlugin;

import org.bukkit.ChatColor;

/**
 * Colour-code translation, and a handle on one player's row in the PlayerInfo table (Player, IP,
 * Bans, Warns, Mutes, Kicks). Nothing is cached: every call queries the table. A failed query is
 * logged and answers as if there were no row.
 */
public final class Chat {
    private final String playerName;

    public Chat(String playerName) {
        this.playerName = playerName;
    }

    /**
     * Turns "&" colour and format codes into "§" codes. An "&" not followed by a valid code is
     * left as it is.
     */
    public static String colorize(String message) {
        return ChatColor.translateAlternateColorCodes('&', message);
    }

    public boolean exists() {
        try (PreparedStatement statement = getConnection()
                .prepareStatement("SELECT `IP` FROM `PlayerInfo` WHERE `Player` = ?;")) {
            statement.setString(1, this.playerName);
            try (ResultSet result = statement.executeQuery()) {
                return result.next();
            }
        } catch (SQLException ex) {
            RmsPlugin.getInstance().logDatabaseError(ex.getMessage());
        }
        return false;
    }

    /**
     * Inserts a new row and does not check for an existing one; callers test exists() first.
     */
    public void addAddress(String ip, int bans, int warns, int mutes, int kicks) {
        try (PreparedStatement statement = getConnection()
                .prepareStatement("INSERT INTO `PlayerInfo` (`Player`, `IP`, `Bans`, `Warns`, `Mutes`, `Kicks`) "
                        + "VALUES (?, ?, ?, ?, ?, ?);")) {
            statement.setString(1, this.playerName);
            statement.setString(2, ip);
            statement.setInt(3, bans);
            statement.setInt(4, warns);
            statement.setInt(5, mutes);
            statement.setInt(6, kicks);
            statement.executeUpdate();
        } catch (SQLException ex) {
            RmsPlugin.getInstance().logDatabaseError(ex.getMessage());
        }
    }

    /**
     * The names stored with exactly this IP; empty when there are none.
     */
    public static String[] getPlayersByIp(String ip) {
        List<String> players = new ArrayList<>();
        try (PreparedStatement statement = getConnection()
                .prepareStatement("SELECT `Player` FROM `PlayerInfo` WHERE `IP` = ?;")) {
            statement.setString(1, ip);
            try (ResultSet result = statement.executeQuery()) {
                while (result.next()) {
                    players.add(result.getString("Player"));
                }
            }
        } catch (SQLException ex) {
            RmsPlugin.getInstance().logDatabaseError(ex.getMessage());
        }
        return players.toArray(new String[0]);
    }

    /**
     * Null when the player has no row.
     */
    public String getIp() {
        try (PreparedStatement statement = getConnection()
                .prepareStatement("SELECT `IP` FROM `PlayerInfo` WHERE `Player` = ?;")) {
            statement.setString(1, this.playerName);
            try (ResultSet result = statement.executeQuery()) {
                if (result.next()) {
                    return result.getString("IP");
                }
            }
        } catch (SQLException ex) {
            RmsPlugin.getInstance().logDatabaseError(ex.getMessage());
        }
        return null;
    }

    /**
     * The count getters answer null when the player has no row.
     */
    public Integer getBans() {
        return getCount("Bans");
    }

    public void setBans(int bans) {
        setCount("Bans", bans);
    }

    public Integer getWarns() {
        return getCount("Warns");
    }

    public void setWarns(int warns) {
        setCount("Warns", warns);
    }

    public Integer getMutes() {
        return getCount("Mutes");
    }

    public void setMutes(int mutes) {
        setCount("Mutes", mutes);
    }

    public Integer getKicks() {
        return getCount("Kicks");
    }

    public void setKicks(int kicks) {
        setCount("Kicks", kicks);
    }

    /**
     * Sets all four counts to 0 and keeps the IP.
     */
    public void reset() {
        try (PreparedStatement statement = getConnection()
                .prepareStatement("UPDATE `PlayerInfo` SET `Bans` = 0, `Warns` = 0, `Mutes` = 0, `Kicks` = 0 WHERE `Player` = ?;")) {
            statement.setString(1, this.playerName);
            statement.executeUpdate();
        } catch (SQLException ex) {
            RmsPlugin.getInstance().logDatabaseError(ex.getMessage());
        }
    }

    /**
     * column is always one of the fixed names above, never outside input.
     */
    private Integer getCount(String column) {
        try (PreparedStatement statement = getConnection()
                .prepareStatement("SELECT `" + column + "` FROM `PlayerInfo` WHERE `Player` = ?;")) {
            statement.setString(1, this.playerName);
            try (ResultSet result = statement.executeQuery()) {
                if (result.next()) {
                    return result.getInt(column);
                }
            }
        } catch (SQLException ex) {
            RmsPlugin.getInstance().logDatabaseError(ex.getMessage());
        }
        return null;
    }

    private void setCount(String column, int value) {
        try (PreparedStatement statement = getConnection()
                .prepareStatement("UPDATE `PlayerInfo` SET `" + column + "` = ? WHERE `Player` = ?;")) {
            statement.setInt(1, value);
            statement.setString(2, this.playerName);
            statement.executeUpdate();
        } catch (SQLException ex) {
            RmsPlugin.getInstance().logDatabaseError(ex.getMessage());
        }
    }

    private static Connection getConnection() {
        return RmsPlugin.getInstance().getSqlDatabase().getConnection();
    }
}
