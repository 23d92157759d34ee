package com.jalrovik.executor;

/** Holds the one executor that runs tasks on the main thread, created on first use. */
public final class MainExecutorHolder {

    public static volatile HandlerExecutor instance;

    private MainExecutorHolder() {
    }
}
