package com.jalrovik.webext;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Background threads of the cloud kit: network and database work, init work, and work that waits
 * a little after start-up (the daily log upload check).
 */
public final class TaskExecutor {
    /** How long executeDelayed waits before running its task. */
    static final long DELAY_MS = 3000L;

    private static final ThreadFactory DAEMON = task -> {
        Thread thread = new Thread(task, "cloudkit-task");
        thread.setDaemon(true);
        return thread;
    };
    private static final ExecutorService IO = Executors.newCachedThreadPool(DAEMON);
    private static final ScheduledExecutorService DELAYED = Executors.newSingleThreadScheduledExecutor(DAEMON);

    private TaskExecutor() {
    }

    public static void execute(Runnable task) {
        IO.execute(task);
    }

    public static void executeAsync(Runnable task) {
        IO.execute(task);
    }

    public static void executeDelayed(Runnable task) {
        DELAYED.schedule(task, DELAY_MS, TimeUnit.MILLISECONDS);
    }
}
