package me.elveTix.Dev;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.sql.Connection;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 2 to 5 on one lobby server: first join, quit, IP whitelist, blocked commands. */
class JoinQuitTest {
    private static StandInServer server;

    @BeforeAll
    static void start() throws Exception {
        server = StandInServer.start("Server.isLobby=true", "Ranks.Guest.permissions=[guest.x, -guest.no]",
                "Blocked-Commands=[pl, ipcheck]");
    }

    @AfterAll
    static void stop() throws Exception {
        server.close();
    }

    private static String userFile(String name) throws Exception {
        return Files.readString(server.dir.resolve("plugins/RMS/Users/" + name + ".yml"));
    }

    /** Job 2: account row, no join message, user file, lobby IP, rank permissions, team, staff join notice. */
    @Test
    void firstJoin() throws Exception {
        assertFalse(server.run("join Steve 127.0.0.1").contains("joined the game"));
        server.run("wait");
        assertEquals("GUEST GUEST A ONE A ONE", StandInServer.query("SELECT CONCAT_WS(' ', `Rank`, Subrank, PrisonRank, "
                + "Prestige, OPPrisonRank, OPPrestige) FROM Accounts WHERE Name = ?", "Steve"));
        assertTrue(userFile("Steve").contains("First-join"));
        assertEquals("127.0.0.1", StandInServer.query("SELECT IP FROM PlayerInfo WHERE Player = ?", "Steve"));
        assertTrue(server.run("perm Steve guest.x").contains("] true"));
        server.run("console op Steve");
        assertTrue(server.run("perm Steve guest.no").endsWith("false")); // the "-" entry denies guest.no, even to an op
        server.run("console deop Steve");
        assertTrue(server.run("look Steve").contains("team: Mroup5"));

        server.run("join Mia");
        server.run("wait");
        server.run("console rank Mia MODERATOR");
        server.run("quit Mia");
        server.run("wait");
        server.run("join Mia");
        String joined = server.run("wait");
        assertTrue(joined.contains("[to Mia] §7[STAFF] §2§2[Mod]  §2Mia§e joined this server."), joined);
        assertFalse(joined.contains("[to Steve]"), joined);
        assertTrue(server.run("look Mia").contains("list name: §2§lMOD §r§eMia"));
    }

    /** Job 3: Last-seen written, and a rejoin reads the rank from the database, not the dropped cache. */
    @Test
    void quit() throws Exception {
        server.run("join Quinn");
        server.run("wait");
        assertTrue(userFile("Quinn").contains("Last-seen: 0"));
        server.run("quit Quinn");
        server.run("wait");
        assertFalse(userFile("Quinn").contains("Last-seen: 0"));
        try (Connection c = StandInServer.db(); var s = c.prepareStatement("UPDATE Accounts SET `Rank` = 'MORTAL' WHERE Name = ?")) {
            s.setString(1, "Quinn");
            s.executeUpdate();
        }
        server.run("join Quinn");
        server.run("wait");
        assertTrue(server.run("look Quinn").contains("team: Mroup3"));
    }

    /** Job 4: an address not in AllowedIPs is refused with the kick message. */
    @Test
    void ipWhitelist() throws Exception {
        assertTrue(server.run("join Ivan 10.0.0.9").contains("[kick Ivan] §7Please join using our BungeeCords!"));
        assertTrue(server.run("look Ivan").contains("Ivan is not online"));
    }

    /** Job 5: a listed command is refused, one that RMS dispatches itself too; a longer name is not blocked. */
    @Test
    void blockedCommands() throws Exception {
        server.run("join Bea");
        server.run("wait");
        String out = server.run("cmd Bea /PL x");
        assertTrue(out.contains("[to Bea] §c§lNovaMC §8» §7You cannot use this §6Command§7!"), out);
        assertFalse(out.contains("Unknown command"), out);
        out = server.run("cmd Bea /ipcheck 127.0.0.1");
        assertTrue(out.contains("You cannot use this") && !out.contains("You need to be"), out);
        assertFalse(server.run("cmd Bea /plug").contains("You cannot use this"));
    }
}
