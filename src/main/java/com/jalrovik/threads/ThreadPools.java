package com.jalrovik.threads;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The app's shared threads: io for blocking work (disk, network), main for the UI thread. */
public final class ThreadPools {
    public final ExecutorService io = Executors.newCachedThreadPool();
    public final Handler main = new Handler(Looper.getMainLooper());
    public final Executor mainExecutor = main::post;

    private ThreadPools() {
    }

    public static final class Holder {
        public static final ThreadPools pools = new ThreadPools();

        private Holder() {
        }
    }
}
