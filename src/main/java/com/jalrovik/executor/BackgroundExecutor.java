package com.jalrovik.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs short background tasks, one after another, on its own thread. */
public final class BackgroundExecutor implements Executor {

    public static volatile BackgroundExecutor instance;

    private final ExecutorService thread = Executors.newSingleThreadExecutor();

    @Override
    public void execute(Runnable command) {
        thread.execute(command);
    }
}
