/*
 * Runs one server with the Demo addon enabled through player and console economy commands, reading
 * each balance back from the player's Users file through PrisonTest.balance. Eve and Bob start at
 * 100. The test then runs a pay that finds Bob under another case, three refused pays, and a table
 * of /eco steps. The steps run in order and each starts from the balance the one before left.
 */
package me.elveTix.Dev;

import static me.elveTix.Dev.PrisonTest.balance;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Job 23: /balance, /pay and /eco from a player and the console, and the Vault service. */
class EconomyTest {
    @Test
    void economy() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            // The Demo addon has to be installed before the console line can enable it.
            AdminCommandsTest.installDemo(server);
            server.run("console addon enable Demo");
            server.run("join Eve");
            server.run("join Bob");
            server.run("wait");
            assertTrue(server.run("cmd Eve /balance").contains("Your balance: §b100.0"));
            // a name in another case pays the player it finds
            server.run("cmd Eve /pay bob 5");
            assertEquals(95.0, balance(server, "Eve"));
            assertEquals(105.0, balance(server, "Bob"));
            assertTrue(server.run("cmd Eve /pay Bob 1000").contains("You do not have sufficient funds!"));
            assertTrue(server.run("cmd Eve /pay Bob abc").contains("Please enter a correct amount!"));
            assertTrue(server.run("cmd Eve /pay Nobody 5").contains("Player not found!"));
            // Eve is still at 95, so none of the three refused pays moved any money.
            assertEquals(95.0, balance(server, "Eve"));
            // an operator has rms.eco
            server.run("console op Eve");
            assertTrue(server.run("cmd Eve /eco reset Nobody").contains("Player not found!"));
            // Bob is offline for the player's reset; the console needs him online
            String[][] steps = {{"cmd Eve /eco give Bob 10", "115.0"}, {"cmd Eve /eco take Bob 3", "112.0"},
                    {"cmd Eve /eco remove Bob 500", "0.0"}, {"cmd Eve /eco set Bob 50", "50.0"}, {"quit Bob", "50.0"},
                    {"cmd Eve /eco reset Bob", "100.0"}, {"join Bob", "100.0"}, {"wait", "100.0"},
                    {"console eco give Bob 10", "110.0"}, {"console eco take Bob 4", "106.0"}, {"console eco remove Bob 500", "0.0"},
                    {"console eco reset Bob", "100.0"}, {"console eco set Bob 42", "42.0"}};
            // Each row is a command and Bob's expected balance after it: 105 + 10 = 115, minus 3 =
            // 112, and a remove of 500 is expected to give 0.0 rather than a negative balance. A
            // set of 50 follows, then a reset while Bob is offline gives 100. The third
            // assertEquals argument names the command that failed.
            for (String[] step : steps) {
                server.run(step[0]);
                assertEquals(Double.parseDouble(step[1]), balance(server, "Bob"), step[0]);
            }
            assertTrue(server.run("console eco give Bob zz").contains("Please enter a valid number!"));
            assertTrue(server.run("console eco give Nobody 5").contains("Player not found!"));
            assertEquals(42.0, balance(server, "Bob"));
            assertTrue(server.run("vault Bob").contains("[vault Bob] 42.0"));
        }
    }
}
