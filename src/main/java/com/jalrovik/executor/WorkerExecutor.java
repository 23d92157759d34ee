package com.jalrovik.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs blocking (file, database) work on a small pool of worker threads. */
public final class WorkerExecutor implements Executor {

    public static volatile WorkerExecutor instance;

    private final ExecutorService pool = Executors.newFixedThreadPool(2);

    @Override
    public void execute(Runnable command) {
        pool.execute(command);
    }
}
