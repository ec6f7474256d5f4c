/*
 * Shows that RMS does not apply new allowed IPs and admins as soon as they are in the database,
 * and that they take effect after 1200 ticks. Before the ticks, rows inserted directly have no
 * effect on the next join. After them, the new IP is no longer kicked and Steve, listed in Admins,
 * gets admin.node. Killing the plugin's database sessions makes a lookup fail until 12000 more
 * ticks have passed.
 */
package me.elveTix.Dev;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Job 28: allowed IPs and admins reloaded every 1200 ticks, a lost connection reopened. */
class ScheduledTaskTest {
    @Test
    void scheduledTasks() throws Exception {
        try (StandInServer server = StandInServer.start("Ranks.Admin.permissions=[admin.node]")) {
            server.run("join Steve");
            server.run("wait");
            server.run("tick 30"); // lets the join's PermissionTask run before the quit
            server.run("wait");
            // Steve has the ADMIN rank before his name is in Admins, so the false check below
            // shows the rank alone does not grant admin.node until the list is reloaded.
            server.run("console rank Steve ADMIN");
            server.run("quit Steve");
            try (Connection c = StandInServer.db(); Statement s = c.createStatement()) {
                s.executeUpdate("INSERT INTO AllowedIPs VALUES ('10.0.0.5')");
                s.executeUpdate("INSERT INTO Admins VALUES ('Steve')");
            }
            assertTrue(server.run("join Bob 10.0.0.5").contains("[kick Bob]"));
            server.run("join Steve");
            server.run("wait");
            assertTrue(server.run("perm Steve admin.node").endsWith("false"));
            server.run("quit Steve");

            server.run("tick 1200");
            server.run("wait");
            assertFalse(server.run("join Bob 10.0.0.5").contains("[kick Bob]"));
            server.run("join Steve");
            server.run("wait");
            assertTrue(server.run("perm Steve admin.node").endsWith("true"));

            try (Connection c = StandInServer.db(); Statement s = c.createStatement()) {
                // The plugin's connection: the other one of this user on this test's database.
                List<Long> ids = new ArrayList<>();
                // Filtering on the plugin's user and this database and excluding CONNECTION_ID()
                // finds the plugin's sessions but not this test's own. The test fails first if
                // none turn up, because otherwise nothing would be killed.
                try (ResultSet rs = s.executeQuery("SELECT ID FROM information_schema.PROCESSLIST"
                        + " WHERE USER = 'rms' AND DB = DATABASE() AND ID <> CONNECTION_ID()")) {
                    while (rs.next()) {
                        ids.add(rs.getLong(1));
                    }
                }
                assertFalse(ids.isEmpty());
                for (long id : ids) {
                    s.executeUpdate("KILL " + id);
                }
            }
            // Right after the kill the lookup answers is not found. After 12000 ticks the same
            // command finds Steve, so the plugin has a working connection again.
            assertTrue(server.run("console listpermissions Steve").contains("is not found!"));
            server.run("tick 12000");
            server.run("wait");
            assertTrue(server.run("console listpermissions Steve").contains("has no permissions!"));
        }
    }
}
