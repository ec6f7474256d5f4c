/*
 * Suppresses join messages and starts an async JoinTask on each join, and offers static helpers
 * that put a player into their rank's scoreboard team, set their tab-list name and build
 * permissions from rank, prison-rank and prestige lists. Each permission helper reuses the one
 * PermissionAttachment cached for the player under their lowercased name, or creates and caches
 * one, so repeated calls add to a single attachment. prepareServerPermissions reads per-server
 * permission lists from the account database and hands them to a PermissionTask run 30 ticks later
 * on an async thread.
 */
package me.elveTix.Dev.player;

import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionAttachment;
import org.bukkit.scoreboard.Team;

import me.elveTix.Dev.RmsPlugin;
import me.elveTix.Dev.account.RankedPlayer;
import me.elveTix.Dev.rank.Prestige;
import me.elveTix.Dev.rank.PrisonRank;
import me.elveTix.Dev.rank.Rank;

public final class PlayerRankListener implements Listener {

    @EventHandler
    private void handlePlayerJoin(final PlayerJoinEvent event) {
        final Player player = event.getPlayer();

        // A null join message means the server broadcasts nothing for this join.
        event.setJoinMessage(null);

        JoinTask task = new JoinTask(this, player);
        task.runTaskAsynchronously(RmsPlugin.getInstance());
    }

    public static void applyRankDisplay(final Player player, final RankedPlayer rankedPlayer) {
        // Any exception thrown inside is swallowed, so the steps after the failing one are skipped
        // without notice.
        try {
            Rank playerRank = rankedPlayer.getRank();
            Team team = (Team) RmsPlugin.getInstance().getRankTeams().get(playerRank);

            team.addPlayer(player);
            player.setScoreboard(RmsPlugin.getInstance().getScoreboard());
            // The grey name is set first, so guests and any run that fails after this line keep
            // it.
            player.setPlayerListName("§7" + player.getName());

            if (playerRank == Rank.GUEST) return;

            // The BUILDER check picks the style: that branch gives a bold label with the name in
            // yellow, e.g. MODERATOR becomes colour + "§lMOD §r§e" + name, while the other branch
            // leaves the name in default colour.
            if (rankedPlayer.hasRank(Rank.BUILDER, false)) {
                if (playerRank == Rank.MODERATOR) {
                    player.setPlayerListName(playerRank.getColor() + "§lMOD §r§e" + player.getName());
                } else if (playerRank == Rank.ADMIN) {
                    player.setPlayerListName(playerRank.getColor() + "§lADMIN §r§e" + player.getName());
                } else if (playerRank == Rank.OWNER) {
                    player.setPlayerListName(playerRank.getColor() + "§lOWNER §r§e" + player.getName());
                } else if (playerRank == Rank.JRHELPER) {
                    player.setPlayerListName(playerRank.getColor() + "§lJR-HELPER §r§e" + player.getName());
                } else {
                    // Ranks without a special label use their enum toString as the label.
                    player.setPlayerListName(playerRank.getColor() + "§l" + playerRank.toString() + " §r§e" + player.getName());
                }
            } else {
                if (playerRank == Rank.LEGENDARY) {
                    player.setPlayerListName("§c§lLE§6§lGE§a§lN§b§lDA§d§lRY §r" + player.getName());
                } else {
                    player.setPlayerListName(playerRank.getColor() + "§l" + playerRank.toString() + " §r" + player.getName());
                }
            }
        } catch (Exception ignored) {
        }
    }

    public final void prepareServerPermissions(final Player player) {
        // Maps each configured server name to whatever the database returns for this player on
        // that server.
        HashMap permissionsCache = new HashMap();
        List<?> servers = RmsPlugin.getInstance().getConfig().getStringList("Server.Permissions.Servers");


        for (final Object object : servers) {
            String server = (String) object;

            permissionsCache.put(server, RmsPlugin.getInstance().getAccountDatabase().getPermissions(player.getName(), new String[]{server}));
        }

        // The task runs 30 ticks (about 1.5 seconds) later on an async thread and receives the
        // whole map.
        new PermissionTask(this, player, permissionsCache).runTaskLaterAsynchronously(RmsPlugin.getInstance(), 30L);
    }

    public static void applyRankPermissions(final Player player, final Rank rank) {

        if (!RmsPlugin.getInstance().getConfig().getBoolean("Server.Ranks")) {
            return;
        }

        // Reuses the player's cached attachment or creates a new one; either way it is cached
        // again at the end of the method.
        PermissionAttachment attachment = RmsPlugin.getInstance().getCacheRegistry().getAttachments().containsKey(player.getName().toLowerCase()) ?
                (PermissionAttachment) RmsPlugin.getInstance().getCacheRegistry().getAttachments().get(player.getName().toLowerCase())
                : player.addAttachment(RmsPlugin.getInstance());

        for (Object object : rank.getPermissions()) {
            String permission = object.toString();

            // "*" grants every permission registered with the plugin manager at this moment; the
            // else branch below then also sets the literal node "*" to true.
            if (permission.equals("*")) {
                for (Permission perm : Bukkit.getPluginManager().getPermissions()) {
                    attachment.setPermission(perm, true);
                }
            }

            // Entries starting with "-" set the node after the dash to false and all others to true.
            if (permission.startsWith("-")) {
                attachment.setPermission(permission.substring(1), false);
            } else {
                attachment.setPermission(permission, true);
            }
        }

        if (RmsPlugin.getInstance().givePermsOfLowerRanks) {
            // Applies the lists for every id from this rank's id up to 15 inclusive, this rank's
            // own list again included, e.g. id 12 applies ids 12, 13, 14 and 15. setPermission
            // overwrites a node, so the last list to mention a node decides its value.
            for (int id = rank.getId(); id <= 15; id++) {
                Rank lowerRank = Rank.fromId(id);
                for (Object object2 : lowerRank.getPermissions()) {
                    String permission = (String) object2;

                    if (permission.startsWith("-")) {
                        attachment.setPermission(permission.substring(1), false);
                    } else {
                        attachment.setPermission(permission, true);
                    }
                }
            }
        }

        // Caching the attachment lets the prison and prestige helpers add to the same one instead
        // of making a new attachment.
        RmsPlugin.getInstance().getCacheRegistry().getAttachments().put(player.getName().toLowerCase(), attachment);
    }

    public static void applyPrisonPermissions(final Player player, final PrisonRank prisonRank) {

        if (!RmsPlugin.getInstance().getConfig().getBoolean("Server.Ranks")) {
            return;
        }

        PermissionAttachment attachment = RmsPlugin.getInstance().getCacheRegistry().getAttachments().containsKey(player.getName().toLowerCase()) ?
                (PermissionAttachment) RmsPlugin.getInstance().getCacheRegistry().getAttachments().get(player.getName().toLowerCase())
                : player.addAttachment(RmsPlugin.getInstance());

        for (Object object : prisonRank.getPermissions()) {
            String permission = object.toString();

            if (permission.startsWith("-")) {
                attachment.setPermission(permission.substring(1), false);
            } else {
                attachment.setPermission(permission, true);
            }
        }

        // Applies the lists for every prison-rank id from this one up to 26; entries here are all
        // set true as written, with no handling of a leading "-".
        for (int id = prisonRank.getId(); id <= 26; id++) {
            PrisonRank lowerRank = PrisonRank.fromId(id);

            for (Object object2 : lowerRank.getPermissions()) {
                String permission = (String) object2;

                attachment.setPermission(permission, true);
            }
        }

        RmsPlugin.getInstance().getCacheRegistry().getAttachments().put(player.getName().toLowerCase(), attachment);
    }

    public static void applyPrestigePermissions(final Player player, final Prestige prestige) {

        if (!RmsPlugin.getInstance().getConfig().getBoolean("Server.Ranks")) {
            return;
        }

        PermissionAttachment attachment = RmsPlugin.getInstance().getCacheRegistry().getAttachments().containsKey(player.getName().toLowerCase()) ?
                (PermissionAttachment) RmsPlugin.getInstance().getCacheRegistry().getAttachments().get(player.getName().toLowerCase())
                : player.addAttachment(RmsPlugin.getInstance());

        for (Object object : prestige.getPermissions()) {
            String permission = object.toString();

            if (permission.startsWith("-")) {
                attachment.setPermission(permission.substring(1), false);
            } else {
                attachment.setPermission(permission, true);
            }
        }

        // Same pattern for prestiges, ids from this one up to 10, each entry set true as written.
        for (int id = prestige.getId(); id <= 10; id++) {
            Prestige lowerRank = Prestige.fromId(id);

            for (Object object2 : lowerRank.getPermissions()) {
                String permission = (String) object2;

                attachment.setPermission(permission, true);
            }
        }

        RmsPlugin.getInstance().getCacheRegistry().getAttachments().put(player.getName().toLowerCase(), attachment);
    }
}
