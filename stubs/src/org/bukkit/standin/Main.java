// Stand-in server's entry point, written for this project's stand-in Bukkit server; not the real API.
package org.bukkit.standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import org.bukkit.Bukkit;

/**
 * Runs the stand-in server in the working directory: loads and enables plugins/*.jar, prints
 * {@code > ready}, then handles standard input one line at a time (printing
 * {@code > done LINE} after each) between ticks, 20 a second, all on the main thread. Stops on
 * {@code stop} or at the end of input. Standard output and error are one UTF-8 stream, flushed at
 * each line.
 */
public final class Main {
    private static final long TICK_NANOS = TimeUnit.MILLISECONDS.toNanos(50);
    private static final String END_OF_INPUT = new String("end of input");

    private Main() {
    }

    public static void main(String[] args) throws InterruptedException {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        System.setOut(out);
        System.setErr(out);
        StandInServer server = new StandInServer();
        Bukkit.setServer(server);
        // The other plugins' stand-ins add their console words when their classes load.
        for (String name : new String[] {"com.massivecraft.factions.FPlayers", "com.earth2me.essentials.Essentials",
                "be.maximvdw.featherboard.api.PlaceholderAPI"}) {
            try {
                Class.forName(name);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        server.getPluginManager().loadPlugins(new File("plugins"));
        server.getPluginManager().enablePlugins();
        System.out.println("> ready");

        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    lines.add(line);
                }
            } catch (IOException e) {
                server.getLogger().log(Level.SEVERE, "Cannot read the console", e);
            }
            lines.add(END_OF_INPUT);
        }, "Console reader");
        reader.setDaemon(true);
        reader.start();

        long nextTick = System.nanoTime() + TICK_NANOS;
        while (true) {
            long wait = nextTick - System.nanoTime();
            String line = wait > 0 ? lines.poll(wait, TimeUnit.NANOSECONDS) : lines.poll();
            if (line == END_OF_INPUT) {
                server.stop();
                break;
            }
            if (line != null) {
                boolean goOn = true;
                try {
                    goOn = Console.handle(server, line);
                } catch (Throwable t) {
                    server.getLogger().log(Level.SEVERE, "Error handling console line '" + line + "'", t);
                }
                if (!goOn) {
                    server.stop();
                    System.out.println("> done " + line);
                    break;
                }
                System.out.println("> done " + line);
            }
            long now = System.nanoTime();
            if (now >= nextTick) {
                server.getScheduler().tick();
                nextTick += TICK_NANOS;
                if (now - nextTick > TimeUnit.SECONDS.toNanos(1)) {
                    nextTick = now + TICK_NANOS;
                }
            }
        }
        System.exit(0);
    }
}
