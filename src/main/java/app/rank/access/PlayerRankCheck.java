/*
 * Per-player view of rank data kept in the core account database: a primary and a secondary Rank,
 * two Tier slots and two Role slots. Each rank getter and require check reads the stored value
 * afresh by player name and maps the core enum to the local one by constant name. Both enums must
 * therefore share constant names, or valueOf throws IllegalArgumentException. Setters map the
 * other way and write straight through. The require checks can optionally send a red chat message
 * naming the needed rank when they fail.
 */
package app.rank.access;

import app.rank.RankPlugin;
import app.rank.types.Rank;
import app.rank.types.Role;
import app.rank.types.Tier;
import me.elveTix.Dev.RmsPlugin;
import me.elveTix.Dev.ranks.NicknameHelper;
import net.md_5.bungee.api.ChatColor;

import org.bukkit.entity.Player;

/**
 * Holds one player's rank state. The constructor fills nothing itself: player and registered stay null
 * until LoadRankTask has run asynchronously.
 */
public class PlayerRankCheck {
    /**
     * Written by LoadRankTask from a scheduler thread; package-private so that task can assign it.
     */
    Player player;
    /**
     * Boxed so it has three states: null while loading, true when an account exists, false when
     * none was found.
     */
    Boolean registered;

    public PlayerRankCheck(Player player) {
        // Uses RankPlugin's singleton as the owning plugin, so RankPlugin must already be enabled;
        // before onEnable getInstance is null and the task cannot be scheduled.
        new LoadRankTask(this, player).runTaskAsynchronously(RankPlugin.getInstance());
    }

    /**
     * Registers the player with default ranks when they are not stored yet.
     */
    private void syncRank() {
        // Throws NullPointerException if called before the load task has set registered. A false value
        // means the core has no record, so the player is stored with the lowest defaults (GUEST,
        // Tier.A, Role.ONE) in both the primary and the secondary slots.
        if (!registered) {
            String name = player.getName();
            Rank rank = Rank.GUEST;
            Rank rank2 = Rank.GUEST;
            var tier = Tier.A;
            var role = Role.ONE;
            var tier2 = Tier.A;
            var role2 = Role.ONE;
            // Each local enum is mapped to the core enum by name. Argument order is primary rank,
            // secondary rank, then tier and role for the first slot, then tier and role for the
            // second.
            RmsPlugin.getInstance().getAccountDatabase().createAccount(name,
                    me.elveTix.Dev.rank.Rank.valueOf(rank.toString()),
                    me.elveTix.Dev.rank.Rank.valueOf(rank2.toString()),
                    me.elveTix.Dev.rank.PrisonRank.valueOf(tier.toString()),
                    me.elveTix.Dev.rank.Prestige.valueOf(role.toString()),
                    me.elveTix.Dev.rank.PrisonRank.valueOf(tier2.toString()),
                    me.elveTix.Dev.rank.Prestige.valueOf(role2.toString()));
        }
    }

    private Player getPlayer() {
        return this.player;
    }

    private boolean requireRank(Rank rank, boolean sendRed) {
        String name = this.player.getName();
        // Passes when the stored level is at most the required level, so a lower number meets the
        // need; e.g. stored 2 against required 3 gives true, stored 4 gives false.
        if (Rank.valueOf(RmsPlugin.getInstance().getAccountDatabase().getRank(name).toString()).getLevel() <= rank.getLevel()) {
            return true;
        } else {
            if (sendRed) {
                // sendRed decides whether the player is told; the message shows the rank's color
                // and its upper-cased display name.
                this.player.sendMessage(ChatColor.RED + "This requires rank " + rank.getColor() + ChatColor.BOLD.toString() + rank.getDisplayName().toUpperCase() + ChatColor.RED + "!");
            }

            return false;
        }
    }

    private boolean requireTier(Tier tier, boolean inform) {
        String playerName = this.player.getName();
        // Compares in the opposite direction to requireRank: passes when the stored tier level is
        // at least the required one, e.g. stored 5 against 3 is true. getLevel returns a boxed
        // number here, read through intValue.
        if (Tier.valueOf(RmsPlugin.getInstance().getAccountDatabase().getPrisonRank(playerName).toString()).getLevel().intValue() >= tier.getLevel()) {
            return true;
        } else {
            if (inform) {
                this.player.sendMessage(ChatColor.RED + "This requires rank " + ChatColor.BOLD.toString() + tier.getDisplayName().toUpperCase() + ChatColor.RED + "!");
            }

            return false;
        }
    }

    private boolean requireGroup(Tier tier, boolean inform) {
        String playerName = this.player.getName();
        // Same test as requireTier, but against the second tier slot read by getOpPrisonRank.
        if (Tier.valueOf(RmsPlugin.getInstance().getAccountDatabase().getOpPrisonRank(playerName).toString()).getLevel().intValue() >= tier.getLevel()) {
            return true;
        } else {
            if (inform) {
                this.player.sendMessage(ChatColor.RED + "This requires rank " + ChatColor.BOLD.toString() + tier.getDisplayName().toUpperCase() + ChatColor.RED + "!");
            }

            return false;
        }
    }

    private boolean requireSecondaryRank(Rank rank, boolean sendRed) {
        String playerName = this.player.getName();
        // Same at-most rule as requireRank, applied to the secondary rank from getSubRank.
        if (Rank.valueOf(RmsPlugin.getInstance().getAccountDatabase().getSubRank(playerName).toString()).getLevel() <= rank.getLevel()) {
            return true;
        } else {
            if (sendRed) {
                this.player.sendMessage(ChatColor.RED + "This requires rank " + rank.getColor() + ChatColor.BOLD.toString() + rank.getDisplayName().toUpperCase() + ChatColor.RED + "!");
            }

            return false;
        }
    }

    private boolean requireRole(Role role, boolean sendRed) {
        String name = this.player.getName();
        // Passes when the stored role level is at least the required one; unlike the rank checks,
        // the message carries no rank color.
        if (Role.valueOf(RmsPlugin.getInstance().getAccountDatabase().getPrestige(name).toString()).getLevel() >= role.getLevel()) {
            return true;
        } else {
            if (sendRed) {
                this.player.sendMessage(ChatColor.RED + "This requires rank " + ChatColor.BOLD.toString() + role.getDisplayName().toUpperCase() + ChatColor.RED + "!");
            }

            return false;
        }
    }

    private boolean requireRoleAlt(Role role, boolean sendRed) {
        String name = this.player.getName();
        // Same test as requireRole, on the second role slot read by getOpPrestige.
        if (Role.valueOf(RmsPlugin.getInstance().getAccountDatabase().getOpPrestige(name).toString()).getLevel() >= role.getLevel()) {
            return true;
        } else {
            if (sendRed) {
                this.player.sendMessage(ChatColor.RED + "This requires rank " + ChatColor.BOLD.toString() + role.getDisplayName().toUpperCase() + ChatColor.RED + "!");
            }

            return false;
        }
    }

    private Rank getRank() {
        String playerName = this.player.getName();
        // If the database returns null for this name, toString throws NullPointerException before
        // any mapping takes place.
        return Rank.valueOf(RmsPlugin.getInstance().getAccountDatabase().getRank(playerName).toString());
    }

    private Rank getSecondaryRank() {
        String playerName = this.player.getName();
        return Rank.valueOf(RmsPlugin.getInstance().getAccountDatabase().getSubRank(playerName).toString());
    }

    private Tier getTier() {
        String playerName = this.player.getName();
        return Tier.valueOf(RmsPlugin.getInstance().getAccountDatabase().getPrisonRank(playerName).toString());
    }

    private Role getRole() {
        String playerName = this.player.getName();
        return Role.valueOf(RmsPlugin.getInstance().getAccountDatabase().getPrestige(playerName).toString());
    }

    private Tier getGroup() {
        String playerName = this.player.getName();
        // getGroup and getRoleAlt read the second tier and role slots, the ones setGroup and
        // setRoleAlt write.
        return Tier.valueOf(RmsPlugin.getInstance().getAccountDatabase().getOpPrisonRank(playerName).toString());
    }

    private Role getRoleAlt() {
        String playerName = this.player.getName();
        return Role.valueOf(RmsPlugin.getInstance().getAccountDatabase().getOpPrestige(playerName).toString());
    }

    private Rank setRank(Rank rank) {
        String playerName = this.player.getName();
        // Every setter maps to the core enum by name before writing and returns its argument
        // unchanged, so calls can be used inline.
        var cacheRank = me.elveTix.Dev.rank.Rank.valueOf(rank.toString());
        RmsPlugin.getInstance().getAccountDatabase().setRank(playerName, cacheRank);
        return rank;
    }

    private Rank setSecondaryRank(Rank rank) {
        String playerName = this.player.getName();
        var cacheRank = me.elveTix.Dev.rank.Rank.valueOf(rank.toString());
        RmsPlugin.getInstance().getAccountDatabase().setSubRank(playerName, cacheRank);
        return rank;
    }

    private Role setRole(Role role) {
        String playerName = this.player.getName();
        var cacheRole = me.elveTix.Dev.rank.Prestige.valueOf(role.toString());
        RmsPlugin.getInstance().getAccountDatabase().setPrestige(playerName, cacheRole);
        return role;
    }

    private Tier setTier(Tier tier) {
        String playerName = this.player.getName();
        var cacheRank = me.elveTix.Dev.rank.PrisonRank.valueOf(tier.toString());
        RmsPlugin.getInstance().getAccountDatabase().setPrisonRank(playerName, cacheRank);
        return tier;
    }

    private Role setRoleAlt(Role role) {
        String playerName = this.player.getName();
        var cacheRole = me.elveTix.Dev.rank.Prestige.valueOf(role.toString());
        RmsPlugin.getInstance().getAccountDatabase().setOpPrestige(playerName, cacheRole);
        return role;
    }

    private Tier setGroup(Tier tier) {
        String playerName = this.player.getName();
        var cacheRank = me.elveTix.Dev.rank.PrisonRank.valueOf(tier.toString());
        RmsPlugin.getInstance().getAccountDatabase().setOpPrisonRank(playerName, cacheRank);
        return tier;
    }

    /**
     * Leaves player and registered null. Any instance method then throws NullPointerException until
     * both are assigned.
     */
    public PlayerRankCheck() {
    }

    /**
     * Static and independent of the fields, so the nickname helpers need no loaded state and
     * accept any player.
     */
    private static String getNickname(Player player) {
        return NicknameHelper.getNickname(player);
    }

    private static void setNickname(Player player, String nickname) {
        NicknameHelper.setNickname(player, nickname);
    }
}
