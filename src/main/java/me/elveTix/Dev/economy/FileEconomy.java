/*
 * Implements Vault's Economy interface on top of per-player YAML files from UserData.getUserFile,
 * keeping the balance as a double under the key Balance. No balance is held in memory: each call
 * loads the file, reads or changes Balance, and saves it again, so each call sees the last saved
 * value. The name and OfflinePlayer overloads behave the same; the latter go through getName().
 * Deposits, withdrawals and setBalance reject negative amounts and report the balance read back
 * after saving. subtractBalance, which the rank-up and prestige tasks use, is a plain subtraction
 * with a boolean result.
 */
package me.elveTix.Dev.economy;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.List;

import me.elveTix.Dev.RmsPlugin;
import me.elveTix.Dev.ranks.UserData;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.file.YamlConfiguration;

public final class FileEconomy implements Economy {

    /**
     * Message text placed in each EconomyResponse this class builds.
     */
    private String errorMessage = "[RMS] An economy error occured! Please contact AlexRiver / SamStone about this!";

    /**
     * The single place that maps a player name to its data file; every balance method goes through
     * it.
     */
    private static File getFile(String playerName) {
        return UserData.getUserFile(playerName);
    }

    @Override
    public final EconomyResponse bankBalance(String name) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final EconomyResponse bankDeposit(String name, double amount) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final EconomyResponse bankHas(String name, double amount) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final EconomyResponse bankWithdraw(String name, double amount) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final EconomyResponse createBank(String name, String player) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final EconomyResponse createBank(String name, OfflinePlayer player) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Loads the player's file, sets the configured starting balance only when Balance is missing,
     * and saves in either case. An existing balance is never reset. The result is true whenever
     * Balance is present in the loaded copy, and that includes the case where the save threw and
     * was only logged.
     */
    @Override
    public final boolean createPlayerAccount(String playerName) {
        File file = getFile(playerName);
        YamlConfiguration playerData = YamlConfiguration.loadConfiguration(file);

        if (!playerData.contains("Balance")) {
            playerData.set("Balance", RmsPlugin.getInstance().getConfig().getDouble("Server.Economy.starting-balance"));
        }

        try {
            playerData.save(file);
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return playerData.contains("Balance");
    }

    /**
     * Same as the name overload, keyed by the player's current name.
     */
    @Override
    public final boolean createPlayerAccount(OfflinePlayer player) {
        File file = getFile(player.getName());
        YamlConfiguration playerData = YamlConfiguration.loadConfiguration(file);
        if (!playerData.contains("Balance")) {
            playerData.set("Balance", RmsPlugin.getInstance().getConfig().getDouble("Server.Economy.starting-balance"));
        }

        try {
            playerData.save(file);
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return playerData.contains("Balance");
    }

    @Override
    public final boolean createPlayerAccount(String playerName, String worldName) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final boolean createPlayerAccount(OfflinePlayer player, String worldName) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final String currencyNamePlural() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final String currencyNameSingular() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final EconomyResponse deleteBank(String name) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Adds amount to the stored balance, which is 0.0 if missing, and saves; for example, 100.0
     * plus 25.5 saves and returns 125.5. An IOException on save gives a FAILURE with a balance of
     * 0.
     */
    @Override
    public final EconomyResponse depositPlayer(String playerName, double amount) {
        File file = getFile(playerName);
        YamlConfiguration playerData = YamlConfiguration.loadConfiguration(file);

        // The file has already been loaded, but a rejected amount returns before set or save, so
        // the file on disk stays the same.
        if (amount < 0) {
            return new EconomyResponse(amount, 0, EconomyResponse.ResponseType.FAILURE, errorMessage);
        }

        double totalPlayerBalance = playerData.getDouble("Balance") + amount;
        playerData.set("Balance", totalPlayerBalance);
        try {
            playerData.save(file);
        } catch (IOException ex) {
            ex.printStackTrace();
            return new EconomyResponse(amount, 0, EconomyResponse.ResponseType.FAILURE, errorMessage);
        }

        double finalBalance = playerData.getDouble("Balance");
        // The balance is read back from the in-memory copy that was just saved.
        return new EconomyResponse(amount, finalBalance, EconomyResponse.ResponseType.SUCCESS, errorMessage);
    }

    /**
     * Same steps and rules as depositPlayer by name.
     */
    @Override
    public final EconomyResponse depositPlayer(OfflinePlayer player, double amount) {
        File file = getFile(player.getName());
        YamlConfiguration playerData = YamlConfiguration.loadConfiguration(file);

        if (amount < 0) {
            return new EconomyResponse(amount, 0, EconomyResponse.ResponseType.FAILURE, errorMessage);
        }

        double totalPlayerBalance = playerData.getDouble("Balance") + amount;
        playerData.set("Balance", totalPlayerBalance);
        try {
            playerData.save(file);
        } catch (IOException ex) {
            ex.printStackTrace();
            return new EconomyResponse(amount, 0, EconomyResponse.ResponseType.FAILURE, errorMessage);
        }

        double finalBalance = playerData.getDouble("Balance");
        return new EconomyResponse(amount, finalBalance, EconomyResponse.ResponseType.SUCCESS, errorMessage);
    }

    /**
     * Not part of Vault's interface; it overwrites Balance with amount. 0 is allowed, but -1 fails
     * with nothing written. The response carries the new balance.
     */
    public final EconomyResponse setBalance(String playerName, double amount) {
        File file = getFile(playerName);
        YamlConfiguration playerData = YamlConfiguration.loadConfiguration(file);

        if (amount < 0) {
            return new EconomyResponse(amount, 0, EconomyResponse.ResponseType.FAILURE, errorMessage);
        }

        playerData.set("Balance", amount);
        try {
            playerData.save(file);
        } catch (IOException ex) {
            ex.printStackTrace();
            return new EconomyResponse(amount, 0, EconomyResponse.ResponseType.FAILURE, errorMessage);
        }

        double finalBalance = playerData.getDouble("Balance");
        return new EconomyResponse(amount, finalBalance, EconomyResponse.ResponseType.SUCCESS, errorMessage);
    }

    /**
     * OfflinePlayer form of setBalance, resolved through getName().
     */
    public final EconomyResponse setBalance(OfflinePlayer player, double amount) {
        File file = getFile(player.getName());
        YamlConfiguration playerData = YamlConfiguration.loadConfiguration(file);

        if (amount < 0) {
            return new EconomyResponse(amount, 0, EconomyResponse.ResponseType.FAILURE, errorMessage);
        }

        playerData.set("Balance", amount);
        try {
            playerData.save(file);
        } catch (IOException ex) {
            ex.printStackTrace();
            return new EconomyResponse(amount, 0, EconomyResponse.ResponseType.FAILURE, errorMessage);
        }

        double finalBalance = playerData.getDouble("Balance");
        return new EconomyResponse(amount, finalBalance, EconomyResponse.ResponseType.SUCCESS, errorMessage);
    }

    @Override
    public final EconomyResponse depositPlayer(String playerName, String worldName, double amount) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final EconomyResponse depositPlayer(OfflinePlayer player, String worldName, double amount) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * BigDecimal.valueOf goes through Double.toString, so 1500 gives "1500.0" and 1.0E7 gives
     * "1.0E+7". No currency sign or digit grouping is added.
     */
    @Override
    public final String format(double amount) {
        return String.valueOf(BigDecimal.valueOf(amount));
    }

    @Override
    public final int fractionalDigits() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * A file with no Balance key reads as 0.0 rather than failing. The rank-up and prestige tasks
     * compare this value with their cost.
     */
    @Override
    public final double getBalance(String playerName) {
        File file = getFile(playerName);
        YamlConfiguration playerData = YamlConfiguration.loadConfiguration(file);
        if (!playerData.contains("Balance")) {
            return 0.0;
        } else {
            return playerData.getDouble("Balance");
        }
    }

    /**
     * OfflinePlayer form of getBalance with the same 0.0 default.
     */
    @Override
    public final double getBalance(OfflinePlayer player) {
        File file = getFile(player.getName());
        YamlConfiguration playerData = YamlConfiguration.loadConfiguration(file);
        if (!playerData.contains("Balance")) {
            return 0.0;
        } else {
            return playerData.getDouble("Balance");
        }
    }

    @Override
    public final double getBalance(String playerName, String worldName) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final double getBalance(OfflinePlayer player, String world) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final List getBanks() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final String getName() {
        return "CMS";
    }

    /**
     * Compares the stored balance, 0.0 when missing, with amount. Equal counts as enough, so a
     * balance of 50.0 has 50.0, while 49.99 does not.
     */
    @Override
    public final boolean has(String playerName, double amount) {
        File file = getFile(playerName);
        YamlConfiguration playerData = YamlConfiguration.loadConfiguration(file);
        playerData.contains("Balance");

        return playerData.getDouble("Balance") >= amount ? true : false;
    }

    /**
     * OfflinePlayer form of has, with the same comparison.
     */
    @Override
    public final boolean has(OfflinePlayer player, double amount) {
        File file = getFile(player.getName());
        YamlConfiguration playerData = YamlConfiguration.loadConfiguration(file);
        playerData.contains("Balance");
        return playerData.getDouble("Balance") >= amount ? true : false;
    }

    @Override
    public final boolean has(String playerName, String worldName, double amount) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final boolean has(OfflinePlayer player, String worldName, double amount) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * An account here means only that the user file exists, not that it holds Balance. A file
     * created for other player data therefore counts as an account with a balance of 0.0.
     */
    @Override
    public final boolean hasAccount(String playerName) {
        File file = getFile(playerName);
        return file.exists();
    }

    @Override
    public final boolean hasAccount(OfflinePlayer player) {
        File file = getFile(player.getName());
        return file.exists();
    }

    @Override
    public final boolean hasAccount(String playerName, String worldName) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final boolean hasAccount(OfflinePlayer player, String worldName) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final boolean hasBankSupport() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final EconomyResponse isBankMember(String name, String playerName) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final EconomyResponse isBankMember(String name, OfflinePlayer player) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final EconomyResponse isBankOwner(String name, String playerName) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final EconomyResponse isBankOwner(String name, OfflinePlayer player) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Reports whether this plugin is enabled, as the server's plugin manager sees it.
     */
    @Override
    public final boolean isEnabled() {
        return Bukkit.getPluginManager().isPluginEnabled(RmsPlugin.getInstance());
    }

    /**
     * Rejects negative amounts, then subtracts without comparing against the current balance, so
     * withdrawing 30 from 10 saves and returns -20. Returns FAILURE with a balance of 0 if the
     * save throws.
     */
    @Override
    public final EconomyResponse withdrawPlayer(String playerName, double amount) {
        File file = getFile(playerName);
        YamlConfiguration playerData = YamlConfiguration.loadConfiguration(file);

        if (amount < 0) {
            return new EconomyResponse(amount, 0, EconomyResponse.ResponseType.FAILURE, errorMessage);
        }

        double totalPlayerBalance = playerData.getDouble("Balance") - amount;
        playerData.set("Balance", totalPlayerBalance);
        try {
            playerData.save(file);
        } catch (IOException ex) {
            ex.printStackTrace();
            return new EconomyResponse(amount, 0, EconomyResponse.ResponseType.FAILURE, errorMessage);
        }

        double finalBalance = playerData.getDouble("Balance");
        return new EconomyResponse(amount, finalBalance, EconomyResponse.ResponseType.SUCCESS, errorMessage);
    }

    /**
     * Used by RankupTask and PrestigeTask after they compare getBalance with the cost. It
     * subtracts amount from Balance (0.0 if missing) with no sign check and saves. It returns true
     * after the save and false if the save threw; for example, 1500 minus 1000 leaves 500.
     */
    public final boolean subtractBalance(String playerName, double amount) {
        File file = getFile(playerName);
        YamlConfiguration data = YamlConfiguration.loadConfiguration(file);
        data.set("Balance", data.getDouble("Balance") - amount);
        try {
            data.save(file);
            return true;
        } catch (IOException ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * OfflinePlayer form of withdrawPlayer, with the same rules for negative amounts and failed
     * saves.
     */
    @Override
    public final EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
        File file = getFile(player.getName());
        YamlConfiguration playerData = YamlConfiguration.loadConfiguration(file);

        if (amount < 0) {
            return new EconomyResponse(amount, 0, EconomyResponse.ResponseType.FAILURE, errorMessage);
        }

        double totalPlayerBalance = playerData.getDouble("Balance") - amount;
        playerData.set("Balance", totalPlayerBalance);
        try {
            playerData.save(file);
        } catch (IOException ex) {
            ex.printStackTrace();
            return new EconomyResponse(amount, 0, EconomyResponse.ResponseType.FAILURE, errorMessage);
        }

        double finalBalance = playerData.getDouble("Balance");
        return new EconomyResponse(amount, finalBalance, EconomyResponse.ResponseType.SUCCESS, errorMessage);
    }

    @Override
    public final EconomyResponse withdrawPlayer(String playerName, String worldName, double amount) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final EconomyResponse withdrawPlayer(OfflinePlayer player, String worldName, double amount) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
