/*
 * Persists per-player rank data and permission rows in MySQL, with an in-memory cache in front of
 * the rank columns. Each getter checks its own cache map first; on a miss it runs one SELECT by
 * name and fills that map. Each setter runs an UPDATE and then writes the same map, so later
 * getters see the new value without a query. Cache keys are the lower-cased name, while the SQL
 * receives the name unchanged. Permission methods take the table name as an argument and work on
 * Player and Permission rows. Every SQLException is logged through the plugin and not rethrown.
 */
package me.elveTix.Dev.account;

import app.data.MySqlDatabase;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import me.elveTix.Dev.RmsPlugin;
import me.elveTix.Dev.rank.Prestige;
import me.elveTix.Dev.rank.PrisonRank;
import me.elveTix.Dev.rank.Rank;

import org.bukkit.entity.Player;

/**
 * Reads and writes the Accounts table by player name. Getters first check the rank cache held by
 * CacheRegistry, which is keyed by the lower-cased name. Enums are stored with toString and read
 * back with valueOf, so each constant's toString must return its own name.
 */
public final class AccountDatabase {
	/**
	 * Read once when the instance is built, so the plugin must already hold its SQL database at
	 * that point. Every method opens its statement on this object's connection. Try-with-resources
	 * closes each statement, and under JDBC closing a statement also closes its result set.
	 */
	private MySqlDatabase database = RmsPlugin.getInstance().getSqlDatabase();
	/**
	 * Returns the single RankedPlayer kept per lower-cased name in the player cache, building and
	 * storing it on the first call. Building one runs accountExists, so only that first call per
	 * name queries the database. Names that differ only in case share one entry. The map holds
	 * plain objects, hence the casts.
	 */
	public static RankedPlayer getAccount(Player player) {
		if (RmsPlugin.getInstance().getCacheRegistry().getPlayerCache().getPlayers().containsKey(player.getName().toLowerCase())) {
			return (RankedPlayer) RmsPlugin.getInstance().getCacheRegistry().getPlayerCache().getPlayers()
					.get(player.getName().toLowerCase());
		}
		RmsPlugin.getInstance().getCacheRegistry().getPlayerCache().getPlayers().put(player.getName().toLowerCase(),
				new RankedPlayer(player));
		return (RankedPlayer) RmsPlugin.getInstance().getCacheRegistry().getPlayerCache().getPlayers().get(player.getName().toLowerCase());
	}

	/**
	 * True when at least one Accounts row matches the name as the database compares it. A failed
	 * query is logged and reported as false, the same result as no row.
	 */
	public final boolean accountExists(String playerName) {
		try (PreparedStatement statement = this.database.getConnection()
				.prepareStatement("SELECT `Rank` FROM `Accounts` WHERE `Name` = ?;")) {
			statement.setString(1, playerName);
			ResultSet result = statement.executeQuery();
			return result.next();
		} catch (SQLException ex) {
			RmsPlugin.getInstance().logDatabaseError(ex.getMessage());
		}
		return false;
	}

	/**
	 * Inserts one row, storing each enum by its toString and setting FactionRank to NONE. Nothing
	 * here checks for an existing row; RankedPlayer.createAccount relies on its constructor's
	 * accountExists result instead. Nothing is cached, so each getter still queries once on first
	 * use. A null enum argument throws NullPointerException from toString before the insert runs.
	 */
	public final void createAccount(String playerName, Rank rank, Rank subrank, PrisonRank prisonrank,
			Prestige prestige, PrisonRank oprisonrank, Prestige oprestige) {
		try (PreparedStatement statement = this.database.getConnection()
				.prepareStatement("INSERT INTO Accounts(`Name`, `Rank`, `Subrank`, `PrisonRank`, "
						+ "`Prestige`, `OPPrisonRank`, `OPPrestige`, "
						+ "`FactionRank`) VALUES (?, ?, ?, ?, ?, ?, ?, ?);")) {
			statement.setString(1, playerName);
			statement.setString(2, rank.toString());
			statement.setString(3, subrank.toString());
			statement.setString(4, prisonrank.toString());
			statement.setString(5, prestige.toString());
			statement.setString(6, oprisonrank.toString());
			statement.setString(7, oprestige.toString());
			statement.setString(8, "NONE");
			statement.executeUpdate();
		} catch (SQLException ex) {
			RmsPlugin.getInstance().logDatabaseError(ex.getMessage());
		}
	}

	/**
	 * On a cache hit the value is returned without querying the database. On a miss, the value
	 * read from the database is put into the cache under its enum name. A name with no row, or a
	 * failed query, gives null and caches nothing; so do the other getters below.
	 */
	public final Rank getRank(String playerName) {
		if (RmsPlugin.getInstance().getCacheRegistry().getRankCache().getRanks()
				.containsKey(playerName.toLowerCase())) {
			// The cache holds enum names as strings, so a hit converts back with valueOf. A cached
			// string that names no constant throws IllegalArgumentException.
			return Rank
					.valueOf((String) RmsPlugin.getInstance().getCacheRegistry().getRankCache()
							.getRanks().get(playerName.toLowerCase()));
		}
		Rank rank = null;
		try (PreparedStatement statement = this.database.getConnection()
				.prepareStatement("SELECT `Rank` FROM `Accounts` WHERE `Name` = ?;")) {
			statement.setString(1, playerName);

			ResultSet result = statement.executeQuery();
			// If several rows share the name, the loop keeps the last row's value; with no row,
			// rank stays null. A stored string that names no constant makes valueOf throw
			// IllegalArgumentException, which the SQLException handler does not catch.
			for (; result.next();) {
				rank = Rank.valueOf(result.getString("Rank"));
			}
		} catch (SQLException ex) {
			RmsPlugin.getInstance().logDatabaseError(ex.getMessage());
		}
		// Only a found value is cached, so a name without an account is queried again on every
		// call.
		if (rank != null) {
			RmsPlugin.getInstance().getCacheRegistry().getRankCache().getRanks()
					.put(playerName.toLowerCase(), rank.toString());
		}
		return rank;
	}

	/**
	 * Updates the Rank column and then the cache. An UPDATE that matches no row still succeeds, so
	 * the cache receives the value even though no row changed. The argument is returned whatever
	 * happens, so the return value does not show whether the write worked.
	 */
	public final Rank setRank(String playerName, Rank rank) {
		try (PreparedStatement statement = this.database.getConnection()
				.prepareStatement("UPDATE `Accounts` SET `Rank` = ? WHERE `Name` = ?;")) {
			statement.setString(1, rank.toString());
			statement.setString(2, playerName);
			statement.executeUpdate();
			// Runs only after executeUpdate returns, so an SQLException leaves the old cached
			// value in place.
			RmsPlugin.getInstance().getCacheRegistry().getRankCache().getRanks().put(playerName.toLowerCase(), rank.toString());
		} catch (SQLException ex) {
			RmsPlugin.getInstance().logDatabaseError(ex.getMessage());
		}
		return rank;
	}

	/**
	 * The sub-rank is cached in the map returned by getSubRanks, keyed by the lower-cased name.
	 */
	public final Rank getSubRank(String playerName) {
		// Follows getRank step for step with the SubRank column and the sub-rank map. All six
		// getters share one rule: a hit returns the cached name, and a miss queries and caches a
		// non-null result.
		if (RmsPlugin.getInstance().getCacheRegistry().getRankCache().getSubRanks()
				.containsKey(playerName.toLowerCase())) {
			return Rank
					.valueOf((String) RmsPlugin.getInstance().getCacheRegistry().getRankCache()
							.getSubRanks().get(playerName.toLowerCase()));
		}
		Rank rank = null;
		try (PreparedStatement statement = this.database.getConnection()
				.prepareStatement("SELECT `SubRank` FROM `Accounts` WHERE `Name` = ?;")) {
			statement.setString(1, playerName);

			ResultSet result = statement.executeQuery();
			for (; result.next();) {
				rank = Rank.valueOf(result.getString("SubRank"));
			}
		} catch (SQLException ex) {
			RmsPlugin.getInstance().logDatabaseError(ex.getMessage());
		}
		if (rank != null) {
			RmsPlugin.getInstance().getCacheRegistry().getRankCache().getSubRanks()
					.put(playerName.toLowerCase(), rank.toString());
		}
		return rank;
	}

	/**
	 * Same order as setRank: database first, then the sub-rank map, and only if the update did not
	 * throw.
	 */
	public final Rank setSubRank(String playerName, Rank rank) {
		try (PreparedStatement statement = this.database.getConnection()
				.prepareStatement("UPDATE `Accounts` SET `SubRank` = ? WHERE `Name` = ?;")) {
			statement.setString(1, rank.toString());
			statement.setString(2, playerName);
			statement.executeUpdate();
			RmsPlugin.getInstance().getCacheRegistry().getRankCache().getSubRanks().put(playerName.toLowerCase(), rank.toString());
		} catch (SQLException ex) {
			RmsPlugin.getInstance().logDatabaseError(ex.getMessage());
		}
		return rank;
	}

	/**
	 * Prestige is cached in the map returned by getPrestiges, keyed by the lower-cased name. A
	 * hit skips the database.
	 */
	public final Prestige getPrestige(String playerName) {
		if (RmsPlugin.getInstance().getCacheRegistry().getRankCache().getPrestiges()
				.containsKey(playerName.toLowerCase())) {
			return Prestige
					.valueOf((String) RmsPlugin.getInstance().getCacheRegistry().getRankCache()
							.getPrestiges().get(playerName.toLowerCase()));
		}
		// As with ranks, prestige values round-trip through toString and valueOf, so the stored
		// text must equal a constant's name.
		Prestige prestige = null;
		try (PreparedStatement statement = this.database.getConnection()
				.prepareStatement("SELECT `Prestige` FROM `Accounts` WHERE `Name` = ?;")) {
			statement.setString(1, playerName);

			ResultSet result = statement.executeQuery();
			for (; result.next();) {
				prestige = Prestige.valueOf(result.getString("Prestige"));
			}
		} catch (SQLException ex) {
			RmsPlugin.getInstance().logDatabaseError(ex.getMessage());
		}
		if (prestige != null) {
			RmsPlugin.getInstance().getCacheRegistry().getRankCache().getPrestiges()
					.put(playerName.toLowerCase(), prestige.toString());
		}
		return prestige;
	}

	/**
	 * Writes the OPPrestige column and the separate OP prestige map. The normal prestige cache is
	 * not touched, so getPrestige and getOpPrestige stay independent.
	 */
	public final Prestige setOpPrestige(String playerName, Prestige prestige) {
		try (PreparedStatement statement = this.database.getConnection()
				.prepareStatement("UPDATE `Accounts` SET `OPPrestige` = ? WHERE `Name` = ?;")) {
			statement.setString(1, prestige.toString());
			statement.setString(2, playerName);
			statement.executeUpdate();
			RmsPlugin.getInstance().getCacheRegistry().getRankCache().getOpPrestiges().put(playerName.toLowerCase(), prestige.toString());
		} catch (SQLException ex) {
			RmsPlugin.getInstance().logDatabaseError(ex.getMessage());
		}
		return prestige;
	}

	/**
	 * Reads only its own map and column, so a value written by setOpPrestige is served from the
	 * cache without a query.
	 */
	public final Prestige getOpPrestige(String playerName) {
		if (RmsPlugin.getInstance().getCacheRegistry().getRankCache().getOpPrestiges()
				.containsKey(playerName.toLowerCase())) {
			return Prestige
					.valueOf((String) RmsPlugin.getInstance().getCacheRegistry().getRankCache()
							.getOpPrestiges().get(playerName.toLowerCase()));
		}
		Prestige prestige = null;
		try (PreparedStatement statement = this.database.getConnection()
				.prepareStatement("SELECT `OPPrestige` FROM `Accounts` WHERE `Name` = ?;")) {
			statement.setString(1, playerName);
			ResultSet result = statement.executeQuery();
			for (; result.next();) {
				prestige = Prestige.valueOf(result.getString("OPPrestige"));
			}
		} catch (SQLException ex) {
			RmsPlugin.getInstance().logDatabaseError(ex.getMessage());
		}
		if (prestige != null) {
			RmsPlugin.getInstance().getCacheRegistry().getRankCache().getOpPrestiges()
					.put(playerName.toLowerCase(), prestige.toString());
		}
		return prestige;
	}

	/**
	 * Writes the Prestige column, then the prestige map that getPrestige checks first.
	 */
	public final Prestige setPrestige(String playerName, Prestige prestige) {
		try (PreparedStatement statement = this.database.getConnection()
				.prepareStatement("UPDATE `Accounts` SET `Prestige` = ? WHERE `Name` = ?;")) {
			statement.setString(1, prestige.toString());
			statement.setString(2, playerName);
			statement.executeUpdate();
			RmsPlugin.getInstance().getCacheRegistry().getRankCache().getPrestiges().put(playerName.toLowerCase(), prestige.toString());
		} catch (SQLException ex) {
			RmsPlugin.getInstance().logDatabaseError(ex.getMessage());
		}
		return prestige;
	}

	/**
	 * The prison rank is cached in the map returned by getPrisonRanks, keyed by the lower-cased name.
	 */
	public final PrisonRank getPrisonRank(String playerName) {
		if (RmsPlugin.getInstance().getCacheRegistry().getRankCache().getPrisonRanks()
				.containsKey(playerName.toLowerCase())) {
			return PrisonRank
					.valueOf((String) RmsPlugin.getInstance().getCacheRegistry().getRankCache()
							.getPrisonRanks().get(playerName.toLowerCase()));
		}
		// Stays null when no row matches, and only a non-null value reaches the prison-rank map
		// below.
		PrisonRank prison = null;
		try (PreparedStatement statement = this.database.getConnection()
				.prepareStatement("SELECT `PrisonRank` FROM `Accounts` WHERE `Name` = ?;")) {
			statement.setString(1, playerName);
			ResultSet result = statement.executeQuery();
			for (; result.next();) {
				prison = PrisonRank.valueOf(result.getString("PrisonRank"));
			}
		} catch (SQLException ex) {
			RmsPlugin.getInstance().logDatabaseError(ex.getMessage());
		}
		if (prison != null) {
			RmsPlugin.getInstance().getCacheRegistry().getRankCache().getPrisonRanks()
					.put(playerName.toLowerCase(), prison.toString());
		}
		return prison;
	}

	/**
	 * Writes the OPPrisonRank column and the OP prison-rank map; the normal prison rank and its
	 * cache stay unchanged.
	 */
	public final PrisonRank setOpPrisonRank(String playerName, PrisonRank prison) {
		try (PreparedStatement statement = this.database.getConnection()
				.prepareStatement("UPDATE `Accounts` SET `OPPrisonRank` = ? WHERE `Name` = ?;")) {
			statement.setString(1, prison.toString());
			statement.setString(2, playerName);
			statement.executeUpdate();
			RmsPlugin.getInstance().getCacheRegistry().getRankCache().getOpPrisonRanks().put(playerName.toLowerCase(), prison.toString());
		} catch (SQLException ex) {
			RmsPlugin.getInstance().logDatabaseError(ex.getMessage());
		}
		return prison;
	}

	/**
	 * Same cache-then-query path as getPrisonRank, but separate: the OP map and the OPPrisonRank
	 * column.
	 */
	public final PrisonRank getOpPrisonRank(String playerName) {
		if (RmsPlugin.getInstance().getCacheRegistry().getRankCache().getOpPrisonRanks()
				.containsKey(playerName.toLowerCase())) {
			return PrisonRank
					.valueOf((String) RmsPlugin.getInstance().getCacheRegistry().getRankCache()
							.getOpPrisonRanks().get(playerName.toLowerCase()));
		}
		PrisonRank prison = null;
		try (PreparedStatement statement = this.database.getConnection()
				.prepareStatement("SELECT `OPPrisonRank` FROM `Accounts` WHERE `Name` = ?;")) {
			statement.setString(1, playerName);
			ResultSet result = statement.executeQuery();
			for (; result.next();) {
				prison = PrisonRank.valueOf(result.getString("OPPrisonRank"));
			}
		} catch (SQLException ex) {
			RmsPlugin.getInstance().logDatabaseError(ex.getMessage());
		}
		if (prison != null) {
			RmsPlugin.getInstance().getCacheRegistry().getRankCache().getOpPrisonRanks()
					.put(playerName.toLowerCase(), prison.toString());
		}
		return prison;
	}

	/**
	 * Writes the PrisonRank column, then the map that getPrisonRank reads, so the next read skips
	 * the database.
	 */
	public final PrisonRank setPrisonRank(String playerName, PrisonRank prison) {
		try (PreparedStatement statement = this.database.getConnection()
				.prepareStatement("UPDATE `Accounts` SET `PrisonRank` = ? WHERE `Name` = ?;")) {
			statement.setString(1, prison.toString());
			statement.setString(2, playerName);
			statement.executeUpdate();
			RmsPlugin.getInstance().getCacheRegistry().getRankCache().getPrisonRanks().put(playerName.toLowerCase(), prison.toString());
		} catch (SQLException ex) {
			RmsPlugin.getInstance().logDatabaseError(ex.getMessage());
		}
		return prison;
	}

	/**
	 * True when the named table holds any row for this player, whatever the permission value. The
	 * table name goes inside backticks with each backtick doubled, so it stays one quoted
	 * identifier; the player name goes through a parameter. A failure gives false.
	 */
	public final boolean hasPermission(String table, String playerName) {
		try (PreparedStatement statement = this.database.getConnection()
				.prepareStatement(
						"SELECT `Permission` FROM `" + table.replace("`", "``") + "` WHERE `Player` = ?;")) {
			statement.setString(1, playerName);

			ResultSet result = statement.executeQuery();
			return result.next();
		} catch (SQLException ex) {
			RmsPlugin.getInstance().logDatabaseError(ex.getMessage());
		}
		return false;
	}

	/**
	 * Inserts one Player and Permission pair into the named table. Nothing here checks for an
	 * existing pair first.
	 */
	public final void addPermission(String playerName, String table, String permission) {
		try (PreparedStatement statement =
				this.database.getConnection()
						.prepareStatement(
								"INSERT INTO `" + table.replace("`", "``")
										+ "`(`Player`, `Permission`) VALUES (?, ?);")) {
			statement.setString(1, playerName);
			statement.setString(2, permission);
			statement.executeUpdate();
		} catch (SQLException ex) {
			RmsPlugin.getInstance().logDatabaseError(ex.getMessage());
		}
	}

	/**
	 * Runs one query per table, in the order given, and gathers every Permission value into one
	 * array, keeping duplicates. A failing table is logged and skipped while the rest still run.
	 * With no tables the result is empty. Example: table A holding p1 and table B holding p1 and
	 * p2 give [p1, p1, p2].
	 */
	public final String[] getPermissions(String playerName, String... table) {
		List permissions = new ArrayList();
		for (String name : table) {
			try (PreparedStatement statement = this.database.getConnection()
					.prepareStatement(
							"SELECT `Permission` FROM `" + name.replace("`", "``") + "` WHERE `Player` = ?;")) {
				statement.setString(1, playerName);

				ResultSet result = statement.executeQuery();
				for (; result.next();) {
					permissions.add(result.getString("Permission"));
				}
			} catch (SQLException ex) {
				RmsPlugin.getInstance().logDatabaseError(ex.getMessage());
			}
		}
		return (String[]) permissions.toArray(new String[0]);
	}

	/**
	 * Adds the same permission to each listed table with one insert per table. A failure in one
	 * table is logged inside addPermission and does not stop the others.
	 */
	public final void addPermissions(String playerName, String permission, String... table) {
		for (String name : table) {
			addPermission(playerName, name, permission);
		}
	}

	/**
	 * Returns TRUE once the DELETE executes without an SQLException, whether or not any row
	 * matched, and FALSE only when it fails.
	 */
	public final Boolean removePermission(String playerName, String permission, String table) {
		Boolean contains = Boolean.valueOf(false);
		try (PreparedStatement statement = this.database.getConnection().prepareStatement(
				"DELETE FROM `" + table.replace("`", "``") + "` WHERE `Player` = ? AND `Permission` = ?;")) {
			statement.setString(1, playerName);
			statement.setString(2, permission);

			statement.executeUpdate();
			contains = Boolean.valueOf(true);
		} catch (SQLException ex) {
			RmsPlugin.getInstance().logDatabaseError(ex.getMessage());
		}
		return contains;
	}
}
