/*
 * Wraps a player and forwards each rank and prestige read or write to AccountDatabase under the
 * player's name, so no values are held in fields here. The constructor records once whether an
 * Accounts row exists, and createAccount inserts a default row only when none existed. The
 * has-methods compare the player's current value with a required one, and several of them can send
 * a red chat message naming the requirement. A static helper reads the admin list.
 */
package me.elveTix.Dev.account;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import me.elveTix.Dev.RmsPlugin;
import me.elveTix.Dev.rank.Prestige;
import me.elveTix.Dev.rank.PrisonRank;
import me.elveTix.Dev.rank.Rank;
import net.md_5.bungee.api.ChatColor;

import org.bukkit.entity.Player;

public class RankedPlayer {
	private Player player;
	/**
	 * Set once in the constructor; createAccount does not change it.
	 */
	private Boolean hasAccount;

	/**
	 * A failed existence query is logged and counts as no account.
	 */
	public RankedPlayer(Player p) {
		if (!RmsPlugin.getInstance().getAccountDatabase().accountExists(p.getName())
				&& !RmsPlugin.getInstance().getAccountDatabase().accountExists(p.getName())) {
			this.player = p;
			hasAccount = false;
		} else {
			hasAccount = true;
			this.player = p;
		}
	}

	/**
	 * Inserts the default row only if the constructor found none. hasAccount is not updated
	 * afterwards.
	 */
	public final void createAccount() {
		AccountDatabase accountDatabase = RmsPlugin.getInstance().getAccountDatabase();
		if (!hasAccount) {
			// A new account starts at GUEST for both rank and sub-rank, and at PrisonRank.A and
			// Prestige.ONE for both the normal and the OP columns.
			accountDatabase.createAccount(player.getName(), Rank.GUEST, Rank.GUEST, PrisonRank.A, Prestige.ONE,
					PrisonRank.A, Prestige.ONE);
		}
	}

	private Player getPlayer() {
		return this.player;
	}

	/**
	 * Smaller ids pass: true when the player's id is at most the required one, so 2 against 5 is
	 * true and 7 against 5 is false. On failure with sendMessage set, the player is told the
	 * required rank in that rank's color. getRank must be non-null, which needs an Accounts row.
	 */
	public final boolean hasRank(Rank other, boolean sendMessage) {
		Rank playerRank = getRank();
		if (playerRank.getId() <= other.getId()) {
			return true;
		}
		if (sendMessage) {
			player.sendMessage(
					ChatColor.RED + "This requires rank " + other.getColor() + ChatColor.BOLD + other.getDisplayName().toUpperCase() + ChatColor.RED + "!");
		}
		return false;
	}

	/**
	 * Runs the opposite way to ranks: the player's level must be at least the required level. For
	 * example, level 3 against 2 passes.
	 */
	public final boolean hasPrisonRank(PrisonRank other, boolean sendMessage) {
		PrisonRank playerRank = getPrisonRank();
		if (playerRank.getLevel() >= other.getLevel()) {
			return true;
		}
		return false;
	}

	/**
	 * Same level comparison on the OP prison rank. The failure message shows only the bold display
	 * name, with no rank color.
	 */
	public final boolean hasOpPrisonRank(PrisonRank other, boolean sendMessage) {
		PrisonRank playerRank = getOpPrisonRank();
		if (playerRank.getLevel() >= other.getLevel()) {
			return true;
		}
		if (sendMessage) {
			player.sendMessage(ChatColor.RED + "This requires rank " + ChatColor.BOLD + other.getDisplayName().toUpperCase()
					+ ChatColor.RED + "!");
		}
		return false;
	}

	/**
	 * Same id rule as hasRank, applied to the sub-rank.
	 */
	private boolean hasSubRank(Rank other, boolean sendMessage) {
		Rank playerRank = getSubRank();
		if (playerRank.getId() <= other.getId()) {
			return true;
		}
		if (sendMessage) {
			player.sendMessage(
					ChatColor.RED + "This requires rank " + other.getColor() + ChatColor.BOLD + other.getDisplayName().toUpperCase() + ChatColor.RED + "!");
		}
		return false;
	}

	/**
	 * Passes when the player's prestige level is at least the required level.
	 */
	private boolean hasPrestige(Prestige other, boolean sendMessage) {
		Prestige playerPrestige = getPrestige();
		if (playerPrestige.getLevel() >= other.getLevel()) {
			return true;
		}
		if (sendMessage) {
			player.sendMessage(ChatColor.RED + "This requires rank " + ChatColor.BOLD + other.getDisplayName().toUpperCase()
					+ ChatColor.RED + "!");
		}
		return false;
	}

	/**
	 * Same check as hasPrestige, but against the OP prestige column.
	 */
	private boolean hasOpPrestige(Prestige other, boolean sendMessage) {
		Prestige playerPrestige = getOpPrestige();
		if (playerPrestige.getLevel() >= other.getLevel()) {
			return true;
		}
		if (sendMessage) {
			player.sendMessage(ChatColor.RED + "This requires rank " + ChatColor.BOLD + other.getDisplayName().toUpperCase()
					+ ChatColor.RED + "!");
		}
		return false;
	}

	/**
	 * Asks AccountDatabase on every call. Its cache makes repeat calls cheap, and a missing row
	 * gives null.
	 */
	public final Rank getRank() {
		AccountDatabase accountDatabase = RmsPlugin.getInstance().getAccountDatabase();
		return accountDatabase.getRank(this.player.getName());
	}

	public final Rank getSubRank() {
		AccountDatabase accountDatabase = RmsPlugin.getInstance().getAccountDatabase();
		return accountDatabase.getSubRank(this.player.getName());
	}

	public final PrisonRank getPrisonRank() {
		AccountDatabase accountDatabase = RmsPlugin.getInstance().getAccountDatabase();
		return accountDatabase.getPrisonRank(this.player.getName());
	}

	public final Prestige getPrestige() {
		AccountDatabase accountDatabase = RmsPlugin.getInstance().getAccountDatabase();
		return accountDatabase.getPrestige(this.player.getName());
	}

	public final PrisonRank getOpPrisonRank() {
		AccountDatabase accountDatabase = RmsPlugin.getInstance().getAccountDatabase();
		return accountDatabase.getOpPrisonRank(this.player.getName());
	}

	public final Prestige getOpPrestige() {
		AccountDatabase accountDatabase = RmsPlugin.getInstance().getAccountDatabase();
		return accountDatabase.getOpPrestige(this.player.getName());
	}

	/**
	 * Setters write the Accounts row and the in-memory cache that the getters read first, and they
	 * return their argument.
	 */
	private Rank setRank(Rank rank) {
		AccountDatabase accountDatabase = RmsPlugin.getInstance().getAccountDatabase();
		return accountDatabase.setRank(this.player.getName(), rank);
	}

	private Rank setSubRank(Rank subrank) {
		AccountDatabase accountDatabase = RmsPlugin.getInstance().getAccountDatabase();
		return accountDatabase.setSubRank(this.player.getName(), subrank);
	}

	public final Prestige setPrestige(Prestige prestige) {
		AccountDatabase accountDatabase = RmsPlugin.getInstance().getAccountDatabase();
		return accountDatabase.setPrestige(this.player.getName(), prestige);
	}

	public final PrisonRank setPrisonRank(PrisonRank prison) {
		AccountDatabase accountDatabase = RmsPlugin.getInstance().getAccountDatabase();
		return accountDatabase.setPrisonRank(this.player.getName(), prison);
	}

	public final Prestige setOpPrestige(Prestige prestige) {
		AccountDatabase accountDatabase = RmsPlugin.getInstance().getAccountDatabase();
		return accountDatabase.setOpPrestige(this.player.getName(), prestige);
	}

	public final PrisonRank setOpPrisonRank(PrisonRank prison) {
		AccountDatabase accountDatabase = RmsPlugin.getInstance().getAccountDatabase();
		return accountDatabase.setOpPrisonRank(this.player.getName(), prison);
	}

	public RankedPlayer() {}

	/**
	 * Collects the Admins column of every row in the Admins table. On an error, any names read
	 * before it are kept and returned.
	 */
	public static List getAdmins() {
		List admins = new ArrayList();
		try (PreparedStatement statement = RmsPlugin.getInstance().getSqlDatabase().getConnection()
				.prepareStatement("SELECT * FROM `Admins`" + ";");
				ResultSet resultSet = statement.executeQuery()) {
			while (resultSet.next()) {
				admins.add(resultSet.getString("Admins"));
			}
		} catch (SQLException ex) {
			RmsPlugin.getInstance().logDatabaseError(ex.getMessage());
		}
		return admins;
	}
}
