/*
 * Shares one server across three tests, and each test uses its own player names, so rows one test
 * leaves behind don't disturb another. Commands go in through server.run from the console or from
 * a player. The tests check the reply text, and they read the Accounts table and the per-server
 * permission tables directly through StandInServer.query.
 */
package me.elveTix.Dev;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 16 to 18: /createaccount, permissions per server table, /pinfo. */
class AccountCommandTest {
    private static StandInServer server;

    @BeforeAll
    static void start() throws Exception {
        // Global and Lobby are configured as permission servers, and the permission test writes
        // into a table named after each.
        server = StandInServer.start("Server.Permissions.Servers=[Global, Lobby]");
    }

    @AfterAll
    static void stop() throws Exception {
        server.close();
    }

    @Test
    void createAccount() throws Exception {
        assertTrue(server.run("console createaccount Bob").contains("Created an account for '§bBob§6'"));
        // A newly created account gets the Subrank GUEST.
        assertEquals("GUEST", StandInServer.query("SELECT `Subrank` FROM Accounts WHERE Name = ?", "Bob"));
        // createacc is answered like createaccount, and the repeated name must not add a second
        // row, as the count below confirms.
        assertTrue(server.run("console createacc Bob").contains("Player '§bBob§6' already exists!"));
        assertEquals("1", StandInServer.query("SELECT COUNT(*) FROM Accounts WHERE Name = ?", "Bob"));
        server.run("join Guest1");
        server.run("wait");
        // A player without the required rank is refused, and no row for Carl appears.
        assertTrue(server.run("cmd Guest1 /createaccount Carl").contains("This requires rank"));
        assertNull(StandInServer.query("SELECT Name FROM Accounts WHERE Name = ?", "Carl"));
    }

    @Test
    void permissionsPerServerTable() throws Exception {
        server.run("join Perm");
        server.run("wait");
        assertTrue(server.run("console addpermission Global Perm x.y").contains("You gave §bPerm §6the permission §bx.y"));
        server.run("console addpermission Lobby Perm a.b");
        assertEquals("x.y", StandInServer.query("SELECT Permission FROM Global WHERE Player = ?", "Perm"));
        assertEquals("a.b", StandInServer.query("SELECT Permission FROM Lobby WHERE Player = ?", "Perm"));
        // perm reports the permission as the server sees it, ending in true or false.
        assertTrue(server.run("perm Perm x.y").endsWith("true"));
        String list = server.run("console listpermissions Perm");
        // The list merges entries from both server tables for one player.
        assertTrue(list.contains("'x.y'") && list.contains("'a.b'"), list);

        assertTrue(server.run("console removepermission Global Perm x.y").contains("You removed the permission §bx.y"));
        assertNull(StandInServer.query("SELECT Permission FROM Global WHERE Player = ?", "Perm"));
        // After removal from Global the check turns false, while the Lobby entry is still listed.
        assertTrue(server.run("perm Perm x.y").endsWith("false"));
        assertTrue(server.run("console listpermissions Perm").contains("'a.b'"));
        assertTrue(server.run("console addpermission Global Nobody x.y").contains("Player '§bNobody§6' is not found!"));
    }

    @Test
    void playerInfo() throws Exception {
        server.run("join Info");
        server.run("wait");
        server.run("quit Info");
        server.run("join Info");
        server.run("wait");
        assertTrue(server.run("cmd Info /pinfo Info").contains("You don't have the permission"));
        // await searches the output from this mark, so only lines printed after it count,
        // including those that arrive after the wait.
        int from = server.mark();
        server.run("console playerinfo Info");
        server.run("wait");
        // The date uses the dd/MM/yyyy pattern, and the hour and minute are matched by the
        // \d\d:\d\d pattern in the awaited lines.
        String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        server.await("Rank: §bGUEST", from);
        server.await("Prison Rank: §bA", from);
        server.await("First Join: §b\\d\\d:\\d\\d " + today, from);
        server.await("Last Seen: §b\\d\\d:\\d\\d " + today, from);
    }
}
