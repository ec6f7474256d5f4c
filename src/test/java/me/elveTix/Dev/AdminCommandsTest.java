/*
 * Compiles a small addon from source when the test class starts, packs it into Demo.jar in the
 * server's addon folder, and then drives the addon command from the console and from a player. The
 * checks rely on the addon's printed onEnable and onDisable lines and on the command replies. A
 * player is refused until given OWNER and rejoined. Reload and restart must leave the addon
 * listed, and command names typed in capitals must still parse.
 */
package me.elveTix.Dev;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Job 26: addons, a rank-gated command run by the console and by a player. */
class AdminCommandsTest {
    /**
     * A small addon that prints when RMS enables or disables it, and adds the console word
     * "vault NAME": the balance from the Economy provider registered with the services manager.
     */
    private static final String DEMO = """
            package demo;
            import java.lang.reflect.*;
            import java.util.*;
            import net.milkbowl.vault.economy.Economy;
            public class Demo extends me.elveTix.Dev.addon.Addon {
                public Class getMainClass() { return Demo.class; }
                public String getName() { return "Demo"; }
                public String getDescription() { return "test addon"; }
                public void onLoad() { }
                public void onReload() { }
                public Object getValue() { return null; }
                public Object[] getValues() { return null; }
                public void onDisable() { System.out.println("[Demo] onDisable"); }
                public void onEnable() {
                    System.out.println("[Demo] onEnable");
                    org.bukkit.standin.Console.addWord("vault", args -> {
                        try {
                            Object services = org.bukkit.Bukkit.getServicesManager();
                            Field providers = services.getClass().getDeclaredField("providers");
                            providers.setAccessible(true);
                            Object registration = ((List<?>) ((Map<?, ?>) providers.get(services)).get(Economy.class)).get(0);
                            Method provider = registration.getClass().getDeclaredMethod("provider");
                            provider.setAccessible(true);
                            System.out.println("[vault " + args[0] + "] " + ((Economy) provider.invoke(registration)).getBalance(args[0]));
                        } catch (ReflectiveOperationException e) {
                            throw new RuntimeException(e);
                        }
                    });
                }
            }
            """;

    private static StandInServer server;

    @BeforeAll
    static void start() throws Exception {
        server = StandInServer.start();
        // Installed once before any test, so every enable command below finds Demo.jar.
        installDemo(server);
    }

    @AfterAll
    static void stop() throws Exception {
        server.close();
    }

    /** Compiles the demo addon against the built classes into the server's plugins/RMS/addons/Demo.jar. */
    static void installDemo(StandInServer server) throws Exception {
        // Source and compiled output live under target/it, apart from the plugin's own build
        // output.
        Path src = Files.createDirectories(Path.of("target/it/demo/src/demo"));
        Path classes = Files.createDirectories(Path.of("target/it/demo/classes/demo"));
        Files.writeString(src.resolve("Demo.java"), DEMO);
        // javac must exit with 0; target/classes on the class path supplies the Addon base class
        // that Demo extends.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-nowarn", "-cp", "target/classes",
                "-d", classes.getParent().toString(), src.resolve("Demo.java").toString()));
        // This is the plugins/RMS/addons path that AddonManager scans, resolved inside the
        // server's directory.
        Path addons = Files.createDirectories(server.dir.resolve("plugins/RMS/addons"));
        try (JarOutputStream jar = new JarOutputStream(Files.newOutputStream(addons.resolve("Demo.jar")))) {
            // Each compiled file is stored under demo/, the package path, so turning slashes into
            // dots and dropping .class gives the class name demo.Demo.
            for (Path file : Files.newDirectoryStream(classes)) {
                jar.putNextEntry(new ZipEntry("demo/" + file.getFileName()));
                // Writes the file's bytes into the current entry; the next putNextEntry closes it.
                Files.copy(file, (OutputStream) jar);
            }
        }
    }

    /** Gives the player a rank and rejoins, so the join loads it. */
    private static void rejoinAs(String name, String rank) throws Exception {
        server.run("console rank " + name + " " + rank);
        server.run("quit " + name);
        server.run("join " + name);
        server.run("wait");
    }

    @Test
    void addons() throws Exception {
        // enable loads Demo.jar and runs onEnable, whose print appears in the same command output.
        assertTrue(server.run("console addon enable Demo").contains("[Demo] onEnable"));
        assertTrue(server.run("console addon list").contains("§6Demo"));
        String disable = server.run("console addon disable Demo");
        assertTrue(disable.contains("[Demo] onDisable") && disable.contains("Disabled the addon §bDemo"));
        // Disable must take Demo off the list as well as calling onDisable.
        assertFalse(server.run("console addon list").contains("§6Demo"));
        // There is no Nope.jar, so loading fails and the command reports a problem.
        assertTrue(server.run("console addon enable Nope").contains("A problem occured while loading this addon"));
        server.run("join Olaf");
        server.run("wait");
        // Olaf has just joined without the OWNER rank, so the player form of the command is
        // refused.
        assertTrue(server.run("cmd Olaf /addon enable Demo").contains("You need to be Owner"));
        rejoinAs("Olaf", "OWNER");
        // After rejoinAs gives Olaf OWNER, the same command succeeds.
        assertTrue(server.run("cmd Olaf /addon enable Demo").contains("[Demo] onEnable"));
        assertTrue(server.run("cmd Olaf /addon reload Demo").contains("Reloaded the addon §bDemo"));
        server.run("cmd Olaf /addon enable Demo");
        // Restart is tried on an addon that enable has just loaded again.
        assertTrue(server.run("cmd Olaf /addon restart Demo").contains("Restarted the addon §bDemo"));
        // Reload and restart load the addon again, so it stays listed and enabled.
        for (String word : new String[] {"reload", "restart"}) {
            String again = server.run("console addon " + word + " Demo");
            assertTrue(again.contains("[Demo] onDisable") && again.contains("[Demo] onEnable"), again);
            assertTrue(server.run("console addon list").contains("§6Demo"), word);
        }
        // A command name typed with capitals still gets only the words after it as arguments.
        assertTrue(server.run("cmd Olaf /Addon disable Demo").contains("Disabled the addon §bDemo"));
        assertTrue(server.run("console ADDON enable Demo").contains("Enabled the addon §bDemo"));
    }
}
