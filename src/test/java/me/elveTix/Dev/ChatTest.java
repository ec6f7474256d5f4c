/*
 * Starts a separate server for each configuration and checks the exact chat line that each
 * recipient gets. The configurations are the plain format, the two prison formats with prestige
 * and prison rank tags, and a factions setup. The factions server covers relation colours,
 * nicknames, faction and ally modes, chat spy, the chat lock and the global-message reply.
 * assertSees finds each recipient's copy by its "[to NAME] " prefix.
 */
package me.elveTix.Dev;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Job 6: the chat line per server kind, and faction and ally chat modes. */
class ChatTest {
    /**
     * On failure the message names the missing recipient and shows the whole output.
     */
    private static void assertSees(String out, String line, String... players) {
        for (String player : players) {
            assertTrue(out.contains("[to " + player + "] " + line), player + " in:\n" + out);
        }
    }

    @Test
    void chatFormat() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            server.run("join Gus");
            server.run("join Mo");
            server.run("join Ada");
            server.run("wait");
            server.run("console rank Mo MORTAL");
            server.run("console rank Ada ADMIN");
            // Gus has no rank set, so his line is grey and the % in his text is dropped.
            assertSees(server.run("chat Gus hi 5%"), "§7Gus§7: hi 5", "Gus", "Mo", "Ada");
            // MORTAL keeps &c exactly as typed, while ADMIN text turns yellow and its &c becomes
            // §c.
            assertSees(server.run("chat Mo hi &cyou"), "§b[Mortal] §b Mo§f: hi &cyou", "Gus", "Ada");
            assertSees(server.run("chat Ada hi &cyou"), "§c[Admin] §c Ada§f: §ehi §cyou", "Gus", "Mo");
        }
        // Both prison kinds must give the same two lines.
        for (String kind : new String[] {"isPrison", "isOPPrison"}) {
            try (StandInServer server = StandInServer.start("Server." + kind + "=true")) {
                server.run("join Pat");
                server.run("join Gus");
                server.run("wait");
                server.run("console rank Pat MORTAL");
                server.run("console prisonrank Pat F");
                server.run("console setprestige Pat THREE");
                // Prestige THREE shows as 3 and prison rank F as F, while Gus shows prestige 1 and
                // rank A.
                assertSees(server.run("chat Pat hi"), "§8[§e3§8]§8[§aF§8]§b[Mortal]  Pat§f: hi", "Pat", "Gus");
                assertSees(server.run("chat Gus hi"), "§8[§e1§8]§8[§aA§8] Gus§7: hi", "Pat");
            }
        }
        // Sets up faction Red with Fay marked *, an ally Blue, an enemy Green, and Flo nicknamed
        // Flora.
        try (StandInServer server = StandInServer.start("Server.isFactions=true", "Server.GlobalMessage=true", "+Essentials")) {
            for (String line : new String[] {"join Fay", "join Flo", "join Al", "join En", "wait", "console rank Flo MORTAL", "console rank Al ADMIN",
                    "faction Fay Red *", "faction Flo Red", "faction Al Blue", "faction En Green", "relation Red Blue ALLY",
                    "relation Red Green ENEMY", "nick Flo Flora"}) {
                server.run(line);
            }
            String out = server.run("chat Fay hi");
            // The same tag is coloured §a for Red members, §d for ally Al and §c for enemy En.
            assertSees(out, "§a*Red §7Fay§7: hi", "Fay", "Flo");
            assertSees(out, "§d*Red §7Fay§7: hi", "Al");
            assertSees(out, "§c*Red §7Fay§7: hi", "En");
            // Flo's line shows her nickname Flora rather than Flo.
            assertSees(server.run("chat Flo hey"), "§aRed §b[Mortal]  Flora§f: hey", "Fay");

            server.run("chatmode Fay FACTION");
            server.run("chatspy En on");
            out = server.run("chat Fay secret");
            assertSees(out, "§a*[Faction] §7§7[Guest]  Fay§f: secret", "Fay", "Flo");
            // En is outside Red but has chat spy on, so she gets an FCspy copy tagged with the
            // faction name.
            assertSees(out, "[FCspy] Red: §a*[Faction]", "En");
            // Al is only an ally, so faction mode sends him nothing.
            assertFalse(out.contains("[to Al]"), out);

            server.run("chatmode Fay ALLIANCE");
            server.run("chatspy En off");
            out = server.run("chat Fay allies");
            assertSees(out, "§d*[Ally] §7§7[Guest]  Fay§f: allies", "Flo", "Al");
            // Ally mode reaches Red and Blue but not En, whose spy is now off.
            assertFalse(out.contains("[to En]"), out);

            // Here the formatting sends the lines itself, so the lock and the global-message reply must come first.
            server.run("chatmode Fay PUBLIC");
            server.run("cmd Al /chatlock");
            // While Al's lock is on, Fay's line doesn't reach Flo.
            assertFalse(server.run("chat Fay locked").contains("[to Flo]"));
            // A second /chatlock turns the lock off again.
            server.run("cmd Al /chatlock");
            server.run("chat Al !global");
            // The line Al sends after !global is not passed on to Fay as chat.
            assertFalse(server.run("chat Al yes").contains("[to Fay]"));
        }
    }
}
