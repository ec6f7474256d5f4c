/*
 * Runs the /rms, /ram and /spectate checks on one server where Mod is ranked MODERATOR and Admin
 * is ranked ADMIN, while Guest keeps the default rank. The three players stay online across tests.
 * A test that edits config.yml puts it back and reloads before it ends, and the spectate test ends
 * with Mod no longer spectating.
 */
package me.elveTix.Dev;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 19, 20 and 22: /rms, /ram and /spectate by staff players. */
class ServerToolsTest {
    private static StandInServer server;

    @BeforeAll
    static void start() throws Exception {
        server = StandInServer.start();
        for (String name : new String[] {"Mod", "Admin", "Guest"}) {
            server.run("join " + name);
        }
        server.run("wait");
        server.run("console rank Mod MODERATOR");
        server.run("console rank Admin ADMIN");
    }

    @AfterAll
    static void stop() throws Exception {
        server.close();
    }

    @Test
    void pluginAdmin() throws Exception {
        assertTrue(server.run("cmd Guest /rms version").contains("This requires rank"));
        assertTrue(server.run("cmd Mod /rms version").contains("Current version: §b1.0"));
        assertTrue(server.run("cmd Mod /rms help").contains("Help list of RMS:"));
        Path config = server.dir.resolve("plugins/RMS/config.yml");
        // Adding ram under Blocked-Commands and reloading shows that the reload reads the edited
        // file, because Admin, who may run /ram, is then refused. The replace only matches when
        // the key is followed directly by a newline, that is, an empty list.
        Files.writeString(config, Files.readString(config).replace("Blocked-Commands:\n", "Blocked-Commands:\n- ram\n"));
        assertTrue(server.run("cmd Mod /rms reload").contains("RMS has been reloaded!"));
        assertTrue(server.run("cmd Admin /ram").contains("You cannot use this"));
        // Removing the entry and reloading again leaves /ram usable for serverStatus.
        Files.writeString(config, Files.readString(config).replace("Blocked-Commands:\n- ram\n", "Blocked-Commands:\n"));
        server.run("cmd Mod /rms reload");
    }

    @Test
    void serverStatus() throws Exception {
        assertTrue(server.run("cmd Mod /ram").contains("This requires rank"));
        int from = server.mark();
        server.run("cmd Admin /ram");
        server.run("wait");
        // These are regexes searched from the mark, since the reply comes only after the wait. The
        // brackets are escaped so they match the literal prefix.
        server.await("\\[to Admin\\] .*Max .*Used .*Free.*\\d+ MB.*/.*\\d+ MB.*/.*\\d+ MB", from);
        server.await("\\[to Admin\\] .*Version:§b§l 1.8.8-R0.1-StandIn", from);
        // The console is refused, so /ram is a player-only command.
        assertTrue(server.run("console ram").contains("Only players can use this command!"));
    }

    @Test
    void spectate() throws Exception {
        assertTrue(server.run("cmd Guest /spectate Mod").contains("This requires rank"));
        String spectate = server.run("cmd Mod /spectate Admin");
        // Nothing else is run after the teleport (a /spawn would move the spectator away).
        assertTrue(spectate.contains("You are now spectating '§bAdmin§6'!") && !spectate.contains("Unknown command"), spectate);
        String look = server.run("look Mod");
        assertTrue(look.contains("flying: true (allowed: true)") && look.contains("INVISIBILITY"), look);
        assertTrue(server.run("cmd Mod /spectate").contains("You aren't spectating anymore!"));
        look = server.run("look Mod");
        assertTrue(look.contains("flying: false (allowed: false)") && look.contains("effects: \n"), look);

        // Mod quits while spectating Admin. After the rejoin he has no flight, and a bare
        // /spectate gets the usage reply instead of the stop message, so the spectating state did
        // not survive the quit.
        server.run("cmd Mod /spectate Admin");
        server.run("quit Mod");
        server.run("join Mod");
        server.run("wait");
        assertTrue(server.run("look Mod").contains("flying: false (allowed: false)"));
        assertTrue(server.run("cmd Mod /spectate").contains("Please use /spectate (player)!"));
    }
}
