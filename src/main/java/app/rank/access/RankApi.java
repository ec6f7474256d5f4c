/*
 * Static access to the same account records, keyed by player name, without the async load that
 * PlayerRankCheck uses. Getters fetch the core value and map it to the local Rank, Tier or Role by
 * constant name. Setters map the other way, write the value and return the argument. Permission
 * helpers pass straight through to the core database. RankApi holds no state and every public
 * member is static, so the instance RankPlugin creates carries nothing of its own.
 */
package app.rank.access;

import app.rank.types.Rank;
import app.rank.types.Role;
import app.rank.types.Tier;
import me.elveTix.Dev.RmsPlugin;

import org.bukkit.entity.Player;

public final class RankApi {
    private static PlayerRankCheck createChecker(Player player) {
        // Each call schedules a fresh async load, so two calls give two separate checkers that
        // each query the database.
        return new PlayerRankCheck(player);
    }

    private static boolean exists(String name) {
        return RmsPlugin.getInstance().getAccountDatabase().accountExists(name);
    }

    public static void registerPlayer(String name, Rank rank, Rank rank2, Tier tier, Role role, Tier tier2,
            Role role2) {
        // No existence check is made before creating the account. All six valueOf conversions run
        // as arguments before createAccount is called, so a name with no core constant throws
        // IllegalArgumentException and nothing is written.
        RmsPlugin.getInstance().getAccountDatabase().createAccount(name,
                me.elveTix.Dev.rank.Rank.valueOf(rank.toString()),
                me.elveTix.Dev.rank.Rank.valueOf(rank2.toString()),
                me.elveTix.Dev.rank.PrisonRank.valueOf(tier.toString()),
                me.elveTix.Dev.rank.Prestige.valueOf(role.toString()),
                me.elveTix.Dev.rank.PrisonRank.valueOf(tier2.toString()),
                me.elveTix.Dev.rank.Prestige.valueOf(role2.toString()));
    }

    public static Rank getRank(String name) {
        RmsPlugin plugin = RmsPlugin.getInstance();
        var cachedRank = plugin.getAccountDatabase().getRank(name);
        // valueOf by name ties the local Rank to the core Rank; a core constant without a local
        // twin throws IllegalArgumentException.
        var resolved = Rank.valueOf(cachedRank.toString());

        return resolved;
    }

    public static Rank setRank(String playerName, Rank rank) {
        var cacheRank = me.elveTix.Dev.rank.Rank.valueOf(rank.toString());
        RmsPlugin.getInstance().getAccountDatabase().setRank(playerName, cacheRank);
        return rank;
    }

    public static Rank getSecondaryRank(String name) {
        RmsPlugin plugin = RmsPlugin.getInstance();
        var cachedSecondary = plugin.getAccountDatabase().getSubRank(name);
        var resolved = Rank.valueOf(cachedSecondary.toString());

        return resolved;
    }

    public static Rank setSecondaryRank(String playerName, Rank rank) {
        var cacheRank = me.elveTix.Dev.rank.Rank.valueOf(rank.toString());
        RmsPlugin.getInstance().getAccountDatabase().setSubRank(playerName, cacheRank);
        return rank;
    }

    public static Role getRole(String name) {
        RmsPlugin plugin = RmsPlugin.getInstance();
        var cachedRole = plugin.getAccountDatabase().getPrestige(name);
        var resolved = Role.valueOf(cachedRole.toString());

        return resolved;
    }

    public static Role setRole(String playerName, Role prestige) {
        var cacheRole = me.elveTix.Dev.rank.Prestige.valueOf(prestige.toString());
        RmsPlugin.getInstance().getAccountDatabase().setPrestige(playerName, cacheRole);
        return prestige;
    }

    /**
     * The Alt and Group methods act on the second role and tier slots (OpPrestige, OpPrisonRank),
     * which match the fifth and sixth registerPlayer arguments.
     */
    public static Role setRoleAlt(String playerName, Role prestige) {
        var cacheRole = me.elveTix.Dev.rank.Prestige.valueOf(prestige.toString());
        RmsPlugin.getInstance().getAccountDatabase().setOpPrestige(playerName, cacheRole);
        return prestige;
    }

    public static Role getRoleAlt(String playerName) {
        RmsPlugin plugin = RmsPlugin.getInstance();
        var cachedRoleAlt = plugin.getAccountDatabase().getOpPrestige(playerName);
        var resolved = Role.valueOf(cachedRoleAlt.toString());

        return resolved;
    }

    public static Tier getTier(String name) {
        var cachedTier = RmsPlugin.getInstance().getAccountDatabase().getPrisonRank(name);
        // A null stored tier throws NullPointerException at toString, as in the other getters.
        return Tier.valueOf(cachedTier.toString());
    }

    public static Tier setTier(String playerName, Tier prisonRank) {
        var cacheRank = me.elveTix.Dev.rank.PrisonRank.valueOf(prisonRank.toString());
        RmsPlugin.getInstance().getAccountDatabase().setPrisonRank(playerName, cacheRank);
        return prisonRank;
    }

    public static Tier setGroup(String playerName, Tier prisonRank) {
        var cacheRank = me.elveTix.Dev.rank.PrisonRank.valueOf(prisonRank.toString());
        RmsPlugin.getInstance().getAccountDatabase().setOpPrisonRank(playerName, cacheRank);
        return prisonRank;
    }

    public static Tier getGroup(String name) {
        RmsPlugin plugin = RmsPlugin.getInstance();
        var cachedTier = plugin.getAccountDatabase().getOpPrisonRank(name);
        var resolved = Tier.valueOf(cachedTier.toString());

        return resolved;
    }

    /**
     * Argument order differs across these helpers: hasPermission takes table before player, while
     * the others take player first. grantPermission takes table before permission, and
     * revokePermission takes permission before table.
     */
    private static boolean hasPermission(String table, String playerName) {
        return RmsPlugin.getInstance().getAccountDatabase().hasPermission(table, playerName);
    }

    private static void grantPermission(String playerName, String table, String permission) {
        RmsPlugin.getInstance().getAccountDatabase().addPermission(playerName, table, permission);
    }

    private static String[] listPermissions(String playerName, String... tables) {
        // The varargs tables reach the core as one array, and the array the core builds is
        // returned as is.
        return RmsPlugin.getInstance().getAccountDatabase().getPermissions(playerName, tables);
    }

    /**
     * Tables are passed through as the varargs array. With no tables, an empty array reaches the
     * core.
     */
    private static void grantPermissions(String playerName, String permission, String... tables) {
        RmsPlugin.getInstance().getAccountDatabase().addPermissions(playerName, permission, tables);
    }

    private static Boolean revokePermission(String playerName, String permission, String table) {
        return RmsPlugin.getInstance().getAccountDatabase().removePermission(playerName, permission, table);
    }
}
