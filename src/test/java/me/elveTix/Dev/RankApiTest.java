/*
 * Compiles the example plugin's source against the server, RMS and RankPlugin jars with the system
 * Java compiler, then packs it with its plugin.yml into a jar. It then starts a prison server with
 * that jar added. The example logs the account values it reads through RankApi at start and at
 * stop. The test compares the start values with the Accounts row, and the stop values with what
 * the console commands set in between.
 */
package me.elveTix.Dev;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;

/** Job 29: the example plugin under examples/rankapi calls RankApi on the accounts that /rank and /prisonrank set. */
class RankApiTest {
    @Test
    void rankApi() throws Exception {
        Path example = Paths.get("examples/rankapi");
        Path classes = Files.createDirectories(Paths.get("target/it/example"));
        // A zero return means the compile succeeded, and anything else fails the test before any
        // server starts. The release flag fixes the class file level at 17.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "--release", "17", "-d", classes.toString(),
                "-cp", "target/server.jar:target/RMS.jar:target/RankPlugin.jar",
                example.resolve("src/example/RankApiExample.java").toString()));
        // The jar holds only plugin.yml and the one compiled class, under the same package path
        // the source declares.
        try (JarOutputStream jar = new JarOutputStream(Files.newOutputStream(Paths.get("target/RankApiExample.jar")))) {
            jar.putNextEntry(new JarEntry("plugin.yml"));
            Files.copy(example.resolve("plugin.yml"), jar);
            jar.putNextEntry(new JarEntry("example/RankApiExample.class"));
            Files.copy(classes.resolve("example/RankApiExample.class"), jar);
        }

        try (StandInServer server = StandInServer.start("Server.isPrison=true", "+RankApiExample")) {
            server.await("ApiUser changed: rank ADMIN, secondary LEGENDARY, tier F, group K, role THREE, role alt FIVE", 0);
            assertEquals("ADMIN LEGENDARY F THREE K FIVE", StandInServer.query("SELECT CONCAT_WS(' ', `Rank`, Subrank, PrisonRank,"
                    + " Prestige, OPPrisonRank, OPPrestige) FROM Accounts WHERE Name = ?", "ApiUser"));
            server.run("console rank ApiUser MODERATOR");
            server.run("console prisonrank ApiUser G");
            server.run("console setprestige ApiUser FOUR");
            // The mark limits the stop-time search to output from the stop onward, so the
            // start-time line cannot match.
            int from = server.mark();
            server.run("stop");
            server.await("ApiUser at stop: rank MODERATOR, secondary LEGENDARY, tier G, group K, role FOUR, role alt FIVE", from);
        }
    }
}
