package me.elveTix.Dev;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Test driver: the stand-in server from target/server.jar run as its own process, as the README
 * starts it, in a fresh folder with the built plugin jars, against an emptied MariaDB database.
 */
final class StandInServer implements AutoCloseable {
    /**
     * The time limit for each await call; every call measures it from its own start.
     */
    private static final long TIMEOUT_MS = 20000;
    /** The database, "rms" unless RMS_TEST_DB names another that user rms may use. */
    private static final String DATABASE = System.getenv().getOrDefault("RMS_TEST_DB", "rms");
    private final Process process;
    private final PrintWriter in;
    /**
     * Holds every output line in order and is only ever appended to, so indices from mark stay
     * valid; it is guarded by its own monitor, which the reader thread notifies on each new line.
     */
    private final List<String> out = new ArrayList<>();
    final Path dir;

    /**
     * Starts RMS (and RankPlugin) with config.yml changed by "dotted.key=value" settings; a
     * setting "+Essentials" also installs the Essentials stand-in, and "FILE.yml=YAML" writes
     * plugins/RMS/FILE.yml (e.g. prisonranks.yml) before the start.
     */
    static StandInServer start(String... settings) throws Exception {
        // Reverse order puts each file ahead of its folder, because a folder can be deleted only
        // once it is empty.
        Path dir = Paths.get("target", "it", "server");
        if (Files.exists(dir)) {
            try (Stream<Path> walk = Files.walk(dir)) {
                walk.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
        Files.createDirectories(dir.resolve("plugins/RMS"));
        // Files.copy without REPLACE_EXISTING throws if the jar is still there, so these copies
        // need the folder to have been emptied above.
        Files.copy(Paths.get("target/RMS.jar"), dir.resolve("plugins/RMS.jar"));
        Files.copy(Paths.get("target/RankPlugin.jar"), dir.resolve("plugins/RankPlugin.jar"));
        Yaml yaml = new Yaml();
        Map<String, Object> config;
        try (var reader = Files.newBufferedReader(Paths.get("target/classes/config.yml"))) {
            config = yaml.load(reader);
        }
        ((Map<String, Object>) config.get("MySQL")).put("Database", DATABASE);
        for (String setting : settings) {
            if (setting.startsWith("+")) {
                Files.copy(Paths.get("target", setting.substring(1) + ".jar"),
                        dir.resolve("plugins").resolve(setting.substring(1) + ".jar"), StandardCopyOption.REPLACE_EXISTING);
                continue;
            }
            // A limit of 2 keeps any further '=' in the value, so "a.b=x=y" gives the key "a.b"
            // and the value "x=y"; a setting without '=' fails at kv[1].
            String[] kv = setting.split("=", 2);
            if (kv[0].endsWith(".yml")) {
                Files.writeString(dir.resolve("plugins/RMS").resolve(kv[0]), kv[1]);
                continue;
            }
            // For "MySQL.Port=3307" the keys are [MySQL, Port]: the loop steps into the MySQL
            // section, and Port is set to 3307 as YAML parses it, an Integer. Every section before
            // the last key must already exist.
            String[] keys = kv[0].split("\\.");
            Map<String, Object> section = config;
            for (int i = 0; i < keys.length - 1; i++) {
                section = (Map<String, Object>) section.get(keys[i]);
            }
            section.put(keys[keys.length - 1], yaml.load(kv[1]));
        }
        DumperOptions options = new DumperOptions();
        // Block style writes nested sections as indented YAML rather than inline maps.
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        Files.writeString(dir.resolve("plugins/RMS/config.yml"), new Yaml(options).dump(config));
        // Every table in the database is dropped, so each start begins from an empty schema apart
        // from AllowedIPs.
        try (Connection c = db(); Statement s = c.createStatement()) {
            List<String> tables = new ArrayList<>();
            try (ResultSet rs = s.executeQuery("SHOW TABLES")) {
                while (rs.next()) {
                    tables.add(rs.getString(1));
                }
            }
            for (String table : tables) {
                s.executeUpdate("DROP TABLE `" + table + "`");
            }
            // Joins are refused until the allowed IPs are loaded, and loopback is the players' IP.
            s.executeUpdate("CREATE TABLE AllowedIPs (IP VARCHAR(32) NOT NULL)");
            s.executeUpdate("INSERT INTO AllowedIPs VALUES ('127.0.0.1')");
        }
        StandInServer server = new StandInServer(dir);
        // Searched from index 0 because nothing has been read yet.
        server.await("^> ready$", 0);
        server.run("wait");
        return server;
    }

    static Connection db() throws SQLException {
        return DriverManager.getConnection("jdbc:mysql://localhost:3306/" + DATABASE, "rms", "rms");
    }

    /** The first column of the first row, or null. */
    static String query(String sql, Object... params) throws SQLException {
        try (Connection c = db(); var s = c.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                s.setObject(i + 1, params[i]);
            }
            try (ResultSet rs = s.executeQuery()) {
                return rs.next() ? rs.getString(1) : null;
            }
        }
    }

    private StandInServer(Path dir) throws IOException {
        this.dir = dir;
        // The server jar plus every jar in target/lib, taken through the classpath wildcard.
        String cp = new File("target/server.jar").getAbsolutePath() + File.pathSeparator
                + new File("target/lib").getAbsolutePath() + File.separator + "*";
        // redirectErrorStream merges stderr into the one stream, so awaits and failure messages
        // include errors as well.
        process = new ProcessBuilder("java", "-cp", cp, "org.bukkit.standin.Main")
                .directory(dir.toFile()).redirectErrorStream(true).start();
        in = new PrintWriter(process.getOutputStream(), true, StandardCharsets.UTF_8);
        // Each line is also echoed with a "  | " prefix to the test's own output.
        Thread reader = new Thread(() -> {
            try (BufferedReader r = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line; (line = r.readLine()) != null;) {
                    System.out.println("  | " + line);
                    synchronized (out) {
                        out.add(line);
                        out.notifyAll();
                    }
                }
            } catch (IOException ignored) {
            }
        });
        // A daemon thread, so it cannot keep the test JVM running after the tests finish.
        reader.setDaemon(true);
        reader.start();
    }

    /** Sends one console line and returns what the server printed until it had handled it. */
    String run(String line) throws InterruptedException {
        // The mark is taken before the line is sent, so output the command triggers cannot fall
        // before it.
        int from = mark();
        in.println(line);
        // Pattern.quote makes the command literal, so characters such as '.' or '*' in it match
        // only themselves.
        int end = await("> done " + Pattern.quote(line) + "$", from);
        synchronized (out) {
            // The result covers lines from the mark up to the done line, which itself is left out.
            return String.join("\n", out.subList(from, end));
        }
    }

    int mark() {
        synchronized (out) {
            return out.size();
        }
    }

    /** Waits for a line matching the pattern at or after the mark; returns its index. */
    int await(String regex, int from) throws InterruptedException {
        Pattern pattern = Pattern.compile(regex);
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        synchronized (out) {
            for (int i = from;; i++) {
                while (i >= out.size()) {
                    long left = end - System.currentTimeMillis();
                    // The search fails once the deadline passes, or once the process has exited
                    // and every line it printed has been checked; the message lists the lines
                    // printed since the mark.
                    if (left <= 0 || !process.isAlive() && i >= out.size()) {
                        throw new AssertionError("no line matching " + regex + " in:\n" + String.join("\n", out.subList(from, out.size())));
                    }
                    // Waits are capped at 200 ms so the deadline and process exit are checked
                    // again even if no new line arrives.
                    out.wait(Math.min(left, 200));
                }
                // find matches anywhere in a line, so patterns must carry ^ or $ to be anchored.
                if (pattern.matcher(out.get(i)).find()) {
                    return i;
                }
            }
        }
    }

    /** Waits for a matching line after the mark and returns it. */
    String line(String regex, int from) throws InterruptedException {
        int i = await(regex, from);
        synchronized (out) {
            return out.get(i);
        }
    }

    @Override
    public void close() throws Exception {
        // The server is asked to stop, given 20 seconds to exit, and then killed.
        if (process.isAlive()) {
            in.println("stop");
            if (!process.waitFor(20, java.util.concurrent.TimeUnit.SECONDS)) {
                process.destroyForcibly();
            }
        }
    }
}
