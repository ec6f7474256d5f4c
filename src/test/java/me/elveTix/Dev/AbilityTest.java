/*
 * Starts a server with Steve and Alex and, for each ability in turn, grants Steve its permission.
 * It then checks that Alex is refused, that Steve's first use works, that an immediate second use
 * hits the cooldown, and that Steve's look output lists the expected effect.
 */
package me.elveTix.Dev;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Job 21: /rage, /regen, /fury and /nv, each behind its permission and cooldown. */
class AbilityTest {
    @Test
    void abilities() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            server.run("join Steve");
            server.run("join Alex");
            server.run("wait");
            // Each row holds the command, the permission added in the Global table, and the effect
            // name and number expected on Steve.
            String[][] abilities = {{"rage", "rms.rage", "SPEED 2"}, {"regen", "rms.regen", "REGENERATION 3"},
                    {"fury", "rms.fury", "JUMP 1"}, {"nv", "rms.nightvision", "NIGHT_VISION 3"}};
            for (String[] ability : abilities) {
                server.run("console addpermission Global Steve " + ability[1]);
                assertTrue(server.run("cmd Alex /" + ability[0]).contains("You don't have access"), ability[0]);
                assertTrue(server.run("cmd Steve /" + ability[0]).matches("(?s).*You (used your|are now using).*"), ability[0]);
                // Run straight after the first use, so the cooldown is still running.
                assertTrue(server.run("cmd Steve /" + ability[0]).contains("before you can use that command again"), ability[0]);
                assertTrue(server.run("look Steve").contains(ability[2]), ability[0]);
            }
            // Alex never got a permission, so nothing follows the effects label.
            assertTrue(server.run("look Alex").contains("effects: \n"));
        }
    }
}
