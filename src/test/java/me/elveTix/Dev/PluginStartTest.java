/*
 * Starts a prison server and checks that RMS wrote its five config files and created its five
 * tables. It also checks that RMS stored a GUEST account for a joining player and that no listed
 * command gets an Unknown command reply. Finally it stops the server and waits for the disable
 * line in the log.
 */
package me.elveTix.Dev;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/** Job 1: RMS enables against MariaDB, writes its files and tables, registers its parts, disables. */
class PluginStartTest {
    @Test
    void enablesAndStops() throws Exception {
        try (StandInServer server = StandInServer.start("Server.isPrison=true")) {
            for (String file : new String[] {"config.yml", "prisonranks.yml", "prestiges.yml", "factionranks.yml", "rankups.yml"}) {
                assertTrue(Files.exists(server.dir.resolve("plugins/RMS/" + file)), file);
            }
            for (String table : new String[] {"Accounts", "PlayerInfo", "AllowedIPs", "Admins", "Global"}) {
                assertEquals(table, StandInServer.query("SHOW TABLES LIKE ?", table));
            }
            server.run("join Steve");
            server.run("wait");
            assertEquals("GUEST", StandInServer.query("SELECT `Rank` FROM Accounts WHERE Name = ?", "Steve"));
            for (String command : new String[] {"rms", "ram", "rage", "regen", "fury", "nv", "rank", "subrank", "prisonrank",
                    "setprestige", "msg", "reply", "r", "spectate", "createaccount", "clearchat", "chatlock", "prestige", "rankup",
                    "addpermission", "removepermission", "listpermissions", "pinfo", "balance", "eco", "pay"}) {
                assertFalse(server.run("cmd Steve /" + command).contains("Unknown command"), command);
            }
            // The mark is taken before stop so that await only searches output written after it,
            // and an earlier line cannot satisfy the wait.
            int from = server.mark();
            server.run("stop");
            server.await("Disabling RMS", from);
        }
    }
}
