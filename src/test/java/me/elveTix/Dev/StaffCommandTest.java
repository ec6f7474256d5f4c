/*
 * The setup writes the probe's source as a string, compiles it against the server jar and RMS
 * classes, and packs it with a plugin.yml into a jar. It then starts a lobby server with global
 * messages and deny nodes for the Moderator and Legendary ranks. Alice, Bob and Carl keep their
 * ranks throughout; rank, sub-rank and op changes go to players each test adds for itself. Chat
 * lock and a failed veto test restore their state, so tests that run later see an unlocked chat
 * and uncancelled events.
 */
package me.elveTix.Dev;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Jobs 7 to 11, 24 and 25 on one lobby server with global messages on: Alice is an admin (rank
 * set, then rejoined), Bob and Carl are guests. A probe plugin prints each PlayerRankEvent it gets and
 * cancels it while the server folder holds a file "veto".
 */
class StaffCommandTest {
    private static StandInServer server;

    @BeforeAll
    static void start() throws Exception {
        Path src = Paths.get("target/probe/probe/Probe.java");
        Files.createDirectories(src.getParent());
        // The probe prints a marker line that the rank tests look for. On every event it checks
        // for a file named veto relative to the working directory, so a test can switch cancelling
        // on and off around single commands.
        Files.writeString(src, "package probe; public final class Probe extends org.bukkit.plugin.java.JavaPlugin"
                + " implements org.bukkit.event.Listener { public void onEnable() { org.bukkit.Bukkit.getPluginManager()"
                + ".registerEvents(this, this); } @org.bukkit.event.EventHandler public void on(me.elveTix.Dev.api"
                + ".PlayerRankEvent e) { System.out.println(\"[probe] PlayerRankEvent\"); if (new java.io.File(\"veto\").exists())"
                + " e.setCancelled(true); } }");
        // A zero return means the probe compiled. File.pathSeparator keeps the two-entry classpath
        // valid on any platform.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-cp", "target/server.jar"
                + java.io.File.pathSeparator + "target/classes", src.toString()));
        try (JarOutputStream jar = new JarOutputStream(Files.newOutputStream(Paths.get("target/RankEventProbe.jar")))) {
            jar.putNextEntry(new JarEntry("plugin.yml"));
            // depend: [RMS] makes the server load the probe after RMS, which the probe needs
            // because the event class it listens for comes from RMS.
            jar.write("name: RankEventProbe\nmain: probe.Probe\nversion: 1\ndepend: [RMS]\n".getBytes());
            jar.putNextEntry(new JarEntry("probe/Probe.class"));
            jar.write(Files.readAllBytes(Paths.get("target/probe/probe/Probe.class")));
        }
        server = StandInServer.start("Server.isLobby=true", "Server.GlobalMessage=true", "Ranks.Moderator.permissions=[mod.x, -mod.no]",
                "Ranks.Legendary.permissions=[vip.x, -vip.no]",
                "+RankEventProbe");
        // The lines run in order. Alice's rank is stored first, then she quits and rejoins so that
        // her session is loaded with ADMIN already in the database.
        for (String line : new String[] {"join Alice", "join Bob", "join Carl", "wait", "console rank Alice ADMIN", "quit Alice",
                "wait", "join Alice", "wait"}) {
            server.run(line);
        }
    }

    @AfterAll
    static void stop() throws Exception {
        server.close();
    }

    /** Job 7: staff lock the chat (non-staff refused) and clear it; guests may do neither. */
    @Test
    void chatLockAndClearChat() throws Exception {
        assertTrue(server.run("cmd Bob /chatlock").contains("This requires rank"));
        // While the chat is locked, Bob's message is answered only to him and never reaches
        // [chat], but Alice as staff still chats.
        assertTrue(server.run("cmd Alice /chatlock").contains("[broadcast] §c§lRMS §8» §6The chat has been §blocked§6!"));
        String out = server.run("chat Bob hi");
        assertTrue(out.contains("[to Bob] §c§lRMS §8» §6You cannot talk when the chat has been §blocked§6!"), out);
        assertFalse(out.contains("[chat]"), out);
        assertTrue(server.run("chat Alice hi").contains("[chat]"));
        // A second /chatlock unlocks again, so Bob's chat passes and the lock does not carry into
        // later tests.
        server.run("cmd Alice /chatlock");
        assertTrue(server.run("chat Bob hi").contains("[chat]"));

        assertFalse(server.run("cmd Bob /clearchat").contains("cleared"));
        out = server.run("cmd Alice /clearchat");
        // Splitting on the blank line sent to Bob gives one more part than there are occurrences,
        // so minus one counts exactly 150 lines. The -1 limit keeps trailing empty parts that a
        // plain split would drop.
        assertEquals(150, out.split("\\[to Bob\\] §3  \n", -1).length - 1);
        assertTrue(out.contains("[to Bob] §c§lRMS §8» §6The chat has been cleared by a §bStaff Member§6!"), out);
    }

    /** Job 8: an admin's "!" message is previewed, then sent on BungeeCord by "yes"; other text or the delay drops it. */
    @Test
    void globalStaffMessage() throws Exception {
        String out = server.run("chat Alice !hello all");
        assertTrue(out.contains("[to Alice] §7[FAKE] §c[Admin] §c Alice:§e hello all"), out);
        assertFalse(out.contains("[chat]"), out);
        out = server.run("chat Alice yes");
        assertTrue(out.contains("[plugin message Alice BungeeCord]") && out.contains("hello all"), out);
        assertFalse(out.contains("[chat]"), out);

        server.run("chat Alice !again");
        out = server.run("chat Alice no");
        assertTrue(out.contains("[to Alice] §bGlobal message §ehas been removed."), out);
        assertFalse(out.contains("[plugin message") || out.contains("[chat]"), out);
        server.run("chat Alice !later");
        assertTrue(server.run("tick 1000").contains("has been removed"));
        // After the delay has dropped the pending message, the next yes has nothing to confirm and
        // goes to chat as plain text.
        assertTrue(server.run("chat Alice yes").contains("[chat]"));
    }

    /** Job 9: /msg and /reply (/r) show both ranks on both sides; no partner is refused. */
    @Test
    void privateMessages() throws Exception {
        String out = server.run("cmd Bob /msg Alice hi there");
        assertTrue(out.contains("[to Bob] §8[§bMe §c» §cADMIN§c Alice§8] §rhi there"), out);
        assertTrue(out.contains("[to Alice] §8[§7GUEST§7 Bob §c» §bMe§8] §rhi there"), out);
        // Alice's /r reaches Bob because Bob's /msg made him her reply partner. Carl has neither
        // sent nor received a message, so he has no one to reply to.
        out = server.run("cmd Alice /r hey");
        assertTrue(out.contains("[to Bob] §8[§cADMIN§c Alice §c» §bMe§8] §rhey"), out);
        assertTrue(out.contains("[to Alice] §8[§bMe §c» §7GUEST§7 Bob§8] §rhey"), out);
        assertTrue(server.run("cmd Carl /reply x").contains("You have nobody to reply to!"));
    }

    /** Job 10: stored, live permission, cache and tab name, PlayerRankEvent to a listener; bad rank, player or sender refused. */
    @Test
    void setRank() throws Exception {
        server.run("join Rob");
        server.run("wait");
        // The one console command must both reach the probe and report the new rank.
        String out = server.run("console rank Rob MODERATOR");
        assertTrue(out.contains("[probe] PlayerRankEvent") && out.contains("§bRob §6is now a §2Moderator"), out);
        assertEquals("MODERATOR", StandInServer.query("SELECT `Rank` FROM Accounts WHERE Name = ?", "Rob"));
        assertTrue(server.run("perm Rob mod.x").contains("] true"));
        out = server.run("look Rob");
        // Team Group2 and the MOD list name show that the team and tab name changed live, without
        // a rejoin.
        assertTrue(out.contains("team: Group2") && out.contains("list name: §2§lMOD §r§eRob"), out);
        assertTrue(server.run("chat Rob hi").contains("[chat] §2[Mod] §2 Rob§f: §ehi"));
        server.run("console op Rob");
        assertTrue(server.run("perm Rob mod.no").endsWith("false")); // the "-" entry denies mod.no, even to an op
        server.run("console deop Rob");
        server.run("console rank Rob GUEST");
        assertTrue(server.run("perm Rob mod.x").endsWith("false")); // the demotion takes the old rank's node away

        // These three refusals cover an unknown rank, an unknown player and a guest sender. Bob's
        // unchanged GUEST row shows that the guest's attempt stored nothing.
        assertTrue(server.run("console rank Rob FOO").contains("The rank '§bFOO§6' does not exist!"));
        assertTrue(server.run("console rank Nobody ADMIN").contains("Player '§bNobody§6' is not found!"));
        assertFalse(server.run("cmd Bob /rank Bob ADMIN").contains("is now"));
        assertEquals("GUEST", StandInServer.query("SELECT `Rank` FROM Accounts WHERE Name = ?", "Bob"));
    }

    /** Job 11: /subrank changes the sub-rank and leaves the rank. */
    @Test
    void setSubRank() throws Exception {
        server.run("join Sam");
        server.run("wait");
        assertTrue(server.run("console subrank Sam LEGENDARY").contains("§bSam §6is now a §5Legendary"));
        assertEquals("GUEST LEGENDARY", StandInServer.query("SELECT CONCAT_WS(' ', `Rank`, Subrank) FROM Accounts WHERE Name = ?", "Sam"));
        server.run("console op Sam");
        // Sam is op at this point, so false shows that the Legendary deny entry wins over op.
        // After the sub-rank goes back to GUEST, vip.x is expected to be gone.
        assertTrue(server.run("perm Sam vip.no").endsWith("false"));
        server.run("console deop Sam");
        server.run("console subrank Sam GUEST");
        assertTrue(server.run("perm Sam vip.x").endsWith("false"));
    }

    /** Jobs 10 and 11: a listener that cancels the PlayerRankEvent keeps the old rank (stored and cached) and sub-rank. */
    @Test
    void cancelledRankEvent() throws Exception {
        server.run("join Vic");
        server.run("wait");
        server.run("console rank Vic HELPER");
        // The veto file exists during both commands. It is deleted in finally so that a failed
        // assert does not leave rank events cancelled for later tests.
        Files.createFile(server.dir.resolve("veto"));
        try {
            assertFalse(server.run("console rank Vic ADMIN").contains("is now"));
            assertFalse(server.run("console subrank Vic LEGENDARY").contains("is now"));
        } finally {
            Files.delete(server.dir.resolve("veto"));
        }
        assertEquals("HELPER GUEST", StandInServer.query("SELECT CONCAT_WS(' ', `Rank`, Subrank) FROM Accounts WHERE Name = ?", "Vic"));
        // The chat prefix comes from the cached rank, so [Helper] shows the cancelled change did
        // not reach the cache either.
        String out = server.run("chat Vic hi");
        assertTrue(out.contains("[chat] §3[Helper]"), out);
    }

    /** Job 10 with Server.Ranks off (no rank permissions): the rank of an online player is still stored. */
    @Test
    void setRankWithoutRankPermissions() throws Exception {
        server.run("join Wes");
        server.run("wait");
        Path config = server.dir.resolve("plugins/RMS/config.yml");
        String ranksOn = Files.readString(config);
        // The replace targets a Ranks key indented two spaces inside a section. The original text
        // is kept so finally can restore it and reload, leaving later tests with rank permissions
        // on.
        Files.writeString(config, ranksOn.replace("\n  Ranks: true", "\n  Ranks: false"));
        server.run("cmd Alice /rms reload");
        try {
            assertTrue(server.run("console rank Wes HELPER").contains("§bWes §6is now a §3Helper"));
        } finally {
            Files.writeString(config, ranksOn);
            server.run("cmd Alice /rms reload");
        }
        assertEquals("HELPER", StandInServer.query("SELECT `Rank` FROM Accounts WHERE Name = ?", "Wes"));
    }

    /** Job 24: the console ops and deops; a player may not op; only an admin player may deop. */
    @Test
    void opAndDeop() throws Exception {
        server.run("join Olly");
        server.run("wait");
        String out = server.run("console op Olly");
        // The op notice also reaches Alice, an online admin, and names CONSOLE as the one who made
        // Olly op.
        assertTrue(out.contains("§bOlly §6is now an operator!") && out.contains("[to Alice] §bCONSOLE §6has made §bOlly"), out);
        assertTrue(server.run("look Olly").contains("op: true"));
        assertTrue(server.run("console deop Olly").contains("§bOlly §6isn't operator anymore!"));
        assertTrue(server.run("look Olly").contains("op: false"));

        server.run("console op Olly");
        // Olly is op but still refused on both. /op is console-only, and /deop needs rank ADMIN,
        // which a new player lacks, so op status alone does not pass the rank check.
        assertTrue(server.run("cmd Olly /op Carl").contains("Only the console can use this command!"));
        assertTrue(server.run("cmd Olly /deop Olly").contains("You need to be §bADMIN §6or higher"));
        assertTrue(server.run("look Olly").contains("op: true"));
        assertTrue(server.run("cmd Alice /deop Olly").contains("§bOlly §6isn't operator anymore!"));
        assertTrue(server.run("look Olly").contains("op: false"));
    }

    /** Job 25: the names on an IP, none found, and a guest refused. */
    @Test
    void ipCheck() throws Exception {
        // The three setup players joined without an address and are expected under 127.0.0.1.
        // /checkip gives the never-joined reply for an address no one used.
        String out = server.run("cmd Alice /ipcheck 127.0.0.1");
        assertTrue(out.contains("Players playing on §b127.0.0.1"), out);
        for (String name : new String[] {"Alice", "Bob", "Carl"}) {
            assertTrue(out.contains(name), out);
        }
        assertTrue(server.run("cmd Alice /checkip 10.1.2.3").contains("This IP never joined before"));
        assertTrue(server.run("cmd Bob /ipcheck 127.0.0.1").contains("You need to be §bHelper"));
    }
}
