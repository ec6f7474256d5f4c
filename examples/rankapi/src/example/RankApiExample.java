/*
 * Registers the account ApiUser when the plugin is enabled, then overwrites all six of its values
 * through the RankApi setters. logAccount reads the six values back and is called after
 * registration, after the changes, and again on disable.
 */
package example;

import app.rank.access.RankApi;
import app.rank.types.Rank;
import app.rank.types.Role;
import app.rank.types.Tier;

import org.bukkit.plugin.java.JavaPlugin;

/** Registers an account through RankApi, changes it, and logs what it reads back. */
public final class RankApiExample extends JavaPlugin {
    @Override
    public void onEnable() {
        // Both Rank arguments start as GUEST, both Tier arguments as A and both Role arguments as
        // ONE, so the first log line shows what RankApi reports for these starting values.
        RankApi.registerPlayer("ApiUser", Rank.GUEST, Rank.GUEST, Tier.A, Role.ONE, Tier.A, Role.ONE);
        logAccount("registered");
        // Each of the six setters below targets one value that logAccount reads.
        RankApi.setRank("ApiUser", Rank.ADMIN);
        RankApi.setSecondaryRank("ApiUser", Rank.LEGENDARY);
        RankApi.setTier("ApiUser", Tier.F);
        RankApi.setGroup("ApiUser", Tier.K);
        RankApi.setRole("ApiUser", Role.THREE);
        RankApi.setRoleAlt("ApiUser", Role.FIVE);
        logAccount("changed");
    }

    @Override
    public void onDisable() {
        logAccount("at stop");
    }

    private void logAccount(String when) {
        // Each value is fetched fresh through a RankApi getter at log time, not remembered from
        // the setters.
        getLogger().info("ApiUser " + when + ": rank " + RankApi.getRank("ApiUser") + ", secondary " + RankApi.getSecondaryRank("ApiUser")
                + ", tier " + RankApi.getTier("ApiUser") + ", group " + RankApi.getGroup("ApiUser")
                + ", role " + RankApi.getRole("ApiUser") + ", role alt " + RankApi.getRoleAlt("ApiUser"));
    }
}
