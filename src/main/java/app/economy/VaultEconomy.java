/*
 * Vault Economy provider that forwards each supported call unchanged to the economy returned by
 * RmsPlugin.getInstance().getEconomy(), fetched afresh on every call rather than cached. No
 * balances, accounts or checks live in this class, so amounts, results and failures are whatever
 * that delegate produces. Overloads taking a world name, all bank operations and the currency name
 * and digit methods throw UnsupportedOperationException instead of returning a result. The
 * provider reports itself as CMS and counts as enabled while RmsPlugin is enabled.
 */
package app.economy;

import java.io.File;
import java.util.List;

import me.elveTix.Dev.RmsPlugin;
import me.elveTix.Dev.ranks.UserData;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;

public final class VaultEconomy implements Economy
{
	/**
	 * Resolves a player's data file by name through UserData.
	 */
	private static File getDataFile(String playerName) { return UserData.getUserFile(playerName); }
	/**
	 * A caller gets an exception here, not an EconomyResponse carrying a failure type.
	 */
	public final EconomyResponse bankBalance(String arg0) { throw new UnsupportedOperationException("Not supported yet."); }
	public final EconomyResponse bankDeposit(String arg0, double arg1) { throw new UnsupportedOperationException("Not supported yet."); }
	public final EconomyResponse bankHas(String arg0, double arg1) { throw new UnsupportedOperationException("Not supported yet."); }
	public final EconomyResponse bankWithdraw(String arg0, double arg1) { throw new UnsupportedOperationException("Not supported yet."); }
	public final EconomyResponse createBank(String arg0, String arg1) { throw new UnsupportedOperationException("Not supported yet."); }
	public final EconomyResponse createBank(String arg0, OfflinePlayer arg1) { throw new UnsupportedOperationException("Not supported yet."); }
	/**
	 * The boolean is the delegate's answer, e.g. whether it created the account; a name that
	 * already has an account is handled by the delegate.
	 */
	public final boolean createPlayerAccount(String playerName) {
		return RmsPlugin.getInstance().getEconomy().createPlayerAccount(playerName);
	}
	public final boolean createPlayerAccount(OfflinePlayer player) { return RmsPlugin.getInstance().getEconomy().createPlayerAccount(player); }
	public final boolean createPlayerAccount(String arg0, String arg1) { throw new UnsupportedOperationException("Not supported yet."); }
	public final boolean createPlayerAccount(OfflinePlayer arg0, String arg1) { throw new UnsupportedOperationException("Not supported yet."); }
	public final String currencyNamePlural() { throw new UnsupportedOperationException("Not supported yet."); }
	public final String currencyNameSingular() { throw new UnsupportedOperationException("Not supported yet."); }
	public final EconomyResponse deleteBank(String arg0) { throw new UnsupportedOperationException("Not supported yet."); }
	/**
	 * The amount reaches the delegate unchanged; zero or negative values are not rejected here.
	 */
	public final EconomyResponse depositPlayer(String playerName, double amount) { return RmsPlugin.getInstance().getEconomy().depositPlayer(playerName, amount); }
	public final EconomyResponse depositPlayer(OfflinePlayer player, double amount) { return RmsPlugin.getInstance().getEconomy().depositPlayer(player, amount); }
	/**
	 * Same forwarding as depositPlayer(String, double), callable statically without an instance.
	 */
	private static EconomyResponse depositAccount(String playerName, double amount) { return RmsPlugin.getInstance().getEconomy().depositPlayer(playerName, amount); }
	private static EconomyResponse depositOfflineAccount(OfflinePlayer player, double amount) { return RmsPlugin.getInstance().getEconomy().depositPlayer(player, amount); }
	/**
	 * The world name is never consulted; the call throws before any delegate lookup.
	 */
	public final EconomyResponse depositPlayer(String playerName, String worldName, double amount) { throw new UnsupportedOperationException("Not supported yet."); }
	public final EconomyResponse depositPlayer(OfflinePlayer player, String worldName, double amount) { throw new UnsupportedOperationException("Not supported yet."); }
	/**
	 * Formatting, such as how 12.5 is rendered, follows the delegate's currency rules.
	 */
	public final String format(double arg0) { return RmsPlugin.getInstance().getEconomy().format(arg0); }
	public final int fractionalDigits() { throw new UnsupportedOperationException("Not supported yet."); }
	/**
	 * A player unknown to the delegate gets whatever balance it reports; this method adds no
	 * account check.
	 */
	public final double getBalance(String playerName) { return RmsPlugin.getInstance().getEconomy().getBalance(playerName); }
	public final double getBalance(OfflinePlayer player) { return RmsPlugin.getInstance().getEconomy().getBalance(player); }
	public final double getBalance(String arg0, String arg1) { throw new UnsupportedOperationException("Not supported yet."); }
	public final double getBalance(OfflinePlayer arg0, String arg1) { throw new UnsupportedOperationException("Not supported yet."); }
	public final List getBanks() { throw new UnsupportedOperationException("Not supported yet."); }
	/**
	 * Constant provider name that Vault reports for this economy.
	 */
	public final String getName() { return "CMS"; }
	/**
	 * True when the delegate reports at least arg1 for the player; a negative arg1 is passed on as
	 * is.
	 */
	public final boolean has(String playerName, double arg1) { return RmsPlugin.getInstance().getEconomy().has(playerName, arg1); }
	public final boolean has(OfflinePlayer player, double arg1) { return RmsPlugin.getInstance().getEconomy().has(player, arg1); }
	public final boolean has(String arg0, String arg1, double arg2) { throw new UnsupportedOperationException("Not supported yet."); }
	public final boolean has(OfflinePlayer arg0, String arg1, double arg2) { throw new UnsupportedOperationException("Not supported yet."); }
	/**
	 * Account existence is decided solely by the delegate, by name here or by OfflinePlayer in the
	 * next overload.
	 */
	public final boolean hasAccount(String playerName) { return RmsPlugin.getInstance().getEconomy().hasAccount(playerName); }
	public final boolean hasAccount(OfflinePlayer player) { return RmsPlugin.getInstance().getEconomy().hasAccount(player); }
	public final boolean hasAccount(String arg0, String arg1) { throw new UnsupportedOperationException("Not supported yet."); }
	public final boolean hasAccount(OfflinePlayer arg0, String arg1) { throw new UnsupportedOperationException("Not supported yet."); }
	public final boolean hasBankSupport() { throw new UnsupportedOperationException("Not supported yet."); }
	public final EconomyResponse isBankMember(String arg0, String arg1) { throw new UnsupportedOperationException("Not supported yet."); }
	public final EconomyResponse isBankMember(String arg0, OfflinePlayer arg1) { throw new UnsupportedOperationException("Not supported yet."); }
	public final EconomyResponse isBankOwner(String arg0, String arg1) { throw new UnsupportedOperationException("Not supported yet."); }
	public final EconomyResponse isBankOwner(String arg0, OfflinePlayer arg1) { throw new UnsupportedOperationException("Not supported yet."); }
	/**
	 * Tracks RmsPlugin's state in Bukkit's plugin manager, not the delegate's, so it turns false
	 * once that plugin is disabled.
	 */
	public final boolean isEnabled() { return Bukkit.getPluginManager().isPluginEnabled(RmsPlugin.getInstance()); }
	/**
	 * No has check precedes the withdrawal; whether an overdraft succeeds is up to the delegate's
	 * response.
	 */
	public final EconomyResponse withdrawPlayer(String playerName, double amount) { return RmsPlugin.getInstance().getEconomy().withdrawPlayer(playerName, amount); }
	/**
	 * Equivalent to has(playerName, amount) on the delegate.
	 */
	private static boolean canWithdraw(String playerName, double amount) { return RmsPlugin.getInstance().getEconomy().has(playerName, amount); }
	public final EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) { return RmsPlugin.getInstance().getEconomy().withdrawPlayer(player, amount); }
	public final EconomyResponse withdrawPlayer(String arg0, String arg1, double arg2) { throw new UnsupportedOperationException("Not supported yet."); }
	public final EconomyResponse withdrawPlayer(OfflinePlayer arg0, String arg1, double arg2) { throw new UnsupportedOperationException("Not supported yet."); }
}
