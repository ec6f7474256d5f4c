/*
 * Takes a snapshot of one player's rank data and stored permissions at construction. The
 * constructor gets the cached RankedPlayer and copies its rank, prison rank and prestige into
 * fields. It then reads the player's permissions from each table listed under
 * Server.Permissions.Servers in the plugin config and looks up the player's data file. Later
 * changes in the database or caches do not reach these fields. A static helper lists the allowed
 * IPs stored in the database.
 */
package me.elveTix.Dev.account;

import java.io.File;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import me.elveTix.Dev.RmsPlugin;
import me.elveTix.Dev.rank.Prestige;
import me.elveTix.Dev.rank.PrisonRank;
import me.elveTix.Dev.rank.Rank;
import me.elveTix.Dev.ranks.UserData;

import org.bukkit.entity.Player;
import org.bukkit.permissions.PermissionAttachment;

public class PlayerPermissions {
	private Player player;
	private RankedPlayer rankedPlayer;
	private PermissionAttachment attachment;
	private Rank rank;
	private Rank subRank;
	private PrisonRank prisonRank;
	private Prestige prestige;
	private String[] permissions;
	private File dataFile;
	private Boolean loaded;

	/**
	 * Needs the plugin's account database and config to be ready. Each rank read goes through
	 * AccountDatabase, which queries only on a cache miss.
	 */
	public PlayerPermissions(Player player) {
		this.loaded = Boolean.valueOf(false);
		this.player = player;
		this.rankedPlayer = AccountDatabase.getAccount(player);
		this.attachment = null;
		this.rank = this.rankedPlayer.getRank();
		this.rankedPlayer.getSubRank();
		this.prisonRank = this.rankedPlayer.getPrisonRank();
		this.prestige = this.rankedPlayer.getPrestige();
		// Tables are queried in config order. An empty or missing list gives an empty permissions
		// array.
		this.permissions =
				RmsPlugin.getInstance().getAccountDatabase()
						.getPermissions(
								player.getName(),
								(String[]) RmsPlugin.getInstance().getConfig()
										.getStringList("Server.Permissions.Servers")
										.toArray(new String[0]));
		this.dataFile = UserData.getUserFile(player.getName());
	}

	private void setAttachment(PermissionAttachment attachment) {
		this.attachment = attachment;
	}

	private PermissionAttachment getAttachment() {
		return this.attachment;
	}

	public final Player getPlayer() {
		return this.player;
	}

	private RankedPlayer getRankedPlayer() {
		return this.rankedPlayer;
	}

	private Rank getRank() {
		return this.rank;
	}

	private void setLoaded(Boolean loaded) {
		this.loaded = loaded;
	}

	private Boolean isLoaded() {
		return this.loaded;
	}

	private boolean hasRank(Rank other, boolean sendMessage) {
		Rank playerRank = this.rank;
		if (playerRank.getId() <= other.getId()) {
			return true;
		}
		return false;
	}

	private PrisonRank getPrisonRank() {
		return this.prisonRank;
	}

	private Prestige getPrestige() {
		return this.prestige;
	}

	private File getDataFile() {
		return this.dataFile;
	}

	private String[] getPermissions() {
		return this.permissions;
	}

	/**
	 * Compares the snapshot rank, not the current one. It passes when that id is at most the
	 * required id: id 2 against 5 passes, and 6 against 5 fails. The no-argument constructor
	 * leaves rank null, so this needs the Player constructor.
	 */
	public final boolean hasRank(Rank other) {
		boolean bool = false;
		if (this.rank.getId() <= other.getId()) {
			bool = true;
		}
		return bool;
	}

	public PlayerPermissions() {}

	/**
	 * Collects the IP column of every AllowedIPs row. On an error, any IPs read before it are kept
	 * and returned.
	 */
	public static List getAllowedIps() {
		List ips = new ArrayList();
		try (PreparedStatement statement = RmsPlugin.getInstance().getSqlDatabase()
				.getConnection().prepareStatement("SELECT * FROM `AllowedIPs`;");
				ResultSet resultSet = statement.executeQuery()) {
			while (resultSet.next()) {
				ips.add(resultSet.getString("IP"));
			}
		} catch (SQLException ex) {
			RmsPlugin.getInstance().logDatabaseError(ex.getMessage());
		}
		return ips;
	}
}
