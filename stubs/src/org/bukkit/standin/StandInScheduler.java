// Stand-in server's scheduler (Bukkit's BukkitScheduler), written for this project; not the real API.
package org.bukkit.standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.PriorityQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/**
 * Tasks by the tick they are due at. At each tick the due sync tasks run on the main thread and
 * the due async ones are handed to a worker pool; a repeating task is due again period ticks later.
 */
public final class StandInScheduler implements BukkitScheduler {
    private final StandInServer server;
    private final PriorityQueue<Task> queue = new PriorityQueue<>(
            Comparator.comparingLong((Task task) -> task.nextTick).thenComparingInt(task -> task.id));
    private final AtomicInteger threads = new AtomicInteger();
    private final ExecutorService pool = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "Async task " + threads.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    });
    private final Object idle = new Object();
    private int runningAsync;
    private long currentTick;
    private int nextId = 1;

    StandInScheduler(StandInServer server) {
        this.server = server;
    }

    public static StandInScheduler get() {
        return (StandInScheduler) Bukkit.getScheduler();
    }

    /**
     * A task due delay ticks from now (at least the next tick), then every period ticks when the
     * period is above 0. Throws IllegalStateException unless the plugin is enabled.
     */
    public synchronized BukkitTask schedule(Plugin plugin, Runnable runnable, long delay, long period, boolean async) {
        if (!server.getPluginManager().isPluginEnabled(plugin)) {
            throw new IllegalStateException("Plugin attempted to register a task while not enabled");
        }
        Task task = new Task(nextId++, plugin, runnable, period, async);
        task.nextTick = currentTick + Math.max(1, delay);
        queue.add(task);
        return task;
    }

    @Override
    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        return schedule(plugin, task, delay, 0, false).getTaskId();
    }

    public synchronized long getCurrentTick() {
        return currentTick;
    }

    /**
     * One tick, on the main thread.
     */
    void tick() {
        List<Task> due = new ArrayList<>();
        synchronized (this) {
            currentTick++;
            while (!queue.isEmpty() && queue.peek().nextTick <= currentTick) {
                Task task = queue.poll();
                if (task.period > 0) {
                    task.nextTick = currentTick + task.period;
                    queue.add(task);
                }
                due.add(task);
            }
        }
        for (Task task : due) {
            if (task.cancelled) {
                continue;
            }
            if (task.async) {
                synchronized (idle) {
                    runningAsync++;
                }
                pool.execute(() -> {
                    try {
                        run(task);
                    } finally {
                        synchronized (idle) {
                            runningAsync--;
                            idle.notifyAll();
                        }
                    }
                });
            } else {
                run(task);
            }
        }
    }

    private void run(Task task) {
        try {
            task.runnable.run();
        } catch (Throwable t) {
            server.getLogger().log(Level.WARNING, "Task #" + task.id + " for " + task.plugin.getName()
                    + " generated an exception", t);
        }
    }

    /**
     * One tick, then waits (30 s at most) until no async task is running.
     */
    void settle() {
        tick();
        long end = System.currentTimeMillis() + 30_000;
        synchronized (idle) {
            while (runningAsync > 0 && System.currentTimeMillis() < end) {
                try {
                    idle.wait(Math.max(1, end - System.currentTimeMillis()));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    synchronized void cancelTasks(Plugin plugin) {
        for (Task task : queue) {
            if (task.plugin == plugin) {
                task.cancelled = true;
            }
        }
        queue.removeIf(task -> task.plugin == plugin);
    }

    /**
     * Lets running async tasks finish (5 s at most).
     */
    void shutdown() {
        pool.shutdown();
        try {
            pool.awaitTermination(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static final class Task implements BukkitTask {
        private final int id;
        private final Plugin plugin;
        private final Runnable runnable;
        private final long period;
        private final boolean async;
        private long nextTick;
        private volatile boolean cancelled;

        private Task(int id, Plugin plugin, Runnable runnable, long period, boolean async) {
            this.id = id;
            this.plugin = plugin;
            this.runnable = runnable;
            this.period = period;
            this.async = async;
        }

        @Override
        public int getTaskId() {
            return id;
        }
    }
}
