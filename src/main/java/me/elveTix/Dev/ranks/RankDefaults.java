/*
 * Creates default rank entries in three YAML files when their Ranks section is empty, and hands
 * out the loaded configs. Field initializers build one YamlConfig each for prisonranks.yml,
 * factionranks.yml and prestiges.yml under plugins/RMS. The constructor then checks each file's
 * Ranks section, fills an empty one with hard-coded ranks and saves it. Every default rank has the
 * same two children: Ranks.<name>.prefix holds a display string, and Ranks.<name>.permissions
 * holds a one-item list. The private init methods repeat the same per-file seeding, together or
 * one file at a time. Getters return the prison and prestige configs publicly and the faction
 * config only within the class.
 */
package me.elveTix.Dev.ranks;

import app.data.YamlConfig;
import java.io.File;
import java.util.Arrays;

/**
 * Holds one YamlConfig per rank file. By the time the constructor returns, each file whose Ranks
 * section was empty has had its defaults set and save() called, so a caller reaching a getter sees
 * the seeded data.
 */
public final class RankDefaults {
    /**
     * Field initializers run before the constructor body, so all three configs exist when its
     * emptiness checks run. The path string starts with File.separator; with '/' as the separator
     * it reads "/plugins/RMS/prisonranks.yml". How YamlConfig turns that string into a file on
     * disk is decided inside YamlConfig.
     */
    private YamlConfig prisonRanks = new YamlConfig(File.separator + "plugins" + File.separator + "RMS" + File.separator + "prisonranks.yml");
    /**
     * Uses the same folder layout as the prison file and backs the faction ranks. It is the only
     * config with no public getter, so outside code cannot reach it through this class.
     */
    private YamlConfig factionRanks = new YamlConfig(File.separator + "plugins" + File.separator + "RMS" + File.separator + "factionranks.yml");
    /**
     * Backs the prestige ranks. The file name is prestiges.yml rather than following the
     * "...ranks.yml" pattern of the other two, so anything that opens it by name must use that
     * spelling.
     */
    private YamlConfig prestigeRanks = new YamlConfig(File.separator + "plugins" + File.separator + "RMS" + File.separator + "prestiges.yml");

    /**
     * Handles the three files in a fixed order: prison, prestige, faction. Each block checks and
     * saves only its own file, so the files are seeded independently. For example, with an empty
     * prison file and a filled faction file, only the prison file is written. If a save throws,
     * the blocks after it do not run for this instance.
     */
    public RankDefaults() {
        //Checks if there is anything in the Ranks section, if there isn't, it writes the default ranks and saves them
        // Only an empty Ranks section triggers the defaults. If the file already has even one
        // rank, nothing below runs, so a hand-edited file with a single rank keeps just that rank.
        // Missing defaults are never merged in.
        if(this.prisonRanks.getSectionKeys("Ranks").isEmpty()) {
            // Each rank is a node under Ranks, keyed by its name. Dotted paths build the nesting,
            // so "Ranks.A.prefix" creates Ranks -> A -> prefix. Prefix strings are stored exactly
            // as written, & sequences included; this class does not translate them.
            this.prisonRanks.setString("Ranks.A.prefix", "&8[&aA&8]");
            // Arrays.asList gives a fixed-size, one-element list. Every default rank in all three
            // files gets this same single permission entry.
            this.prisonRanks.setList("Ranks.A.permissions", Arrays.asList("random.test.xD"));
            this.prisonRanks.setString("Ranks.B.prefix", "&8[&aB&8]");
            this.prisonRanks.setList("Ranks.B.permissions", Arrays.asList("random.test.xD"));
            this.prisonRanks.setString("Ranks.C.prefix", "&8[&aC&8]");
            this.prisonRanks.setList("Ranks.C.permissions", Arrays.asList("random.test.xD"));
            this.prisonRanks.setString("Ranks.D.prefix", "&8[&aD&8]");
            this.prisonRanks.setList("Ranks.D.permissions", Arrays.asList("random.test.xD"));
            this.prisonRanks.setString("Ranks.E.prefix", "&8[&aE&8]");
            this.prisonRanks.setList("Ranks.E.permissions", Arrays.asList("random.test.xD"));
            this.prisonRanks.setString("Ranks.F.prefix", "&8[&aF&8]");
            this.prisonRanks.setList("Ranks.F.permissions", Arrays.asList("random.test.xD"));
            this.prisonRanks.setString("Ranks.G.prefix", "&8[&aG&8]");
            this.prisonRanks.setList("Ranks.G.permissions", Arrays.asList("random.test.xD"));
            this.prisonRanks.setString("Ranks.H.prefix", "&8[&aH&8]");
            this.prisonRanks.setList("Ranks.H.permissions", Arrays.asList("random.test.xD"));
            this.prisonRanks.setString("Ranks.I.prefix", "&8[&aI&8]");
            this.prisonRanks.setList("Ranks.I.permissions", Arrays.asList("random.test.xD"));
            this.prisonRanks.setString("Ranks.J.prefix", "&8[&aJ&8]");
            this.prisonRanks.setList("Ranks.J.permissions", Arrays.asList("random.test.xD"));
            this.prisonRanks.setString("Ranks.K.prefix", "&8[&aK&8]");
            this.prisonRanks.setList("Ranks.K.permissions", Arrays.asList("random.test.xD"));
            this.prisonRanks.setString("Ranks.L.prefix", "&8[&aL&8]");
            this.prisonRanks.setList("Ranks.L.permissions", Arrays.asList("random.test.xD"));
            this.prisonRanks.setString("Ranks.M.prefix", "&8[&aM&8]");
            this.prisonRanks.setList("Ranks.M.permissions", Arrays.asList("random.test.xD"));
            this.prisonRanks.setString("Ranks.N.prefix", "&8[&aN&8]");
            this.prisonRanks.setList("Ranks.N.permissions", Arrays.asList("random.test.xD"));
            this.prisonRanks.setString("Ranks.O.prefix", "&8[&aO&8]");
            this.prisonRanks.setList("Ranks.O.permissions", Arrays.asList("random.test.xD"));
            this.prisonRanks.setString("Ranks.P.prefix", "&8[&aP&8]");
            this.prisonRanks.setList("Ranks.P.permissions", Arrays.asList("random.test.xD"));
            this.prisonRanks.setString("Ranks.Q.prefix", "&8[&aQ&8]");
            this.prisonRanks.setList("Ranks.Q.permissions", Arrays.asList("random.test.xD"));
            this.prisonRanks.setString("Ranks.R.prefix", "&8[&aR&8]");
            this.prisonRanks.setList("Ranks.R.permissions", Arrays.asList("random.test.xD"));
            this.prisonRanks.setString("Ranks.S.prefix", "&8[&aS&8]");
            this.prisonRanks.setList("Ranks.S.permissions", Arrays.asList("random.test.xD"));
            this.prisonRanks.setString("Ranks.T.prefix", "&8[&aT&8]");
            this.prisonRanks.setList("Ranks.T.permissions", Arrays.asList("random.test.xD"));
            this.prisonRanks.setString("Ranks.U.prefix", "&8[&aU&8]");
            this.prisonRanks.setList("Ranks.U.permissions", Arrays.asList("random.test.xD"));
            this.prisonRanks.setString("Ranks.V.prefix", "&8[&aV&8]");
            this.prisonRanks.setList("Ranks.V.permissions", Arrays.asList("random.test.xD"));
            this.prisonRanks.setString("Ranks.W.prefix", "&8[&aW&8]");
            this.prisonRanks.setList("Ranks.W.permissions", Arrays.asList("random.test.xD"));
            this.prisonRanks.setString("Ranks.X.prefix", "&8[&aX&8]");
            this.prisonRanks.setList("Ranks.X.permissions", Arrays.asList("random.test.xD"));
            this.prisonRanks.setString("Ranks.Y.prefix", "&8[&aY&8]");
            this.prisonRanks.setList("Ranks.Y.permissions", Arrays.asList("random.test.xD"));
            this.prisonRanks.setString("Ranks.Z.prefix", "&8[&aZ&8]");
            this.prisonRanks.setList("Ranks.Z.permissions", Arrays.asList("random.test.xD"));
            // Nothing reaches disk until this call; the 26 ranks A to Z are set in memory first.
            // The save sits inside the if, so a file that already had ranks is never rewritten
            // here and its content stays as it is.
            this.prisonRanks.save();
        }
        // Sets ten prestige defaults, One to Nine and then Master. The keys are spelled-out words
        // while the prefix shows the digit: key Three has prefix "&8[&e3&8]". Code that looks up a
        // prestige must therefore use the word key, not the number.
        if(this.prestigeRanks.getSectionKeys("Ranks").isEmpty()) {
            // Prestige prefixes use &e between the brackets, where the prison and faction prefixes
            // use &a. Either way the & codes are stored untouched.
            this.prestigeRanks.setString("Ranks.One.prefix", "&8[&e1&8]");
            this.prestigeRanks.setList("Ranks.One.permissions", Arrays.asList("random.test.xD"));
            this.prestigeRanks.setString("Ranks.Two.prefix", "&8[&e2&8]");
            this.prestigeRanks.setList("Ranks.Two.permissions", Arrays.asList("random.test.xD"));
            this.prestigeRanks.setString("Ranks.Three.prefix", "&8[&e3&8]");
            this.prestigeRanks.setList("Ranks.Three.permissions", Arrays.asList("random.test.xD"));
            this.prestigeRanks.setString("Ranks.Four.prefix", "&8[&e4&8]");
            this.prestigeRanks.setList("Ranks.Four.permissions", Arrays.asList("random.test.xD"));
            this.prestigeRanks.setString("Ranks.Five.prefix", "&8[&e5&8]");
            this.prestigeRanks.setList("Ranks.Five.permissions", Arrays.asList("random.test.xD"));
            this.prestigeRanks.setString("Ranks.Six.prefix", "&8[&e6&8]");
            this.prestigeRanks.setList("Ranks.Six.permissions", Arrays.asList("random.test.xD"));
            this.prestigeRanks.setString("Ranks.Seven.prefix", "&8[&e7&8]");
            this.prestigeRanks.setList("Ranks.Seven.permissions", Arrays.asList("random.test.xD"));
            this.prestigeRanks.setString("Ranks.Eight.prefix", "&8[&e8&8]");
            this.prestigeRanks.setList("Ranks.Eight.permissions", Arrays.asList("random.test.xD"));
            this.prestigeRanks.setString("Ranks.Nine.prefix", "&8[&e9&8]");
            this.prestigeRanks.setList("Ranks.Nine.permissions", Arrays.asList("random.test.xD"));
            // Master is the tenth and last prestige entry. Its prefix text is upper-case MASTER
            // while the key stays "Master".
            this.prestigeRanks.setString("Ranks.Master.prefix", "&8[&eMASTER&8]");
            this.prestigeRanks.setList("Ranks.Master.permissions", Arrays.asList("random.test.xD"));
            // Saves the prestige file only when it was just seeded, following the same rule as the
            // prison save.
            this.prestigeRanks.save();
        }
        // Sets thirteen faction defaults, Enderlord through Guest. Like the other blocks, it is
        // skipped entirely when any faction rank already exists.
        if(this.factionRanks.getSectionKeys("Ranks").isEmpty()) {
            this.factionRanks.setString("Ranks.Enderlord.prefix", "&8[&aEnderlord&8]");
            this.factionRanks.setList("Ranks.Enderlord.permissions", Arrays.asList("random.test.xD"));
            this.factionRanks.setString("Ranks.CentrixBoss.prefix", "&8[&aCentrixBoss&8]");
            this.factionRanks.setList("Ranks.CentrixBoss.permissions", Arrays.asList("random.test.xD"));
            this.factionRanks.setString("Ranks.Zeus.prefix", "&8[&aZeus&8]");
            this.factionRanks.setList("Ranks.Zeus.permissions", Arrays.asList("random.test.xD"));
            // The key here is "OverLord" with a capital L, while the prefix text reads "Overlord".
            // A lookup of this rank must use the key's exact spelling, not the displayed text.
            this.factionRanks.setString("Ranks.OverLord.prefix", "&8[&aOverlord&8]");
            this.factionRanks.setList("Ranks.OverLord.permissions", Arrays.asList("random.test.xD"));
            this.factionRanks.setString("Ranks.Elite.prefix", "&8[&aElite&8]");
            this.factionRanks.setList("Ranks.Elite.permissions", Arrays.asList("random.test.xD"));
            this.factionRanks.setString("Ranks.Bedrock.prefix", "&8[&aBedrock&8]");
            this.factionRanks.setList("Ranks.Bedrock.permissions", Arrays.asList("random.test.xD"));
            this.factionRanks.setString("Ranks.God.prefix", "&8[&aGod&8]");
            this.factionRanks.setList("Ranks.God.permissions", Arrays.asList("random.test.xD"));
            this.factionRanks.setString("Ranks.King.prefix", "&8[&aKing&8]");
            this.factionRanks.setList("Ranks.King.permissions", Arrays.asList("random.test.xD"));
            this.factionRanks.setString("Ranks.Legend.prefix", "&8[&aLegend&8]");
            this.factionRanks.setList("Ranks.Legend.permissions", Arrays.asList("random.test.xD"));
            this.factionRanks.setString("Ranks.Premium.prefix", "&8[&aPremium&8]");
            this.factionRanks.setList("Ranks.Premium.permissions", Arrays.asList("random.test.xD"));
            this.factionRanks.setString("Ranks.MVP.prefix", "&8[&aMVP&8]");
            this.factionRanks.setList("Ranks.MVP.permissions", Arrays.asList("random.test.xD"));
            this.factionRanks.setString("Ranks.VIP.prefix", "&8[&aVIP&8]");
            this.factionRanks.setList("Ranks.VIP.permissions", Arrays.asList("random.test.xD"));
            this.factionRanks.setString("Ranks.Guest.prefix", "&8[&aGuest&8]");
            this.factionRanks.setList("Ranks.Guest.permissions", Arrays.asList("random.test.xD"));
            // Last write of the constructor; after it, the constructor returns with no further
            // file access.
            this.factionRanks.save();
        }

    }

    /**
     * Runs the same three checks in the same order as the constructor. On an instance that has
     * already been constructed, each block writes only if that file's Ranks section has become
     * empty since. Otherwise the method changes nothing.
     */
    private void initAllRanks() {
        // Writes the same keys and values as the constructor's prison block: A to Z, each prefix
        // showing its own letter, each with one permission.
        if(this.prisonRanks.getSectionKeys("Ranks").isEmpty()) {
            this.prisonRanks.setString("Ranks.A.prefix", "&8[&aA&8]");
            this.prisonRanks.setList("Ranks.A.permissions", Arrays.asList("random.test.xD"));
            this.prisonRanks.setString("Ranks.B.prefix", "&8[&aB&8]");
            this.prisonRanks.setList("Ranks.B.permissions", Arrays.asList("random.test.xD"));
            this.prisonRanks.setString("Ranks.C.prefix", "&8[&aC&8]");
            this.prisonRanks.setList("Ranks.C.permissions", Arrays.asList("random.test.xD"));
            this.prisonRanks.setString("Ranks.D.prefix", "&8[&aD&8]");
            this.prisonRanks.setList("Ranks.D.permissions", Arrays.asList("random.test.xD"));
            this.prisonRanks.setString("Ranks.E.prefix", "&8[&aE&8]");
            this.prisonRanks.setList("Ranks.E.permissions", Arrays.asList("random.test.xD"));
            this.prisonRanks.setString("Ranks.F.prefix", "&8[&aF&8]");
            this.prisonRanks.setList("Ranks.F.permissions", Arrays.asList("random.test.xD"));
            this.prisonRanks.setString("Ranks.G.prefix", "&8[&aG&8]");
            this.prisonRanks.setList("Ranks.G.permissions", Arrays.asList("random.test.xD"));
            this.prisonRanks.setString("Ranks.H.prefix", "&8[&aH&8]");
            this.prisonRanks.setList("Ranks.H.permissions", Arrays.asList("random.test.xD"));
            this.prisonRanks.setString("Ranks.I.prefix", "&8[&aI&8]");
            this.prisonRanks.setList("Ranks.I.permissions", Arrays.asList("random.test.xD"));
            this.prisonRanks.setString("Ranks.J.prefix", "&8[&aJ&8]");
            this.prisonRanks.setList("Ranks.J.permissions", Arrays.asList("random.test.xD"));
            this.prisonRanks.setString("Ranks.K.prefix", "&8[&aK&8]");
            this.prisonRanks.setList("Ranks.K.permissions", Arrays.asList("random.test.xD"));
            this.prisonRanks.setString("Ranks.L.prefix", "&8[&aL&8]");
            this.prisonRanks.setList("Ranks.L.permissions", Arrays.asList("random.test.xD"));
            this.prisonRanks.setString("Ranks.M.prefix", "&8[&aM&8]");
            this.prisonRanks.setList("Ranks.M.permissions", Arrays.asList("random.test.xD"));
            this.prisonRanks.setString("Ranks.N.prefix", "&8[&aN&8]");
            this.prisonRanks.setList("Ranks.N.permissions", Arrays.asList("random.test.xD"));
            this.prisonRanks.setString("Ranks.O.prefix", "&8[&aO&8]");
            this.prisonRanks.setList("Ranks.O.permissions", Arrays.asList("random.test.xD"));
            this.prisonRanks.setString("Ranks.P.prefix", "&8[&aP&8]");
            this.prisonRanks.setList("Ranks.P.permissions", Arrays.asList("random.test.xD"));
            this.prisonRanks.setString("Ranks.Q.prefix", "&8[&aQ&8]");
            this.prisonRanks.setList("Ranks.Q.permissions", Arrays.asList("random.test.xD"));
            this.prisonRanks.setString("Ranks.R.prefix", "&8[&aR&8]");
            this.prisonRanks.setList("Ranks.R.permissions", Arrays.asList("random.test.xD"));
            this.prisonRanks.setString("Ranks.S.prefix", "&8[&aS&8]");
            this.prisonRanks.setList("Ranks.S.permissions", Arrays.asList("random.test.xD"));
            this.prisonRanks.setString("Ranks.T.prefix", "&8[&aT&8]");
            this.prisonRanks.setList("Ranks.T.permissions", Arrays.asList("random.test.xD"));
            this.prisonRanks.setString("Ranks.U.prefix", "&8[&aU&8]");
            this.prisonRanks.setList("Ranks.U.permissions", Arrays.asList("random.test.xD"));
            this.prisonRanks.setString("Ranks.V.prefix", "&8[&aV&8]");
            this.prisonRanks.setList("Ranks.V.permissions", Arrays.asList("random.test.xD"));
            this.prisonRanks.setString("Ranks.W.prefix", "&8[&aW&8]");
            this.prisonRanks.setList("Ranks.W.permissions", Arrays.asList("random.test.xD"));
            this.prisonRanks.setString("Ranks.X.prefix", "&8[&aX&8]");
            this.prisonRanks.setList("Ranks.X.permissions", Arrays.asList("random.test.xD"));
            this.prisonRanks.setString("Ranks.Y.prefix", "&8[&aY&8]");
            this.prisonRanks.setList("Ranks.Y.permissions", Arrays.asList("random.test.xD"));
            this.prisonRanks.setString("Ranks.Z.prefix", "&8[&aZ&8]");
            this.prisonRanks.setList("Ranks.Z.permissions", Arrays.asList("random.test.xD"));
            this.prisonRanks.save();
        }
        // Writes the same ten prestige ranks and prefixes as the constructor, saving only when
        // this block runs.
        if(this.prestigeRanks.getSectionKeys("Ranks").isEmpty()) {
            this.prestigeRanks.setString("Ranks.One.prefix", "&8[&e1&8]");
            this.prestigeRanks.setList("Ranks.One.permissions", Arrays.asList("random.test.xD"));
            this.prestigeRanks.setString("Ranks.Two.prefix", "&8[&e2&8]");
            this.prestigeRanks.setList("Ranks.Two.permissions", Arrays.asList("random.test.xD"));
            this.prestigeRanks.setString("Ranks.Three.prefix", "&8[&e3&8]");
            this.prestigeRanks.setList("Ranks.Three.permissions", Arrays.asList("random.test.xD"));
            this.prestigeRanks.setString("Ranks.Four.prefix", "&8[&e4&8]");
            this.prestigeRanks.setList("Ranks.Four.permissions", Arrays.asList("random.test.xD"));
            this.prestigeRanks.setString("Ranks.Five.prefix", "&8[&e5&8]");
            this.prestigeRanks.setList("Ranks.Five.permissions", Arrays.asList("random.test.xD"));
            this.prestigeRanks.setString("Ranks.Six.prefix", "&8[&e6&8]");
            this.prestigeRanks.setList("Ranks.Six.permissions", Arrays.asList("random.test.xD"));
            this.prestigeRanks.setString("Ranks.Seven.prefix", "&8[&e7&8]");
            this.prestigeRanks.setList("Ranks.Seven.permissions", Arrays.asList("random.test.xD"));
            this.prestigeRanks.setString("Ranks.Eight.prefix", "&8[&e8&8]");
            this.prestigeRanks.setList("Ranks.Eight.permissions", Arrays.asList("random.test.xD"));
            this.prestigeRanks.setString("Ranks.Nine.prefix", "&8[&e9&8]");
            this.prestigeRanks.setList("Ranks.Nine.permissions", Arrays.asList("random.test.xD"));
            this.prestigeRanks.setString("Ranks.Master.prefix", "&8[&eMASTER&8]");
            this.prestigeRanks.setList("Ranks.Master.permissions", Arrays.asList("random.test.xD"));
            this.prestigeRanks.save();
        }
        // Writes the same thirteen faction ranks as the constructor, including the "OverLord" key,
        // then saves.
        if(this.factionRanks.getSectionKeys("Ranks").isEmpty()) {
            this.factionRanks.setString("Ranks.Enderlord.prefix", "&8[&aEnderlord&8]");
            this.factionRanks.setList("Ranks.Enderlord.permissions", Arrays.asList("random.test.xD"));
            this.factionRanks.setString("Ranks.CentrixBoss.prefix", "&8[&aCentrixBoss&8]");
            this.factionRanks.setList("Ranks.CentrixBoss.permissions", Arrays.asList("random.test.xD"));
            this.factionRanks.setString("Ranks.Zeus.prefix", "&8[&aZeus&8]");
            this.factionRanks.setList("Ranks.Zeus.permissions", Arrays.asList("random.test.xD"));
            this.factionRanks.setString("Ranks.OverLord.prefix", "&8[&aOverlord&8]");
            this.factionRanks.setList("Ranks.OverLord.permissions", Arrays.asList("random.test.xD"));
            this.factionRanks.setString("Ranks.Elite.prefix", "&8[&aElite&8]");
            this.factionRanks.setList("Ranks.Elite.permissions", Arrays.asList("random.test.xD"));
            this.factionRanks.setString("Ranks.Bedrock.prefix", "&8[&aBedrock&8]");
            this.factionRanks.setList("Ranks.Bedrock.permissions", Arrays.asList("random.test.xD"));
            this.factionRanks.setString("Ranks.God.prefix", "&8[&aGod&8]");
            this.factionRanks.setList("Ranks.God.permissions", Arrays.asList("random.test.xD"));
            this.factionRanks.setString("Ranks.King.prefix", "&8[&aKing&8]");
            this.factionRanks.setList("Ranks.King.permissions", Arrays.asList("random.test.xD"));
            this.factionRanks.setString("Ranks.Legend.prefix", "&8[&aLegend&8]");
            this.factionRanks.setList("Ranks.Legend.permissions", Arrays.asList("random.test.xD"));
            this.factionRanks.setString("Ranks.Premium.prefix", "&8[&aPremium&8]");
            this.factionRanks.setList("Ranks.Premium.permissions", Arrays.asList("random.test.xD"));
            this.factionRanks.setString("Ranks.MVP.prefix", "&8[&aMVP&8]");
            this.factionRanks.setList("Ranks.MVP.permissions", Arrays.asList("random.test.xD"));
            this.factionRanks.setString("Ranks.VIP.prefix", "&8[&aVIP&8]");
            this.factionRanks.setList("Ranks.VIP.permissions", Arrays.asList("random.test.xD"));
            this.factionRanks.setString("Ranks.Guest.prefix", "&8[&aGuest&8]");
            this.factionRanks.setList("Ranks.Guest.permissions", Arrays.asList("random.test.xD"));
            this.factionRanks.save();
        }

    }

    /**
     * Seeds only the faction file, using the same check, the same thirteen ranks and a single save
     * as the constructor's faction block. It does not touch the other two configs, so calling it
     * leaves the prison and prestige files as they are.
     */
    private void initFactionRanks() {
        if(this.factionRanks.getSectionKeys("Ranks").isEmpty()) {
            this.factionRanks.setString("Ranks.Enderlord.prefix", "&8[&aEnderlord&8]");
            this.factionRanks.setList("Ranks.Enderlord.permissions", Arrays.asList("random.test.xD"));
            this.factionRanks.setString("Ranks.CentrixBoss.prefix", "&8[&aCentrixBoss&8]");
            this.factionRanks.setList("Ranks.CentrixBoss.permissions", Arrays.asList("random.test.xD"));
            this.factionRanks.setString("Ranks.Zeus.prefix", "&8[&aZeus&8]");
            this.factionRanks.setList("Ranks.Zeus.permissions", Arrays.asList("random.test.xD"));
            this.factionRanks.setString("Ranks.OverLord.prefix", "&8[&aOverlord&8]");
            this.factionRanks.setList("Ranks.OverLord.permissions", Arrays.asList("random.test.xD"));
            this.factionRanks.setString("Ranks.Elite.prefix", "&8[&aElite&8]");
            this.factionRanks.setList("Ranks.Elite.permissions", Arrays.asList("random.test.xD"));
            this.factionRanks.setString("Ranks.Bedrock.prefix", "&8[&aBedrock&8]");
            this.factionRanks.setList("Ranks.Bedrock.permissions", Arrays.asList("random.test.xD"));
            this.factionRanks.setString("Ranks.God.prefix", "&8[&aGod&8]");
            this.factionRanks.setList("Ranks.God.permissions", Arrays.asList("random.test.xD"));
            this.factionRanks.setString("Ranks.King.prefix", "&8[&aKing&8]");
            this.factionRanks.setList("Ranks.King.permissions", Arrays.asList("random.test.xD"));
            this.factionRanks.setString("Ranks.Legend.prefix", "&8[&aLegend&8]");
            this.factionRanks.setList("Ranks.Legend.permissions", Arrays.asList("random.test.xD"));
            this.factionRanks.setString("Ranks.Premium.prefix", "&8[&aPremium&8]");
            this.factionRanks.setList("Ranks.Premium.permissions", Arrays.asList("random.test.xD"));
            this.factionRanks.setString("Ranks.MVP.prefix", "&8[&aMVP&8]");
            this.factionRanks.setList("Ranks.MVP.permissions", Arrays.asList("random.test.xD"));
            this.factionRanks.setString("Ranks.VIP.prefix", "&8[&aVIP&8]");
            this.factionRanks.setList("Ranks.VIP.permissions", Arrays.asList("random.test.xD"));
            this.factionRanks.setString("Ranks.Guest.prefix", "&8[&aGuest&8]");
            this.factionRanks.setList("Ranks.Guest.permissions", Arrays.asList("random.test.xD"));
            // This save is reached only when the section was empty. A repeated call on an already
            // filled file therefore neither writes nor saves.
            this.factionRanks.save();
        }

    }

    /**
     * Seeds only prestiges.yml: ten ranks, One to Nine and Master, then one save. It applies the
     * same emptiness rule as every other block in the class.
     */
    private void initPrestigeRanks() {
        if(this.prestigeRanks.getSectionKeys("Ranks").isEmpty()) {
            this.prestigeRanks.setString("Ranks.One.prefix", "&8[&e1&8]");
            this.prestigeRanks.setList("Ranks.One.permissions", Arrays.asList("random.test.xD"));
            this.prestigeRanks.setString("Ranks.Two.prefix", "&8[&e2&8]");
            this.prestigeRanks.setList("Ranks.Two.permissions", Arrays.asList("random.test.xD"));
            this.prestigeRanks.setString("Ranks.Three.prefix", "&8[&e3&8]");
            this.prestigeRanks.setList("Ranks.Three.permissions", Arrays.asList("random.test.xD"));
            this.prestigeRanks.setString("Ranks.Four.prefix", "&8[&e4&8]");
            this.prestigeRanks.setList("Ranks.Four.permissions", Arrays.asList("random.test.xD"));
            this.prestigeRanks.setString("Ranks.Five.prefix", "&8[&e5&8]");
            this.prestigeRanks.setList("Ranks.Five.permissions", Arrays.asList("random.test.xD"));
            this.prestigeRanks.setString("Ranks.Six.prefix", "&8[&e6&8]");
            this.prestigeRanks.setList("Ranks.Six.permissions", Arrays.asList("random.test.xD"));
            this.prestigeRanks.setString("Ranks.Seven.prefix", "&8[&e7&8]");
            this.prestigeRanks.setList("Ranks.Seven.permissions", Arrays.asList("random.test.xD"));
            this.prestigeRanks.setString("Ranks.Eight.prefix", "&8[&e8&8]");
            this.prestigeRanks.setList("Ranks.Eight.permissions", Arrays.asList("random.test.xD"));
            this.prestigeRanks.setString("Ranks.Nine.prefix", "&8[&e9&8]");
            this.prestigeRanks.setList("Ranks.Nine.permissions", Arrays.asList("random.test.xD"));
            this.prestigeRanks.setString("Ranks.Master.prefix", "&8[&eMASTER&8]");
            this.prestigeRanks.setList("Ranks.Master.permissions", Arrays.asList("random.test.xD"));
            this.prestigeRanks.save();
        }

    }

    /**
     * Seeds only the prison file: twenty-six ranks, one per letter A to Z, each prefix showing its
     * letter, then one save.
     */
    private void initPrisonRanks() {
        // As in every block, a single existing rank is enough to skip all twenty-six writes.
        // Partly filled files are never topped up.
        if(this.prisonRanks.getSectionKeys("Ranks").isEmpty()) {
            this.prisonRanks.setString("Ranks.A.prefix", "&8[&aA&8]");
            this.prisonRanks.setList("Ranks.A.permissions", Arrays.asList("random.test.xD"));
            this.prisonRanks.setString("Ranks.B.prefix", "&8[&aB&8]");
            this.prisonRanks.setList("Ranks.B.permissions", Arrays.asList("random.test.xD"));
            this.prisonRanks.setString("Ranks.C.prefix", "&8[&aC&8]");
            this.prisonRanks.setList("Ranks.C.permissions", Arrays.asList("random.test.xD"));
            this.prisonRanks.setString("Ranks.D.prefix", "&8[&aD&8]");
            this.prisonRanks.setList("Ranks.D.permissions", Arrays.asList("random.test.xD"));
            this.prisonRanks.setString("Ranks.E.prefix", "&8[&aE&8]");
            this.prisonRanks.setList("Ranks.E.permissions", Arrays.asList("random.test.xD"));
            this.prisonRanks.setString("Ranks.F.prefix", "&8[&aF&8]");
            this.prisonRanks.setList("Ranks.F.permissions", Arrays.asList("random.test.xD"));
            this.prisonRanks.setString("Ranks.G.prefix", "&8[&aG&8]");
            this.prisonRanks.setList("Ranks.G.permissions", Arrays.asList("random.test.xD"));
            this.prisonRanks.setString("Ranks.H.prefix", "&8[&aH&8]");
            this.prisonRanks.setList("Ranks.H.permissions", Arrays.asList("random.test.xD"));
            this.prisonRanks.setString("Ranks.I.prefix", "&8[&aI&8]");
            this.prisonRanks.setList("Ranks.I.permissions", Arrays.asList("random.test.xD"));
            this.prisonRanks.setString("Ranks.J.prefix", "&8[&aJ&8]");
            this.prisonRanks.setList("Ranks.J.permissions", Arrays.asList("random.test.xD"));
            this.prisonRanks.setString("Ranks.K.prefix", "&8[&aK&8]");
            this.prisonRanks.setList("Ranks.K.permissions", Arrays.asList("random.test.xD"));
            this.prisonRanks.setString("Ranks.L.prefix", "&8[&aL&8]");
            this.prisonRanks.setList("Ranks.L.permissions", Arrays.asList("random.test.xD"));
            this.prisonRanks.setString("Ranks.M.prefix", "&8[&aM&8]");
            this.prisonRanks.setList("Ranks.M.permissions", Arrays.asList("random.test.xD"));
            this.prisonRanks.setString("Ranks.N.prefix", "&8[&aN&8]");
            this.prisonRanks.setList("Ranks.N.permissions", Arrays.asList("random.test.xD"));
            this.prisonRanks.setString("Ranks.O.prefix", "&8[&aO&8]");
            this.prisonRanks.setList("Ranks.O.permissions", Arrays.asList("random.test.xD"));
            this.prisonRanks.setString("Ranks.P.prefix", "&8[&aP&8]");
            this.prisonRanks.setList("Ranks.P.permissions", Arrays.asList("random.test.xD"));
            this.prisonRanks.setString("Ranks.Q.prefix", "&8[&aQ&8]");
            this.prisonRanks.setList("Ranks.Q.permissions", Arrays.asList("random.test.xD"));
            this.prisonRanks.setString("Ranks.R.prefix", "&8[&aR&8]");
            this.prisonRanks.setList("Ranks.R.permissions", Arrays.asList("random.test.xD"));
            this.prisonRanks.setString("Ranks.S.prefix", "&8[&aS&8]");
            this.prisonRanks.setList("Ranks.S.permissions", Arrays.asList("random.test.xD"));
            this.prisonRanks.setString("Ranks.T.prefix", "&8[&aT&8]");
            this.prisonRanks.setList("Ranks.T.permissions", Arrays.asList("random.test.xD"));
            this.prisonRanks.setString("Ranks.U.prefix", "&8[&aU&8]");
            this.prisonRanks.setList("Ranks.U.permissions", Arrays.asList("random.test.xD"));
            this.prisonRanks.setString("Ranks.V.prefix", "&8[&aV&8]");
            this.prisonRanks.setList("Ranks.V.permissions", Arrays.asList("random.test.xD"));
            this.prisonRanks.setString("Ranks.W.prefix", "&8[&aW&8]");
            this.prisonRanks.setList("Ranks.W.permissions", Arrays.asList("random.test.xD"));
            this.prisonRanks.setString("Ranks.X.prefix", "&8[&aX&8]");
            this.prisonRanks.setList("Ranks.X.permissions", Arrays.asList("random.test.xD"));
            this.prisonRanks.setString("Ranks.Y.prefix", "&8[&aY&8]");
            this.prisonRanks.setList("Ranks.Y.permissions", Arrays.asList("random.test.xD"));
            this.prisonRanks.setString("Ranks.Z.prefix", "&8[&aZ&8]");
            this.prisonRanks.setList("Ranks.Z.permissions", Arrays.asList("random.test.xD"));
            this.prisonRanks.save();
        }

    }

    /**
     * Returns the reference held in the field, so changes made through it affect the same
     * in-memory object this class seeded. Whether those changes reach disk depends on a later
     * save() on that object.
     */
    public final YamlConfig getPrisonRanks() {
        return this.prisonRanks;
    }

    /**
     * Unlike the other two getters, this one is private, so callers outside the class get no
     * access to the faction config through this class.
     */
    private YamlConfig getFactionRanks() {
        return this.factionRanks;
    }

    /**
     * Hands out the same prestige config instance the constructor seeded. Every caller shares that
     * one object, so one caller's edits are visible to all.
     */
    public final YamlConfig getPrestigeRanks() {
        return this.prestigeRanks;
    }

}
