/*
 * Runs prison rank, prestige, rankup and placeholder checks on one shared prison server. The
 * server's prisonranks.yml and prestiges.yml are replaced with small rank sets that carry allow
 * and deny nodes. The static helpers read results back three ways: balances from the Users YAML
 * file, prices from rankups.yml, and columns from the Accounts table. OpPrisonTest and EconomyTest
 * reuse these helpers. Each test uses a player of its own, but server state carries over between
 * tests.
 */
package me.elveTix.Dev;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.yaml.snakeyaml.Yaml;

/** Jobs 12-15 and 27 on a prison server: prison rank, prestige, /rankup, /prestige, placeholders. */
class PrisonTest {
    private static StandInServer server;

    @BeforeAll
    static void start() throws Exception {
        // The inline YAML defines prison ranks C and F and prestiges Two and Three. The "-"
        // entries f.no and three.no are the deny nodes that prisonRankAndPrestigePermissions
        // checks.
        server = StandInServer.start("Server.isPrison=true",
                "prisonranks.yml={Ranks: {C: {prefix: '&8[&aC&8]', permissions: [c.x]}, F: {prefix: '&8[&aF&8]', permissions: [f.x, -f.no]}}}",
                "prestiges.yml={Ranks: {Two: {prefix: '&8[&e2&8]', permissions: [two.x]}, Three: {prefix: '&8[&e3&8]', permissions: [three.x, -three.no]}}}");
    }

    @AfterAll
    static void stop() throws Exception {
        server.close();
    }

    /** The player's Users file balance. */
    static double balance(StandInServer server, String name) throws Exception {
        // Reads the file from disk on each call, so the result is what the plugin last wrote. A
        // missing file makes readString throw, and a missing Balance key fails on doubleValue with
        // a NullPointerException.
        return ((Number) yaml(server, "Users/" + name + ".yml").get("Balance")).doubleValue();
    }

    /** A price from rankups.yml, e.g. "Rankup", "ONE", "B" or "Prestigeup", "TWO". */
    static double price(StandInServer server, String... keys) throws Exception {
        Object value = yaml(server, "rankups.yml");
        // Walks one map level per key. For Rankup, ONE, B it takes the Rankup map, then its ONE
        // entry, then the number under B. A key that lands on a value that is not a map fails the
        // cast.
        for (String key : keys) {
            value = ((Map<?, ?>) value).get(key);
        }
        return ((Number) value).doubleValue();
    }

    private static Map<?, ?> yaml(StandInServer server, String file) throws Exception {
        return new Yaml().load(Files.readString(server.dir.resolve("plugins/RMS/" + file)));
    }

    /** Runs a line that starts an async task and returns the first line matching the pattern. */
    static String async(StandInServer server, String line, String regex) throws Exception {
        // The mark comes before the line so the search starts at this command's output. The wait
        // runs before the search so the async task's reply is already in the output.
        int from = server.mark();
        server.run(line);
        server.run("wait");
        return server.line(regex, from);
    }

    /** What the FeatherBoard placeholder gives for the player. */
    static String placeholder(StandInServer server, String name, String key) throws Exception {
        String prefix = "[placeholder " + name + " " + key + "] ";
        // Keeps only the output lines that start with the echoed request tag and strips that tag.
        // It returns null when no such line appears.
        return server.run("placeholder " + name + " " + key).lines().filter(l -> l.startsWith(prefix))
                .map(l -> l.substring(prefix.length())).findFirst().orElse(null);
    }

    static String account(String column, String name) throws Exception {
        // The column name is spliced into the SQL text because JDBC cannot bind identifiers as
        // parameters; only the player name is bound.
        return StandInServer.query("SELECT `" + column + "` FROM Accounts WHERE Name = ?", name);
    }

    @Test
    void setPrisonRankAndPrestige() throws Exception {
        server.run("join Pia");
        server.run("wait");
        server.run("console prisonrank Pia F");
        server.run("console setprestige Pia THREE");
        assertEquals("F", account("PrisonRank", "Pia"));
        assertEquals("THREE", account("Prestige", "Pia"));
        assertEquals("A", account("OPPrisonRank", "Pia"));
        assertEquals("ONE", account("OPPrestige", "Pia"));
        assertEquals("F", placeholder(server, "Pia", "cms-prisonrank"));
        assertEquals("THREE", placeholder(server, "Pia", "cms-prestige"));
    }

    /** Jobs 12 and 13: a "-" entry denies its node (even to an op), live and at the join; a lower prison rank or prestige drops the old nodes. */
    @Test
    void prisonRankAndPrestigePermissions() throws Exception {
        server.run("join Pim");
        server.run("wait");
        server.run("console op Pim");
        server.run("console prisonrank Pim F");
        server.run("console setprestige Pim THREE");
        assertTrue(server.run("perm Pim f.no").endsWith("false"));
        assertTrue(server.run("perm Pim three.no").endsWith("false"));
        server.run("console deop Pim");
        server.run("console prisonrank Pim C");
        server.run("console setprestige Pim TWO");
        // Each entry is a node and its expected result, split on the space. After the move down to
        // C and TWO, the F and Three nodes must be gone and the C and Two nodes granted.
        for (String node : new String[] {"f.x false", "three.x false", "c.x true", "two.x true"}) {
            assertTrue(server.run("perm Pim " + node.split(" ")[0]).endsWith(node.split(" ")[1]), node);
        }

        // Setting F and THREE again and then rejoining means the deny nodes must be applied afresh
        // at join from the stored values, not carried over from the live session.
        server.run("console prisonrank Pim F");
        server.run("console setprestige Pim THREE");
        server.run("quit Pim");
        server.run("join Pim");
        server.run("wait");
        server.run("console op Pim");
        assertTrue(server.run("perm Pim f.no").endsWith("false"));
        assertTrue(server.run("perm Pim three.no").endsWith("false"));
        server.run("console deop Pim");
    }

    @Test
    void rankUp() throws Exception {
        server.run("join Rudi");
        server.run("wait");
        // The new player cannot afford A to B, so the refusal names the price read from
        // rankups.yml. The dollar sign is escaped because the argument is a regex.
        async(server, "cmd Rudi /rankup", "You don't have enough money! Required: .b\\$" + price(server, "Rankup", "ONE", "B"));
        assertEquals("A", account("PrisonRank", "Rudi"));
        server.run("console eco set Rudi 100000");
        async(server, "cmd Rudi /rankup", "You ranked up from .bA .6to .bB");
        assertEquals("B", account("PrisonRank", "Rudi"));
        assertEquals(100000 - price(server, "Rankup", "ONE", "B"), balance(server, "Rudi"));
        // Setting Z directly reaches the top-rank refusal without paying for every step.
        server.run("console prisonrank Rudi Z");
        async(server, "cmd Rudi /rankup", "You are already the highest rank!");
        assertEquals("Z", account("PrisonRank", "Rudi"));
    }

    @Test
    void prestige() throws Exception {
        server.run("join Pete");
        server.run("wait");
        server.run("console eco set Pete 1000000");
        async(server, "cmd Pete /prestige", "You need to be rank .bZ .6to be able to prestige!");
        server.run("console prisonrank Pete Z");
        async(server, "cmd Pete /prestige", "You prestiged from .bONE .6to .bTWO");
        assertEquals("TWO", account("Prestige", "Pete"));
        assertEquals("A", account("PrisonRank", "Pete"));
        assertEquals(1000000 - price(server, "Prestigeup", "TWO"), balance(server, "Pete"));
    }

    /** Two quick /rankup and two quick /prestige: each charges once and moves one step on. */
    @Test
    void quickRepeats() throws Exception {
        server.run("join Quinn");
        server.run("wait");
        server.run("console eco set Quinn 1000000");
        // Both rankups are sent before the wait. Ending at C, having paid exactly the B price plus
        // the C price, shows neither request was applied twice or lost.
        server.run("cmd Quinn /rankup");
        server.run("cmd Quinn /rankup");
        server.run("wait");
        assertEquals("C", account("PrisonRank", "Quinn"));
        assertEquals(1000000 - price(server, "Rankup", "ONE", "B") - price(server, "Rankup", "ONE", "C"), balance(server, "Quinn"));
        server.run("console prisonrank Quinn Z");
        server.run("console eco set Quinn 1000000");
        // After the first prestige the rank is back at A, so the second /prestige gets the need-Z
        // refusal and only one TWO price is charged.
        String said = server.run("cmd Quinn /prestige") + server.run("cmd Quinn /prestige") + server.run("wait");
        assertTrue(said.contains("You need to be rank §bZ §6to be able to prestige!"), said);
        assertEquals("TWO", account("Prestige", "Quinn"));
        assertEquals(1000000 - price(server, "Prestigeup", "TWO"), balance(server, "Quinn"));
    }

    @Test
    void placeholders() throws Exception {
        server.run("join Paul");
        server.run("wait");
        server.run("console prisonrank Paul C");
        server.run("console eco set Paul 12.5");
        // Paul is at C with prestige ONE, so the next values are D and TWO, and the money
        // placeholder shows the 12.5 that was set.
        String[][] expected = {{"cms-rank", "GUEST"}, {"cms-subrank", "GUEST"}, {"cms-prisonrank", "C"},
                {"cms-nextprisonrank", "D"}, {"cms-prestige", "ONE"}, {"cms-nextprestige", "TWO"}, {"cms-money", "12.5"}};
        for (String[] pair : expected) {
            assertEquals(pair[1], placeholder(server, "Paul", pair[0]), pair[0]);
        }
    }
}
