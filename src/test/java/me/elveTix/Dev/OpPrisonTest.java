/*
 * Checks that on a server started with Server.isOPPrison the prison commands write the
 * OPPrisonRank and OPPrestige columns and leave PrisonRank at A and Prestige at ONE. It uses
 * PrisonTest's static helpers for columns, placeholders, balances and prices. Both tests share one
 * server but each uses its own player, so neither depends on the other's state.
 */
package me.elveTix.Dev;

import static me.elveTix.Dev.PrisonTest.account;
import static me.elveTix.Dev.PrisonTest.async;
import static me.elveTix.Dev.PrisonTest.balance;
import static me.elveTix.Dev.PrisonTest.placeholder;
import static me.elveTix.Dev.PrisonTest.price;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 12-15 on an OP prison server, which keeps its own prison rank and prestige columns. */
class OpPrisonTest {
    private static StandInServer server;

    @BeforeAll
    static void start() throws Exception {
        server = StandInServer.start("Server.isOPPrison=true");
    }

    @AfterAll
    static void stop() throws Exception {
        server.close();
    }

    @Test
    void setOpPrisonRankAndPrestige() throws Exception {
        server.run("join Otto");
        server.run("wait");
        // The console sets the values while Otto is online, so both the stored columns and the
        // live placeholders must show them.
        server.run("console prisonrank Otto F");
        server.run("console setprestige Otto THREE");
        assertEquals("F", account("OPPrisonRank", "Otto"));
        assertEquals("THREE", account("OPPrestige", "Otto"));
        assertEquals("A", account("PrisonRank", "Otto"));
        assertEquals("ONE", account("Prestige", "Otto"));
        assertEquals("F", placeholder(server, "Otto", "cms-opprisonrank"));
        assertEquals("THREE", placeholder(server, "Otto", "cms-opprestige"));
        // changed while offline: the rejoin reads the new values
        server.run("quit Otto");
        server.run("console prisonrank Otto C");
        server.run("console setprestige Otto TWO");
        server.run("join Otto");
        server.run("wait");
        assertEquals("C", placeholder(server, "Otto", "cms-opprisonrank"));
        assertEquals("TWO", placeholder(server, "Otto", "cms-opprestige"));
    }

    /** OP /rankup and /prestige go by the OP columns only; the normal prison rank stays A. */
    @Test
    void opRankUpAndPrestige() throws Exception {
        server.run("join Olga");
        server.run("wait");
        server.run("console eco set Olga 1000000");
        // Prestige needs OP prison rank Z, so it is refused while Olga is still at A. Each dot in
        // these patterns is a regex wildcard that stands in for the section sign before the colour
        // letter.
        async(server, "cmd Olga /prestige", "You need to be rank .bZ .6to be able to prestige!");
        async(server, "cmd Olga /rankup", "You ranked up from .bA .6to .bB");
        assertEquals("B", account("OPPrisonRank", "Olga"));
        server.run("console prisonrank Olga Z");
        async(server, "cmd Olga /prestige", "You prestiged from .bONE .6to .bTWO");
        assertEquals("A", account("OPPrisonRank", "Olga"));
        assertEquals("TWO", account("OPPrestige", "Olga"));
        assertEquals("A", account("PrisonRank", "Olga"));
        // The expected balance is 1000000 minus the ONE-to-B rankup price and the TWO prestige
        // price, both read from rankups.yml, so the check holds for whatever prices the file
        // carries.
        assertEquals(1000000 - price(server, "Rankup", "ONE", "B") - price(server, "Prestigeup", "TWO"), balance(server, "Olga"));
    }
}
